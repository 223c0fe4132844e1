package app.fare;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import app.adapter.FareAdapter;
import app.data.LocalData;
import app.data.TrainHelper;
import app.model.Route;
import app.model.Schedule;
import app.model.Stub;
import app.model.Timing;
import app.model.Track;
import app.model.Train;
import app.util.AppUtils;
import app.util.Settings;
import common.text.TextFormatter;

import com.telbevex.pakrail1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows details for a fare class chosen by spinner: availability, compartments, seats, sample
 * fares and the trains that carry it.
 */
public class ClassFragment extends BaseFragment {

    public Context context;
    public View rootView;

    public Spinner spinner;

    public ArrayAdapter<String> classAdapter;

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
        rootView = inflater.inflate(R.layout.fragment_class, container, false);
        spinner = rootView.findViewById(R.id.spinnerTiming);
        long startTime = System.currentTimeMillis();
        // Preloads timing data so later lookups in showClass are warm; the returned list is
        // ignored.
        LocalData.getTimings();

        // load the "ln" table once and cache it; an absent table leaves the list empty
        if (LocalData.features == null && LocalData.loadData("ln") == null) {
            LocalData.features = new ArrayList<>();
        }
        if (LocalData.features == null) {
            LocalData.features = new ArrayList<>();
            ArrayList<HashMap<String, String>> rows = LocalData.loadData("ln");
            // The first row may be null and is dropped; rows.get(0) throws if the table is empty.
            if (rows.get(0) == null) {
                rows.remove(0);
            }
            for (HashMap<String, String> row : rows) {
                if (row != null) {
                    String code = row.get("c");
                    String name = row.get("n");
                    String from = row.get("f");
                    String to = row.get("t");
                    LocalData.features.add(new Stub(code, name, from, to));
                }
            }
        }
        ArrayList<Stub> features = LocalData.features;
        Log.e("LOG ", TextFormatter.builder("Time 111: ").append(System.currentTimeMillis() - startTime).toString());

        startTime = System.currentTimeMillis();
        LocalData.getStops();
        Log.e("LOG ", TextFormatter.builder("Time 222: ").append(System.currentTimeMillis() - startTime).toString());

        // Spinner positions map straight to this list, which showClass reads again by the same
        // index.
        List<Route> stations = LocalData.getStations();
        List<String> labels = new ArrayList<>();
        for (Route station : stations) {
            labels.add(station.name);
        }

