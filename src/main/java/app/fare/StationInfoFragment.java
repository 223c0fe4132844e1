package app.fare;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.model.StationName;
import app.data.TrainHelper;
import app.adapter.TrainSpinnerAdapter;
import app.adapter.TrainListAdapter;
import app.callback.ItemClickListener;
import app.util.AppUtils;
import com.google.android.gms.ads.AdRequest;

import com.telbevex.pakrail1.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists all stations sorted by their train count; the category spinner is built but hidden.
 */
public class StationInfoFragment extends BaseFragment implements ItemClickListener {

    public View root; // Root view of the fragment
    public ArrayList<StationName> stations; // List of stations
    public Context context; // Context for accessing resources and services
    public Spinner spinner; // Spinner for filtering train categories
    /**
     * Shown in the hidden spinner only; no filter is applied from these values.
     */
    public String[] categories = { "All", "20+ Min", "5+ Min", "2 Min", "1 Min", "Others" }; // Filtering categories

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve any passed arguments
        Bundle args = this.getArguments();
        if (args != null) {
            String json = args.getString("my_params");
            AppUtils.fromJsonInfo(json);
        }
        context = getContext(); // Initialize context
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_station_info, container, false); // Inflate layout
        spinner = root.findViewById(R.id.spinnerTiming); // Initialize spinner

        // Load ad into AdView
        AdView adView = root.findViewById(R.id.adView_station_info);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Initialize spinner adapter with categories
        List<String> spinnerArray = Arrays.asList(categories);
        TrainSpinnerAdapter spinnerAdapter = new TrainSpinnerAdapter(getActivity(), spinnerArray, R.drawable.train72dp);
        spinner.setAdapter(spinnerAdapter);
        spinner.setVisibility(View.GONE); // Hide spinner initially

        // Retrieve station information and sort it by train count, descending
        stations = TrainHelper.getStations();
        // Descending order by train count, so the busiest station comes first; subtraction is fine
        // for small values.
        Collections.sort(stations, (s1, s2) -> s2.trainCount - s1.trainCount);

        // Set up RecyclerView to display station list
        RecyclerView recyclerView = root.findViewById(R.id.recyclerviewTiming);
        // Runs once per inflation, so only one divider is added, unlike the per-selection setup in
        // StationFragment.
        recyclerView.removeAllViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TrainListAdapter adapter = new TrainListAdapter(context, stations);

        // Add a vertical divider between items
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        adapter.clickListener = this; // Set click listener for items
        recyclerView.setAdapter(adapter); // Set adapter to RecyclerView

        Log.e("LOG ", "The train cat selected is: " + 1); // Debug log
        return root;
    }

    /**
     * Clicks are delivered but ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Handle item click events (currently no action defined)
    }
}
