package app.fare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.adapter.TimingAdapter;
import app.adapter.TrainSpinnerAdapter;
import app.model.StationName;
import app.model.Timing;
import app.data.LocalData;
import app.data.TrainHelper;
import app.callback.ItemClickListener;
import app.util.AppUtils;
import com.google.android.gms.ads.AdRequest;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists trains stopping at the selected station and opens one through the host when tapped.
 */
public class StationFragment extends BaseFragment implements ItemClickListener {

    public View root; // Root view of the fragment
    public Spinner spinner; // Spinner for selecting a station
    public ArrayList<Timing> trainEntries; // List of train entries for the selected station
    public Context context; // Context for accessing resources and creating adapters

    /**
     * Used by sharing until the spinner reports a selection.
     */
    public String stationCode = "KC"; // Default station code

    public TimingAdapter entryAdapter; // Adapter for the RecyclerView

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve arguments
        Bundle args = this.getArguments();
        if (args != null) {
            String json = args.getString("my_params");
            AppUtils.fromJsonInfo(json); // Parse JSON arguments
        }

        context = getContext(); // Initialize context
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_station, container, false); // Inflate layout

        // Share timing details when the share button is clicked
        root.findViewById(R.id.image_share_contents).setOnClickListener(this::shareTimetable);

        // Initialize spinner
        spinner = root.findViewById(R.id.spinnerTiming);

        // Load ad into AdView
        AdView mAdView = root.findViewById(R.id.adView_station);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Retrieve the list of station names from the helper
        List<String> stationNames = TrainHelper.getStationNames();

        // Set up the spinner adapter
        TrainSpinnerAdapter spinnerAdapter = new TrainSpinnerAdapter(getActivity(), stationNames, R.drawable.train72dp);
        spinner.setAdapter(spinnerAdapter);

        // Handle spinner item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Update the station code based on the selected station
                stationCode = TrainHelper.getStationCode(stationNames.get(position));
                // trainEntries is the list the adapter shows and onItemClick indexes, so both must
                // come from the same selection.
                trainEntries = TrainHelper.getStopsAtStation(stationCode);

                // Set up the RecyclerView to display train entries
                RecyclerView recyclerView = root.findViewById(R.id.recyclerviewTiming);
                recyclerView.removeAllViews();
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                entryAdapter = new TimingAdapter(context, trainEntries);

                // Add a vertical divider between items
                DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                // Only the first selection adds it, so dividers don't stack.
                if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(decoration);

                // Set the item click listener and attach the adapter
                entryAdapter.clickListener = StationFragment.this;
                recyclerView.setAdapter(entryAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Handle case when no item is selected (optional)
            }
        });

        return root;
    }

    public void shareTimetable(View view) {
        AppUtils.showToast(context, "Share Timing"); // Notify user
        Log.e("LOG ", "Timing 5"); // Log for debugging
        try {
            // Create a share intent
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Copied so the whole share text uses one station code even if the selection changes
            // meanwhile.
            String stationCode = this.stationCode;

            // Find the full station name using the station code
            StationName station = null;
            for (StationName s : LocalData.getStations()) {
                // Compares the stored code against each station's code; when nothing matches, the placeholder
                // station below is used.
                if (s.code.equals(stationCode)) {
                    station = s;
                    break;
                }
            }

            // Use a default station name if none is found
            if (station == null) {
                station = new StationName("Sample Station", "\u0645\u06cc\u0631\u06cc \u0627\u0633\u0679\u06cc\u0634\u0646", "CODE", 2, 20, 1);
            }

            // Retrieve train entries for the selected station
            trainEntries = TrainHelper.getStopsAtStation(stationCode);

            // Build the share text
            String shareText = "Time Table" + "\n";
            shareText += station.getName() + "\n\n";
            shareText += "Arr   Dep   Train" + "\n";

            // Add train entries details to the text
            for (Timing entry : trainEntries) {
                shareText += entry.describe() + "\n";
            }

            // Configure the share intent
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, station.getName());
            String text = TrainHelper.format("%s \n\n", shareText);
            text += "All About Railway - Acme Labs" + "\n";
            text += "--------------------------------" + "\n";
            text += "https://play.google.com/store/apps/details?id=com.telbevex.pakrail1";
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);

            // Launch the share menu
            Intent chooser = Intent.createChooser(shareIntent, "choose one");
            // Any exception while building or launching the share is swallowed with no message.
            startActivity(chooser);
        } catch (Exception e) {
            // Ignore exceptions
        }
    }

    /**
     * Position is an index into trainEntries, which must be the list given to the current adapter.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Handle RecyclerView item click
        Timing entry = trainEntries.get(position); // Get the clicked train entry
        ((HomeActivity) host).showTimingDetails(entry); // Notify the host activity
    }
}