        int layout = android.R.layout.simple_spinner_item;
        classAdapter = new ArrayAdapter<>(context, layout, labels);
        int dropDown = android.R.layout.simple_spinner_dropdown_item;
        classAdapter.setDropDownViewResource(dropDown);
        spinner.setAdapter(classAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showClass(ClassFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }
    public static void showClass(ClassFragment fragment, int position) {
        Route station = (Route) LocalData.getStations().get(position);
        String logText = TextFormatter.builder("The class selected is: ").append(FareAdapter.fareClassName(station.code)).toString();
        Log.e("LOG ", logText);

        long startTime = System.currentTimeMillis();
        long startTime2 = System.currentTimeMillis();

        // The English text is set first and then overwritten when Urdu is active.
        String available = station.active ? "Yes" : "No";
        fragment.setText(R.id.textView_class_ac, available);

        if (Settings.isUrdu()) {
            available = station.active ? "ہاں" : "نہیں";
            fragment.setText(R.id.textView_class_ac, available);
        }
        Log.e("LOG ", TextFormatter.builder("Time 1: ").append(System.currentTimeMillis() - startTime2).toString());

        startTime2 = System.currentTimeMillis();
        String cName = FareAdapter.fareClassName(station.code);
        fragment.setText(R.id.text_guide_title, cName);
        Log.e("LOG ", "Time 2: " + (System.currentTimeMillis() - startTime2));

        startTime2 = System.currentTimeMillis();

        String compartment = "";
        // Class codes e, b and a share the six-compartment text; unknown codes fall to "Does not
        // exist".
        switch (station.code) {
            case "e":
            case "b":
            case "a":
                compartment = TrainHelper.format("6 %s", Settings.getCompartmentWord());
                break;

            case "s":
                compartment = TrainHelper.format("2 %s 4 %s", Settings.isEnglish() ? "or" : "یا", Settings.getCompartmentWord());
                break;

            case "f":
                compartment = TrainHelper.format("4 %s 6 %s", Settings.isEnglish() ? "or" : "یا", Settings.getCompartmentWord());
                break;

            case "p":
                compartment = TrainHelper.format("2 %s", Settings.getSeatWord());
                break;

            default:
                compartment = Settings.isUrdu() ? "ہوتی ہی نہیں ہے۔" : "Does not exist";
                break;
        }

        fragment.setText(R.id.textView_class_compartment, compartment);
        Log.e("LOG ", "Time 3: " + (System.currentTimeMillis() - startTime2));

        startTime2 = System.currentTimeMillis();
        String seatText = "";
        // position holds the seat count and distance the compartment count: e.g. position 0,
        // distance 3 gives "3 compartments"; 40 and 0 gives "40 seats"; 40 and 2 gives "2
        // compartments & 40 seats".
        int coaches = station.position;
        if (coaches == 0) {
            coaches = station.distance;
            seatText = TrainHelper.format("%d %s", coaches, Settings.getCompartmentWord());
        } else {
            int compartments = station.distance;
            if (compartments == 0) {
                seatText = TrainHelper.format("%d %s", coaches, Settings.getSeatWord());
            } else {
                String and = Settings.isEnglish() ? "&" : "اور";
                seatText = TrainHelper.format("%d %s %s %d %s", compartments, Settings.getCompartmentWord(), and, coaches, Settings.getSeatWord());
            }
        }

        fragment.setText(R.id.textView_class_seats, seatText);
        Log.e("LOG ", "Time 4: " + (System.currentTimeMillis() - startTime2));

        startTime2 = System.currentTimeMillis();
        String cc = Settings.isEnglish() ? "Rs." : "روپے";
        // Minimum fare is shown for a fixed KC to DID trip; computeFare must run before getValue
        // reads the class price.
        Schedule minJourney = buildJourney(1, "KC", "DID");
        TrainHelper.computeFare(minJourney);
        fragment.setText(R.id.textView_class_min_fare, TrainHelper.format("%s %d", cc, minJourney.getValue(station.code)));
        Log.e("LOG ", "Time 5: " + (System.currentTimeMillis() - startTime2));

        startTime2 = System.currentTimeMillis();
        String currency = Settings.isEnglish() ? "Rs." : "روپے";
        Schedule kclhrJourney = buildJourney(0, "KC", "LHR");
        TrainHelper.computeFare(kclhrJourney);
        fragment.setText(R.id.textView_class_kclhr_fare, TrainHelper.format("%s %d", currency, kclhrJourney.getValue(station.code)));
        Log.e("LOG ", "Time 6: " + (System.currentTimeMillis() - startTime2));

        startTime2 = System.currentTimeMillis();
        List<Train> trains = LocalData.getTrains();
        ListView lView = fragment.rootView.findViewById(R.id.listView_class_trains);
        int spinLayout = android.R.layout.simple_spinner_item;
        List<String> trainLabels = new ArrayList<>();
        for (Train train : trains) {
            String className = station.code;
            // Matches when the train's origin field contains the class code as a substring; names
            // are deduplicated while keeping order.
            if (train.origin.contains(className)) {
                String trainName = train.getName();
                if (!trainLabels.contains(trainName)) {
                    trainLabels.add(trainName);
                }
            }
        }

        ArrayAdapter cAdapter = new ArrayAdapter<>(fragment.context, spinLayout, trainLabels);
        lView.setAdapter(cAdapter);
        Log.e("LOG ", "Time 7: " + (System.currentTimeMillis() - startTime2));

        Log.e("LOG ", "Total 7: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Builds a fixed journey over the "KC ML1 PSC" route trimmed to the given stops; trainId is
     * not used and the Schedule id is always 0.
     */
    public static Schedule buildJourney(int trainId, String boarding, String debossing) {
        String routeCodes = "KC ML1 PSC";
        ArrayList<Track> routes = TrainHelper.buildRoute(routeCodes);
        routes = TrainHelper.filterSegment(routes, boarding, debossing);
        // stops are always taken for train 1
        ArrayList<Timing> timings = TrainHelper.getStopsBetween(1, boarding, debossing);

        String type = "e a b s f p x";
        // Distance is last minus first cumulative distance, e.g. 1200 - 0 = 1200; an empty segment
        // throws.
        int distance = routes.get(routes.size() - 1).distance;
        distance -= routes.get(0).distance;
        Schedule journey = new Schedule(0, boarding, debossing, type, routeCodes, distance, routes, timings);
        return journey;
    }

    public final void setText(int id, String text) {
        View view = rootView.findViewById(id);
        TrainHelper.setViewText(view, text);
    }

}
