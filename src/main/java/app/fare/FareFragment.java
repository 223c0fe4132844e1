/*
 * Finds the trains that run from one chosen station to another and lists them as Schedule rows in
 * a RecyclerView, along with an ad banner and four sort headers. onCreateView inflates the layout,
 * wires the sort headers and fills both station spinners, whose selection listeners are given this
 * fragment. loadJourneys intersects the trains stopping at each station and keeps those that reach
 * the origin before the destination. It builds one Schedule for each kept train and stores them in
 * journeys. That list is the shared state: sort clicks reorder it in place, and both paths end in
 * refreshJourneyList, which needs rootView from onCreateView and context from onCreate.
 */
package app.fare;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FareAdapter;
import app.adapter.TrainSpinnerAdapter;
import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.Schedule;
import app.model.Timing;
import app.model.Track;
import app.model.Train;
import app.theme.ThemeColors;
import app.util.AppUtils;

import com.telbevex.pakrail1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FareFragment extends BaseFragment implements ItemClickListener {

    /**
     * The current result set. loadJourneys replaces it as a whole, the header clicks sort it in
     * place, and refreshJourneyList renders it.
     */
    public ArrayList<Schedule> journeys = new ArrayList<Schedule>();

    public String defaultFrom = "KC";
    public String defaultTo = "LHR";
    public Context context;
    public View rootView;

    public Spinner fromSpinner, toSpinner;
    public TrainSpinnerAdapter fromAdapter, toAdapter;
    public ArrayList<String> stationNames;

    public TextView nameSortView, numSortView, distanceSortView, durationSortView;

    @Override
    public void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; with none, the fragment starts without reading "my_params".
        if (getArguments() != null) {
            AppUtils.fromJsonInfo(getArguments().getString("my_params"));
        }
        // Kept for refreshJourneyList, which builds the layout manager, adapter and divider from
        // it; getContext() is null while the fragment isn't attached.
        this.context = getContext();
    }

    @Override
    public View
    onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.fragment_fare, container, false);
        // Requests a banner ad for the adView_fare slot in the layout just inflated.
        AdRequest adViewBuilder = new AdRequest.Builder().build();
        AdView adView = rootView.findViewById(R.id.adView_fare);
        adView.loadAd(adViewBuilder);

        this.fromSpinner = this.rootView.findViewById(R.id.spinnerFareFrom);
        this.toSpinner = this.rootView.findViewById(R.id.spinnerFareTo);

        this.nameSortView = rootView.findViewById(R.id.textView_sort_name);
        this.numSortView = rootView.findViewById(R.id.textView_sort_num);
        this.distanceSortView = rootView.findViewById(R.id.textView_sort_distance);
        this.durationSortView = rootView.findViewById(R.id.textView_sort_duration);
        // All four headers share one listener, which picks the sort by the id of the clicked view.
        TextView[] pickers = {numSortView, distanceSortView, nameSortView, durationSortView};
        for (TextView p : pickers) {
            p.setTextColor(ThemeColors.BLACK);
            p.setOnClickListener(view -> {
                switch (view.getId()) {
                    case R.id.textView_sort_num:
                        // Ascending by train id; subtracting gives the sign the comparator needs,
                        // e.g. 12 and 40 give -28, so 12 sorts first.
                        Collections.sort(journeys, (a, b) -> a.trainId - b.trainId);
                        break;
                    case R.id.textView_sort_duration:
                        // Ascending by duration, using the same subtraction rule.
                        Collections.sort(journeys, (a, b) -> a.duration - b.duration);
                        break;
                    case R.id.textView_sort_distance:
                        // Ascending by distance, using the same subtraction rule.
                        Collections.sort(journeys, (a, b) -> a.distance - b.distance);
                        break;
                    case R.id.textView_sort_name:
                        // Alphabetical ignoring case; Collections.sort is stable, so names that
                        // differ only in case keep their current relative order.
                        Collections.sort(journeys, (a, b) -> a.trainName.compareToIgnoreCase(b.trainName));
                        break;
                    default:
                        // An unknown id leaves the list untouched and skips the refresh.
                        return;
                }
                // Sorting only reorders journeys, so the adapter is rebuilt to show the new order.
                refreshJourneyList();
            });
        }
        // Both spinners are fed the same station-name list, so their positions refer to the same
        // stations.
        this.stationNames = TrainHelper.getStationNames();
        //set custom spinner adapter for the stations
        this.fromAdapter = new TrainSpinnerAdapter(this.getActivity(), stationNames, R.drawable.train72dp);
        this.fromSpinner.setAdapter(fromAdapter);
        this.fromSpinner.setOnItemSelectedListener(new OriginListener(this));
        this.toAdapter = new TrainSpinnerAdapter(this.getActivity(), stationNames, R.drawable.train72dp);
        this.toSpinner.setAdapter(toAdapter);
        // The origin spinner stays at position 0 by default, so the destination starts at position
        // 1 to begin on a different station.
        this.toSpinner.setSelection(1);
        this.toSpinner.setOnItemSelectedListener(new DestinationListener(this));

        return rootView;
    }

    /**
     * Returns one string id per Timing recorded at the station, so an id repeats if a train has
     * more than one stop there.
     */
    public final List<String>
    loadTrainIds(String stationCode) {
        List<String> trainIds = new ArrayList<>();
        Collection<Timing> stops = TrainHelper.getStopsAtStation(stationCode);
        for (Timing s : stops) {
            trainIds.add(String.valueOf(s.trainId));
        }
        return trainIds;
    }

    /**
     * Computes the journeys from stationFrom to stationTo, stores them on the fragment and
     * redraws, logging each intermediate id list and the elapsed milliseconds.
     */
    public static void
    loadJourneys(FareFragment fragment, String stationFrom, String stationTo) {
        Log.e("LOG ", TrainHelper.format("From %s to %s", stationFrom, stationTo));
        long startTime = System.currentTimeMillis();
        List<String> stationATrainIds = fragment.loadTrainIds(stationFrom);
        Log.e("LOG ", stationATrainIds.size() + " train A for Time Table");
        fragment.logList(stationATrainIds);

        List<String> stationBTrainIds = fragment.loadTrainIds(stationTo);
        Log.e("LOG ", stationBTrainIds.size() + " train B for Time Table");
        fragment.logList(stationBTrainIds);

        // Intersection in origin-list order; contains is a linear scan, so the cost is the product
        // of the two list sizes, and an id repeated in the origin list is kept once per repeat.
        List<String> stationABIds = new ArrayList<>();
        for (String s : stationATrainIds) {
            if (stationBTrainIds.contains(s)) {
                stationABIds.add(s);
            }
        }
        Log.e("LOG ", stationABIds.size() + " train AB for Time Table");
        fragment.logList(stationABIds);

        // keep only trains that pass stationFrom before stationTo
        List<String> trainAToBIds = new ArrayList<>();
        for (String t : stationABIds) {
            // Ids were kept as strings, so each is turned back into an int for the stop lookup.
            int tid = TrainHelper.parseLeadingNumber(t);
            // A station the stops never name leaves its running minutes at 0; for example an
            // unmatched origin with a destination at 40 still counts as origin-first, since 0 < 40.
            int minutesFrom = 0, minutesTo = 0;
            // If a station appears in several of the train's stops, the last matching stop sets
            // the minutes.
            for (Timing stop : TrainHelper.getStopsByTrain(tid)) {
                if (stop.stationCode.equals(stationFrom)) {
                    minutesFrom = stop.runningMinutes;
                }
                if (stop.stationCode.equals(stationTo)) {
                    minutesTo = stop.runningMinutes;
                }
                if (stop.trainId == 5) {
                    Log.e("LOG ", "Train is Green");
                }
            }
            // Equal values are dropped, so a train whose two matched stops share a value is
            // left out.
            if (minutesFrom < minutesTo) {
                trainAToBIds.add(String.valueOf(tid));
            }
        }
        Log.e("LOG ", trainAToBIds.size() + " train AtoB for Time Table");
        fragment.logList(trainAToBIds);

        ArrayList<Schedule> list = new ArrayList<>();
        for (String t : trainAToBIds) {
            // Each id here must resolve to a Train, since its fields are read directly.
            Train train = TrainHelper.findTrain(TrainHelper.parseLeadingNumber(t));
            ArrayList<Track> fullRoute = TrainHelper.buildRoute(train.route);
            ArrayList<Track> segment = TrainHelper.filterSegment(fullRoute, stationFrom, stationTo);
            ArrayList<Timing> stops = TrainHelper.getStopsBetween(
                    train.trainId, stationFrom, stationTo);

            // The segment must hold at least one Track for get(0); the distance is the last
            // Track's value minus the first's, e.g. 450 - 120 = 330.
            Track first = segment.get(0);
            Track last = segment.get(segment.size() - 1);
            int distance = last.distance - first.distance;
            list.add(new Schedule(train.trainId,
                    stationFrom, stationTo, train.classCodes, train.route,
                    distance, segment, stops));
        }

        // Replaces the list rather than adding to it, so the previous station pair's journeys are
        // gone before the redraw.
        fragment.journeys = list;
        fragment.refreshJourneyList();
        Log.e("LOG ", TrainHelper.format("Time taken is %d mills", System.currentTimeMillis() - startTime));
    }

    /**
     * Logs the list size and each entry at error level; loadJourneys calls it after every
     * filtering stage.
     */
    public final void
    logList(List<String> list) {
        Log.e("LOG ", "Printing String List: " + list.size());
        for (String s : list) {
            Log.e("LOG ", "item: " + s);
        }
    }

    public final void refreshJourneyList() {
        // Every refresh installs a fresh layout manager and adapter; the view keeps its first
        // divider.
        RecyclerView view = rootView.findViewById(R.id.recyclerviewTiming);
        // Drops the old rows before a new layout manager and adapter are installed.
        view.removeAllViews();
        view.setLayoutManager(new LinearLayoutManager(context));
        FareAdapter adapter = new FareAdapter(context, this.journeys);
        if (view.getItemDecorationCount() == 0) view.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Set before setAdapter, so the new adapter reports row clicks to this fragment.
        adapter.clickListener = this;
        view.setAdapter(adapter);
    }

    /**
     * Satisfies ItemClickListener; a row click reaches here and has no effect.
     */
    @Override
    public void
    onItemClick(View view, int position) {
    }
}
