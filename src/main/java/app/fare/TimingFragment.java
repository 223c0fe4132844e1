/*
 * Shows the stop timetable of one train chosen from a spinner. The spinner labels come from
 * TrainHelper.getTrainLabels, while a selected position is read from LocalData.getTrains(), so the
 * two lists must share the same order. Each selection stores the train id, loads its stops into
 * the shared stops field and shows them through a fresh StopAdapter. A row click opens that stop's
 * details in HomeActivity. The share button builds a plain-text timetable for the selected train
 * and opens a send chooser.
 */
package app.fare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StopAdapter;
import app.adapter.TrainSpinnerAdapter;
import app.callback.ItemClickListener;
import app.data.LocalData;
import app.data.TrainHelper;
import app.model.Timing;
import app.model.Train;
import app.util.AppUtils;
import common.text.TextFormatter;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TimingFragment extends BaseFragment implements ItemClickListener {
    public Context context;
    public View rootView;

    public Spinner spinner;
    /**
     * Train id used by onShareClick; it stays 1 until a spinner selection replaces it.
     */
    public int selectedTrain = 1;
    public StopAdapter stopAdapter;
    /**
     * Stops of the selected train; onItemClick uses a row position as an index into this list.
     */
    public ArrayList<Timing> stops;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get navState arguements
        if (getArguments() != null) {
            String jsonParams = getArguments().getString("my_params");
            AppUtils.fromJsonInfo(jsonParams);
        }

        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train, container, false);
        spinner = rootView.findViewById(R.id.spinnerTiming);
            Log.e("LOG ", "LOGGED TIMING");

        AdView adView = rootView.findViewById(R.id.adView_train);
        AdRequest adRequest = new AdRequest.Builder().build();
        // An ad request is loaded into the banner each time the view is created.
        adView.loadAd(adRequest);

        TrainSpinnerAdapter trainAdapter = new TrainSpinnerAdapter(getActivity(), TrainHelper.getTrainLabels(), R.drawable.train72dp);
        spinner.setAdapter(trainAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes LocalData.getTrains(), and the id is read from that
                // train, not from the label.
                selectedTrain = LocalData.getTrains().get(position).trainId;
                stops = TrainHelper.getStopsByTrain(selectedTrain);

                Log.e("LOG ", TextFormatter.builder("The trains selected is: ").append(selectedTrain).toString());

                RecyclerView recyclerView = rootView.findViewById(R.id.recyclerviewTiming);
                // The layout manager and adapter are replaced on every selection, so the list
                // always shows only the current train's stops.
                recyclerView.removeAllViews();
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                stopAdapter = new StopAdapter(context, stops);

                DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                // Only the first selection adds it, so dividers don't stack.
                if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(itemDecoration);
                stopAdapter.listener = TimingFragment.this;
                recyclerView.setAdapter(stopAdapter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        View shareButton = rootView.findViewById(R.id.button_share_contents);
        shareButton.setOnClickListener(this::onShareClick);

        return rootView;
    }


    /**
     * The text is a "Time Table" header with the train name, one "arrival departure station" line
     * per stop, a footer and a store link. The subject is the train's full label. Any exception in
     * the block is caught and ignored, so nothing is shared if building the text fails.
     */
    public void onShareClick(View v) {
        AppUtils.showToast(context, "Share Timing");
        Log.e("LOG ", "Timing 5");
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Train train = TrainHelper.findTrain(selectedTrain);
            String mailBody = "";
            // Stops are fetched again for selectedTrain, which also overwrites the field that
            // onItemClick reads.
            stops = TrainHelper.getStopsByTrain(selectedTrain);

            mailBody += "Time Table\n" + train.getName() + "\n\n";
            mailBody += "Arr   Dep   Station\n";

            // Each row is "arrival departure station"; the station name is looked up from the
            // stop's station code.
            for (Timing stop : stops) {
                String arrival = stop.formatArrival();
                String departure = stop.formatDeparture();
                String station = TrainHelper.getStationName(stop.stationCode);
                String timing = TrainHelper.format("%s %s %s", arrival, departure, station);
                mailBody += timing + "\n";
            }

            AppUtils.showToast(context, "Share Timing2");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, train.getFullLabel());
            // Appends a space and two newlines after the stop lines, before the footer.
            mailBody = TrainHelper.format("%s \n\n", mailBody);
            mailBody += "All About Railway - Droid Clicks\n";
            mailBody += "--------------------------------\n";

            String link = "https://play.google.com/store/apps/details?id=com.telbevex.pakrail1";
            mailBody += "" + link;
            intent.putExtra(Intent.EXTRA_TEXT, mailBody);
            // The chooser lets the user pick the app that receives the plain-text timetable.
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position matches the stops list handed to the current StopAdapter.
        Timing stop = stops.get(position);
        // The host must be a HomeActivity, or this cast throws ClassCastException.
        HomeActivity activity = (HomeActivity) host;
        activity.showTimingDetails(stop);
    }
}
