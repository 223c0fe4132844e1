package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.data.TrainHelper;
import app.model.Timing;
import app.theme.ThemeColors;
import app.util.StopListToken;

import com.google.gson.Gson;

import com.telbevex.pakrail1.R;

import java.util.ArrayList;

/**
 * Dialog fragment displaying detailed timing information for a selected train.
 * <p>
 * This dialog shows arrival, departure, and other stopping time details
 * for a train as provided through the fragment arguments.
 */
public class TimingDialog extends DialogFragment {
    public View dialogView;

    /**
     * Default constructor.
     * <p>
     * Reads the system time; the value is not used.
     */
    public TimingDialog() {
        // The returned time is thrown away.
        System.currentTimeMillis();
    }

    /**
     * Returns the list of TextView IDs used to display time-related fields.
     * <p>
     * These views belong to the dialog layout and are updated with formatted
     * train stopping time data.
     *
     * @return An array of R.id view identifiers.
     */
    public final int[] getTimeViewIds() {
        // Kept in the same order as dataViewIds in onCreateDialog: index i of one array is the label for index
        // i of the other.
        int[] viewIds = {
                R.id.textView_first_con,
                R.id.textView_first_time,
                R.id.textView_first_station_con,
                R.id.textView_last_station_con,
                R.id.textView_next_journey_con,
                R.id.textView_next_station_con,
                R.id.textView_prev_journey_con,
                R.id.textView_prev_station_con,
                R.id.textView_last_station,
                R.id.textView_total_stations_con
        };
        return viewIds;
    }

    /**
     * Creates and initializes the TrainTime dialog.
     * <p>
     * Populates the interface with selected timing data for a train,
     * configures text styles, and prepares button actions.
     *
     * @param savedInstanceState Saved instance state for restoring the fragment/dialog.
     * @return A fully configured AlertDialog instance.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        getContext();
        Bundle args = getArguments();
        // Fallback value serialized as the default, so a missing "my_timing" argument still parses
        // into a Timing.
        Timing fallback = new Timing
                (0, 0, "My Timing", 0, 0, 0, 0, 0, 0);

        String defaultObj = new Gson().toJson(fallback);
        String selectedObj = args.getString("my_timing", defaultObj);
        Timing timing = new Gson().fromJson(selectedObj, new StopListToken().getType());

        dialogView = layoutInflater.inflate(R.layout.dialog_timing, null);

        builder.setView(dialogView);
        DialogInterface.OnClickListener closeListener = (dialog, which) -> dialog.dismiss();
        builder.setNegativeButton(R.string.close, closeListener);

        // Look up the train (result not used)
        TrainHelper.findTrain(timing.trainId);

        // Load all stations for this train
        ArrayList<Timing> timings = TrainHelper.getStopsByTrain(timing.trainId);

        int stationCount = timings.size();
        int currentStationIndex = 0;
        // No break, so if the station appears more than once the last match wins; with no match
        // the index stays 0.
        for (int i = 0; i < stationCount; i++) {
            if (timings.get(i).stationCode.equals(timing.stationCode)) {
                currentStationIndex = i;
            }
        }

        // An empty stop list throws here.
        Timing firstStation = timings.get(0);
        Timing lastStation = timings.get(stationCount - 1);
        // At either end of the route, previous or next falls back to the current station; the hide
        // loop below then removes it.
        Timing previousStation = timing;
        Timing nextStation = timing;

        if (currentStationIndex > 0) {
            previousStation = timings.get(currentStationIndex - 1);
        }
        if (currentStationIndex < stationCount - 1) {
            nextStation = timings.get(currentStationIndex + 1);
        }

        /* Set text size and color for labels */
        for (int viewId : getTimeViewIds()) {
            TextView label = dialogView.findViewById(viewId);
            label.setTextColor(ThemeColors.BLACK);
            label.setTextSize(16);
        }

        /* Set text size and color for varying data values */
        int[] dataViewIds = new int[]{
                R.id.textView_first_var,
                R.id.textView_dep_var,
                R.id.textView_moving_var,
                R.id.textView_staying_var,
                R.id.textView_next_journey_var,
                R.id.textView_next_station_var,
                R.id.textView_prev_journey_var,
                R.id.textView_prev_station_var,
                R.id.textView_last_var,
                R.id.textView_distance_var
        };
        TextView valueView;
        for (int viewId : dataViewIds) {
            valueView = dialogView.findViewById(viewId);
            valueView.setTextColor(ThemeColors.BLUE);
            valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
            valueView.setTextSize(16);
        }



        /* Load data into dialog UI */
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_train_name), TrainHelper.getTrainName(timing.trainId));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_station), TrainHelper.getStationName(timing.stationCode));

        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_first_var), timing.formatArrival());
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_dep_var), timing.formatDeparture());
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_last_var), formatMinutes(timing.stayMinutes));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_prev_journey_var), formatMinutes(timing.transitMinutes));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_next_journey_var), formatMinutes(timing.runningMinutes));

        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_moving_var), TrainHelper.getStationName(firstStation.stationCode));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_staying_var), TrainHelper.getStationName(lastStation.stationCode));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_distance_var), String.valueOf(stationCount));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_prev_station_var), TrainHelper.getStationName(previousStation.stationCode));
        TrainHelper.setViewText(dialogView.findViewById(R.id.textView_next_station_var), TrainHelper.getStationName(nextStation.stationCode));


        /* Hide data fields that are empty or repeat the current station, with their labels */
        for (int i = 0; i < getTimeViewIds().length; i++) {
            int labelId = getTimeViewIds()[i];
            TextView labelView = dialogView.findViewById(labelId);

            TextView dataView = dialogView.findViewById(dataViewIds[i]);
            // Compares a CharSequence with a String; this only matches when getText returns a
            // String.
            boolean isEmpty = dataView.getText().equals("");
            boolean isCurrentStation = dataView.getText().equals(TrainHelper.getStationName(timing.stationCode));

            if (isEmpty || isCurrentStation) {
                // The moving and staying fields show first and last station names and stay visible
                // even when they match the current station.
                if (!(dataView.getId() == R.id.textView_moving_var ||
                        dataView.getId() == R.id.textView_staying_var)) {
                    TrainHelper.hideViews(dataView, labelView);
                }
            }
        }

        return builder.create();
    }

    /**
     * Converts a time in minutes into a formatted human-readable string.
     *
     * @param minutes The time duration in minutes.
     * @return A formatted time string like "1 hr 20min".
     */
    public final String formatMinutes(int minutes) {
        // Zero gives an empty string, so the hide loop treats zero durations as empty.
        if (minutes == 0) {
            return "";
        }

        // Example: 135 gives 2 hours, 15 left, so "2 hrs 15min"; 45 gives "45 min".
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
}
