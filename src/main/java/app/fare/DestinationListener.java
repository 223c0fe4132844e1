/*
 * A FareFragment passes this listener to its destination spinner; the spinner position indexes the
 * parent's stationNames, which are converted to a station code.
 */
package app.fare;

import android.view.View;
import android.widget.AdapterView;

import app.data.TrainHelper;

/**
 * Sets the destination (defaultTo) and reloads journeys.
 */
public class DestinationListener implements AdapterView.OnItemSelectedListener {
    public final FareFragment parent;

    public DestinationListener(FareFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        parent.defaultTo = TrainHelper.getStationCode(parent.stationNames.get(position));
        // Reloads using the parent's current defaultFrom, so the origin chosen earlier is kept.
        FareFragment.loadJourneys(parent, parent.defaultFrom, parent.defaultTo);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
