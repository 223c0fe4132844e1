/*
 * A FareFragment passes this listener to its origin spinner; the position indexes the parent's
 * stationNames, and the name is converted to a station code.
 */
package app.fare;

import android.view.View;
import android.widget.AdapterView;

import app.data.TrainHelper;

/**
 * Sets the origin (defaultFrom) and reloads journeys.
 */
public class OriginListener implements AdapterView.OnItemSelectedListener {
    public final FareFragment parent;

    public OriginListener(FareFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        parent.defaultFrom = TrainHelper.getStationCode(parent.stationNames.get(position));
        // Reloads using the parent's current defaultTo, so the destination chosen earlier is kept.
        FareFragment.loadJourneys(parent, parent.defaultFrom, parent.defaultTo);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
