/*
 * Starts listening to pakrail/locations on create; TrainDataListener, handed this activity, fills
 * points from what arrives.
 */
package com.telbevex.pakrail1;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import app.data.TrainHelper;
import app.model.GeoPoint;
import app.trains.TrainDataListener;

/**
 * Collects the trains' locations from the database's pakrail/locations node into points.
 */
public class ShowLocation extends Activity {
    public ArrayList<GeoPoint> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value listener stays registered and fires again on every change under the node.
        TrainHelper.getRootRef().child("pakrail").child("locations").addValueEventListener(new TrainDataListener(this));
    }
}
