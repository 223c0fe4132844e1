package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.data.TrainHelper;
import app.model.Timing;
import app.model.Track;
import app.model.Train;

import com.telbevex.pakrail1.R;

import common.text.TextFormatter;

import java.util.ArrayList;

/**
 * Dialog fragment displaying detailed information about the selected train.
 *
 * This dialog presents a summary of the train's route, total stations,
 * journey time, and stopping times.
 */
public class TrainDialog extends DialogFragment {
    public View dialogView;

    /**
     * Default constructor required for dialog fragment instantiation.
     * Reads the system time; the value is not used.
     */
    public TrainDialog() {
        System.currentTimeMillis();
    }

    /**
     * Formats a duration given in minutes into a human-readable string.
     *
     * Examples:
     *   - 5  → "5 min"
     *   - 60 → "1 hr 0min"
     *   - 95 → "1 hr 35min"
     *
     * @param minutes The number of minutes to format.
     * @return A formatted time string for display.
     */
    public final String formatMinutes(int minutes) {
        if (minutes == 0) {
            return "";
        }

        int hours = minutes / 60;
        int remainingMinutes = minutes - hours * 60;

        if (hours == 0) {
            return remainingMinutes + " min";
        } else if (hours == 1) {
            return hours + " hr " + remainingMinutes + "min";
        } else {
            return hours + " hrs " + remainingMinutes + "min";
        }
    }

    /**
     * Creates the dialog shown when the user selects a Train.
     *
     * This method loads all relevant information (train name, total stops,
     * first/last stations, journey time) and displays it inside a dialog.
     *
     * @param savedInstanceState Saved state of the fragment/dialog.
     * @return Fully constructed dialog instance.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        getContext();

        // Get the train code passed from the caller; 0 = invalid/default
        int trainCode = getArguments().getInt("my_train", 0);

        dialogView = layoutInflater.inflate(R.layout.dialog_train, null);
        builder.setView(dialogView);
        DialogInterface.OnClickListener closeListener = (dialog, which) -> dialog.dismiss();
        builder.setNegativeButton(R.string.close, closeListener);

        // Get the selected train object
        Train train = TrainHelper.findTrain(trainCode);

        // Get all timings (i.e., stops) for this train
        ArrayList<Timing> timings = TrainHelper.getStopsByTrain(trainCode);

        int totalStationCount = timings.size();
        // Relies on the stops being ordered from first to last; an empty list throws here.
        Timing firstStation = timings.get(0);
        Timing lastStation = timings.get(totalStationCount - 1);

        int totalStayTime = 0;
        int totalJourneyTime = 0;

        // Calculate cumulative stay & journey time by summing each stop
        for (Timing timing : timings) {
            totalStayTime += timing.stayMinutes;
            // Journey (moving) time is the sum of the transitMinutes values; staying time is the
            // sum of the stayMinutes values.
            totalJourneyTime += timing.transitMinutes;
        }

        // Display main train info
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_train_name), train.getName());
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_train_no), train.getShortLabel());

        // Departure info (first station → first stop departure time)
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_first_var), TrainHelper.getStationName(firstStation.stationCode));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_dep_var), firstStation.formatDeparture());

        // Arrival info (last station → last stop arrival time)
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_last_var), TrainHelper.getStationName(lastStation.stationCode));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_arr_var), lastStation.formatArrival());

        // Summary totals
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_total_stops_var), String.valueOf(totalStationCount));
        // Example: 30 min stay plus 95 min moving shows "2 hrs 5min".
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_journey_time_var), formatMinutes(totalStayTime + totalJourneyTime));

        // Break down total time into moving and staying durations
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_moving_var), formatMinutes(totalJourneyTime));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_staying_var), formatMinutes(totalStayTime));

        // Distance (difference in distance traveled)
        View distanceLabel = dialogView.findViewById(R.id.textView_distance_var);
        StringBuilder distanceDisplay = new StringBuilder("");

        // Lookup train details (first and last station, route)
        Train trainDetails = null;
        // train comes from findTrain; if that lookup gives null this line throws before the
        // fallback below is reached.
        int requiredTrainCode = train.trainId;

        for (Train t : TrainHelper.getTrains()) {
            if (t.trainId == requiredTrainCode) {
                trainDetails = t;
                break;
            }
        }

        // Fallback dummy train if not found
        if (trainDetails == null) {
            trainDetails = new Train(0, "Sample Train", "\u0645\u06cc\u0631\u06cc \u0631\u06cc\u0644",
                    "KC ML1 HDR", "e", "East");
        }

        // The train's first and last station
        String toCode = trainDetails.lastStation;
        String fromCode = trainDetails.firstStation;

        // Build the train's route
        ArrayList<Track> fullRoute = TrainHelper.buildRoute(trainDetails.route);

        for (Track track : fullRoute) {
            // The return value is ignored.
            track.describe();
        }

        Log.e("LOG ", TextFormatter.builder("DIStance +").append(fullRoute.size()).toString());

        // Filter only the segment of the route applicable for this train
        ArrayList<Track> segmentRoute =
                TrainHelper.filterSegment(fullRoute, fromCode, toCode);

        Log.e("LOG ", TextFormatter.builder("DIStance ++").append(segmentRoute.size()).toString());

        // Compute total distance = last track − first track
        Track first = segmentRoute.get(0);
        Track last = segmentRoute.get(segmentRoute.size() - 1);

        // Distance is the difference of the cumulative distance values at the two ends, for
        // example 412 - 130 gives "282 km".
        TrainHelper.setViewText(distanceLabel, distanceDisplay.append(last.distance - first.distance).append(" km").toString());

        return builder.create();
    }
}
