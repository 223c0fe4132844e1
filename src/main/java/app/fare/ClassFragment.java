/*
 * Shows the details of one fare class picked from a spinner. On view creation it loads shared
 * LocalData tables (timings, the "ln" line table, tracks), logs how long that takes, and fills the
 * spinner with class names in getClasses order. Each selection passes the spinner position to
 * showClass. showClass reads the same index from getClasses and writes air-conditioning, title,
 * compartment, seat, two sample fares and the matching train names into views under rootView
 * through setText. The sample fares come from buildJourney, which slices a fixed route between two
 * station codes into a Schedule that TrainHelper.computeFare then prices.
 */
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

public class ClassFragment extends BaseFragment {

    /**
     * Taken from getContext() in onCreate; showClass reaches it through the fragment to build the
     * train list adapter.
     */
    public Context context;
    /**
     * Inflated layout that setText and showClass search for views, so both need onCreateView to
     * have run first.
     */
    public View rootView;

    public Spinner spinner;

    /**
     * Holds the class names in the same order as LocalData.getClasses(), so a spinner position
     * also works as an index into that list.
     */
    public ArrayAdapter<String> classAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get navState arguements
        if (getArguments() != null) {
            // The JSON stored under "my_params" is handed to AppUtils.fromJsonInfo; nothing from
            // it is kept on this fragment.
            String jsonParams = getArguments().getString("my_params");
            AppUtils.fromJsonInfo(jsonParams);
        }

        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class, container, false);
        spinner = rootView.findViewById(R.id.spinnerTiming);
        // Wall-clock timing around the table loads; the elapsed milliseconds are logged as "Time
        // 111" and, for tracks, "Time 222".
        long startTime = System.currentTimeMillis();
        LocalData.getTimings();

        // load the "ln" table once and cache it; an absent table leaves the list empty
        if (LocalData.lines == null && LocalData.loadData("ln") == null) {
            LocalData.lines = new ArrayList<>();
        }
        if (LocalData.lines == null) {
            LocalData.lines = new ArrayList<>();
            ArrayList<HashMap<String, String>> rows = LocalData.loadData("ln");
            // A leading null row is dropped here; any later null rows are skipped by the check
            // inside the loop.
            if (rows.get(0) == null) {
                rows.remove(0);
            }
            for (HashMap<String, String> row : rows) {
                if (row != null) {
                    String code = row.get("c");
                    String name = row.get("n");
                    String from = row.get("f");
                    String to = row.get("t");
                    LocalData.lines.add(new Stub(code, name, from, to));
                }
            }
        }
        ArrayList<Stub> lines = LocalData.lines;
        Log.e("LOG ", TextFormatter.builder("Time 111: ").append(System.currentTimeMillis() - startTime).toString());

        startTime = System.currentTimeMillis();
        LocalData.getTracks();
        Log.e("LOG ", TextFormatter.builder("Time 222: ").append(System.currentTimeMillis() - startTime).toString());

        // Labels are added in list order, so spinner position N matches getClasses().get(N) in
        // showClass.
        List<Route> classes = LocalData.getClasses();
        List<String> labels = new ArrayList<>();
        for (Route fareClass : classes) {
            labels.add(fareClass.name);
        }

        int layout = android.R.layout.simple_spinner_item;
        classAdapter = new ArrayAdapter<>(context, layout, labels);
        int dropDown = android.R.layout.simple_spinner_dropdown_item;
        classAdapter.setDropDownViewResource(dropDown);
        spinner.setAdapter(classAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection redraws all detail fields for the chosen class.
                showClass(ClassFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }
    /**
     * Static, so the fragment is passed in explicitly; position must be a valid index into
     * LocalData.getClasses(), because the class is read from that list again rather than from the
     * adapter. Each step is timed on its own and logged as Time 1 to Time 7, with the overall
     * total logged last.
     */
    public static void showClass(ClassFragment fragment, int position) {
        Route fareClass = LocalData.getClasses().get(position);
        String logText = TextFormatter.builder("The class selected is: ").append(FareAdapter.fareClassName(fareClass.code)).toString();
        Log.e("LOG ", logText);

        long startTime = System.currentTimeMillis();
        long stepStart = System.currentTimeMillis();

        // The English value is written first and then overwritten with the Urdu text when the Urdu
        // setting is on.
        String available = fareClass.airConditioned ? "Yes" : "No";
        fragment.setText(R.id.textView_class_ac, available);

        if (Settings.isUrdu()) {
            available = fareClass.airConditioned ? "ہاں" : "نہیں";
            fragment.setText(R.id.textView_class_ac, available);
        }
        Log.e("LOG ", TextFormatter.builder("Time 1: ").append(System.currentTimeMillis() - stepStart).toString());

        stepStart = System.currentTimeMillis();
        String classLabel = FareAdapter.fareClassName(fareClass.code);
        fragment.setText(R.id.text_guide_title, classLabel);
        Log.e("LOG ", "Time 2: " + (System.currentTimeMillis() - stepStart));

        stepStart = System.currentTimeMillis();

        String compartment = "";
        // The compartment text depends on the class code alone. For example, "e", "a" or "b" give
        // "6" plus the localized compartment word, "p" gives "2" plus the seat word, and any code
        // not listed falls to the default text.
        switch (fareClass.code) {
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
        Log.e("LOG ", "Time 3: " + (System.currentTimeMillis() - stepStart));

        stepStart = System.currentTimeMillis();
        String seatText = "";
        // For example, 0 seats and 3 compartments give "3 compartments"; 40 and 0 give "40 seats";
        // 40 and 2 give "2 compartments & 40 seats".
        int coaches = fareClass.seats;
        // When seats is 0 the compartment count is shown even if it is also 0, so 0 and 0 give "0"
        // plus the compartment word.
        if (coaches == 0) {
            coaches = fareClass.compartments;
            seatText = TrainHelper.format("%d %s", coaches, Settings.getCompartmentWord());
        } else {
            int compartments = fareClass.compartments;
            if (compartments == 0) {
                seatText = TrainHelper.format("%d %s", coaches, Settings.getSeatWord());
            } else {
                String and = Settings.isEnglish() ? "&" : "اور";
                seatText = TrainHelper.format("%d %s %s %d %s", compartments, Settings.getCompartmentWord(), and, coaches, Settings.getSeatWord());
            }
        }

        fragment.setText(R.id.textView_class_seats, seatText);
        Log.e("LOG ", "Time 4: " + (System.currentTimeMillis() - stepStart));

        stepStart = System.currentTimeMillis();
        String currency = Settings.isEnglish() ? "Rs." : "روپے";
        // Minimum fare is shown for a fixed KC to DID trip; computeFare must run before getFare
        // reads the class price.
        Schedule minJourney = buildJourney(1, "KC", "DID");
        TrainHelper.computeFare(minJourney);
        fragment.setText(R.id.textView_class_min_fare, TrainHelper.format("%s %d", currency, minJourney.getFare(fareClass.code)));
        Log.e("LOG ", "Time 5: " + (System.currentTimeMillis() - stepStart));

        stepStart = System.currentTimeMillis();
        // Same fixed route, sliced from KC to LHR; the selected class's fare is shown as the
        // currency label followed by the whole number.
        Schedule kclhrJourney = buildJourney(0, "KC", "LHR");
        TrainHelper.computeFare(kclhrJourney);
        fragment.setText(R.id.textView_class_kclhr_fare, TrainHelper.format("%s %d", currency, kclhrJourney.getFare(fareClass.code)));
        Log.e("LOG ", "Time 6: " + (System.currentTimeMillis() - stepStart));

        stepStart = System.currentTimeMillis();
        List<Train> trains = LocalData.getTrains();
        // A plain ListView of train names that uses the spinner item layout for its rows.
        ListView trainList = fragment.rootView.findViewById(R.id.listView_class_trains);
        int spinLayout = android.R.layout.simple_spinner_item;
        List<String> trainLabels = new ArrayList<>();
        for (Train train : trains) {
            String className = fareClass.code;
            // Matches when the train's class codes contain the class code as a substring; names
            // are deduplicated while keeping order.
            if (train.classCodes.contains(className)) {
                String trainName = train.getName();
                if (!trainLabels.contains(trainName)) {
                    trainLabels.add(trainName);
                }
            }
        }

        ArrayAdapter trainAdapter = new ArrayAdapter<>(fragment.context, spinLayout, trainLabels);
        trainList.setAdapter(trainAdapter);
        Log.e("LOG ", "Time 7: " + (System.currentTimeMillis() - stepStart));

        Log.e("LOG ", "Total 7: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Builds a Schedule over the fixed route "KC ML1 PSC", trimmed to the boarding-to-leaving
     * segment, with schedule id 0. The distance is the last track's distance minus the first's, so
     * tracks at 0 and 1200 give 1200. filterSegment must return at least one track, or tracks.get
     * throws IndexOutOfBoundsException.
     */
    public static Schedule buildJourney(int trainId, String boarding, String leaving) {
        String route = "KC ML1 PSC";
        ArrayList<Track> tracks = TrainHelper.buildRoute(route);
        tracks = TrainHelper.filterSegment(tracks, boarding, leaving);
        // stops are always taken for train 1
        ArrayList<Timing> timings = TrainHelper.getStopsBetween(1, boarding, leaving);

        String classCodes = "e a b s f p x";
        int distance = tracks.get(tracks.size() - 1).distance;
        distance -= tracks.get(0).distance;
        return new Schedule(0, boarding, leaving, classCodes, route, distance, tracks, timings);
    }

    /**
     * Finds the view by id inside rootView and hands it to TrainHelper.setViewText; rootView must
     * already be inflated.
     */
    public final void setText(int id, String text) {
        View view = rootView.findViewById(id);
        TrainHelper.setViewText(view, text);
    }

}
