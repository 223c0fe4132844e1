/*
 * Shows the track route of one train chosen from a spinner. The spinner labels come from
 * TrainHelper.getTrainLabels, and a selected position is read from LocalData.getTrains(), so the
 * two lists must be in the same order. showRoute builds the track list from the train's route
 * string with TrainHelper.buildRoute, stores it in the tracks field and shows it through a new
 * TrackAdapter. Row clicks read a track from that field.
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
import android.widget.Spinner;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TrackAdapter;
import app.callback.ItemClickListener;
import app.data.LocalData;
import app.data.TrainHelper;
import app.model.Track;
import app.model.Train;
import app.util.AppUtils;
import common.text.TextFormatter;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class TrackFragment extends BaseFragment implements ItemClickListener {
    public Context context;
    public View rootView;

    public Spinner spinner;

    /**
     * Set by showRoute; onItemClick uses a row position as an index into it.
     */
    public ArrayList<Track> tracks;
    public ArrayAdapter<String> trainAdapter;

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
        rootView = inflater.inflate(R.layout.fragment_track, container, false);

        spinner = rootView.findViewById(R.id.spinnerTiming);

        AdView adView = rootView.findViewById(R.id.adView_track);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        int layout = android.R.layout.simple_spinner_item;
        // Labels use TrainHelper's ordering; the listener below maps positions through
        // LocalData.getTrains().
        List<String> labels = TrainHelper.getTrainLabels();
        trainAdapter = new ArrayAdapter<>(context, layout, labels);
        int dropDown = android.R.layout.simple_spinner_dropdown_item;
        trainAdapter.setDropDownViewResource(dropDown);
        spinner.setAdapter(trainAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Train train = LocalData.getTrains().get(position);
                showRoute(TrackFragment.this, train);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    /**
     * Static, so the fragment is passed in explicitly; it needs rootView and context from
     * onCreateView and onCreate. The route is rebuilt from train.route on each call.
     */
    public static void showRoute(TrackFragment fragment, Train train) {
        List<Track> tracks = LocalData.getTracks();
        // Logs every track as a diagnostic only; it does not affect the displayed route.
        for (Track track : tracks) {
            Log.e("LOG ", TextFormatter.builder("at ").append(track.describe()).toString());
        }
        String message = TrainHelper.format("For Train %s Route %s", train.name, train.route);
        Log.e("LOG ", message);
        // Overwrites the field that row clicks use, so clicks refer to the route now shown.
        fragment.tracks = TrainHelper.buildRoute(train.route);

        RecyclerView recyclerView = fragment.rootView.findViewById(R.id.recyclerviewTiming);
        // The layout manager and adapter are replaced on every selection rather than updated.
        recyclerView.removeAllViews();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(fragment.context);
        recyclerView.setLayoutManager(layoutManager);
        TrackAdapter trackAdapter = new TrackAdapter(fragment.context, fragment.tracks);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL);
        // The list keeps its first divider, so repeated selections add no more.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(itemDecoration);
        trackAdapter.listener = fragment;
        recyclerView.setAdapter(trackAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Track track = tracks.get(position);
        // a track row click takes no further action
        HomeActivity activity = (HomeActivity) host;
    }

}
