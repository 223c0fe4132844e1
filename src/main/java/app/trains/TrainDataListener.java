/*
 * Keeps ShowLocation's points list in step with a Firebase value listener. Every data change
 * clears the list and refills it in child order, and a cancelled read leaves the last contents
 * untouched. The listener only edits the list and triggers no redraw itself.
 */
package app.trains;

import android.util.Log;

import com.telbevex.pakrail1.ShowLocation;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.model.GeoPoint;

/**
 * Fills the activity's points list with every child of the snapshot as a GeoPoint on each change.
 */
public class TrainDataListener implements ValueEventListener {
    public final ShowLocation activity;

    public TrainDataListener(final ShowLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Log.e("DSS", snapshot.toString());
        activity.points.clear();
        for (DataSnapshot childSnapshot : snapshot.getChildren()) {
            Log.e("DSS Baby", childSnapshot.toString());
            // Firebase maps the child's fields onto GeoPoint; a child with no value yields null,
            // which is still added.
            GeoPoint point = childSnapshot.getValue(GeoPoint.class);
            activity.points.add(point);
        }
    }
}
