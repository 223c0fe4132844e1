package app.fare;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import app.model.Demo;
import app.data.LocalData;
import app.data.TrainHelper;
import app.util.AppUtils;
import app.util.Settings;
import app.adapter.TrainSpinnerAdapter;
import com.google.android.gms.ads.AdRequest;

import com.telbevex.pakrail1.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class GuideFragment extends BaseFragment {

    /**
     * Entries whose number is a multiple of 1000 head a section; for example 3000 starts the
     * section holding 3001 to 3999.
     */
    public ArrayList<Demo> majorGuides = new ArrayList<>(); // Stores major guides (1000th guides)
    public ArrayList<Demo> guidesInRange = new ArrayList<>(); // Stores guides within a specific range
    public ArrayList<String> sectionLabels = new ArrayList<>(); // Stores labels for the spinner
    public String selectedLabel = ""; // Stores the currently selected label
    /**
     * Must stay within guidesInRange; it is reset to 0 on each new section and clamped by the
     * navigation buttons.
     */
    public int index = 0; // Tracks the current guide index within the selected range

    public Context context; // Fragment's context
    public Button nextButton, previousButton; // Buttons for navigating guides
    public View root; // Root view of the fragment
    public Spinner sectionSpinner; // Spinner for selecting the guide section

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve additional parameters from the fragment arguments
        Bundle args = this.getArguments();
        if (args != null) {
            String json = args.getString("my_params");
            AppUtils.fromJsonInfo(json); // Process JSON parameters
        }

        // Get the fragment's context
        context = getContext();
    }

    /**
     * Throws when guidesInRange is empty, since get(0) has no element, so every section needs at
     * least one entry above its head.
     */
    public final void showGuide() {
        // Fetch the current guide based on the index
        Demo currentGuide = guidesInRange.get(index);

        // Log the selected class for debugging
        Log.e("LOG ", "The class selected is: " + currentGuide.text);

        // Update the title based on the selected label
        String title = selectedLabel;
        TrainHelper.setViewText(root.findViewById(R.id.text_guide_title), title);

        // Update the description based on the app's language setting
        String description = Settings.isEnglish() ? currentGuide.text : currentGuide.urduText;
        TrainHelper.setViewText(root.findViewById(R.id.text_guide_description), description);

        // Dynamically set the guide image
        ImageView imageView = root.findViewById(R.id.image_guide_depiction);
        // The image is looked up by name, so a drawable guide_<number> must exist; for number 3002
        // that is guide_3002. A missing one gives id 0 and getDrawable throws.
        String imageName = "@drawable/guide_" + currentGuide.number;
        Resources res = this.context.getResources();
        int resourceId = res.getIdentifier(imageName, null, this.context.getPackageName());
        Log.e("LOG ", "Resource ID: " + imageName);
        imageView.setImageDrawable(res.getDrawable(resourceId)); // Set the image
    }

    /**
     * Plain subtraction is fine for numbers of this size but would overflow near the int limits.
     */
    public static int compareByStart(Demo a, Demo b) {
        // Compare two Demo objects based on their 'number' field
        return a.number - b.number;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_guide, container, false);

        // Load and display an advertisement
        AdView mAdView = root.findViewById(R.id.adView_guide);
        AdRequest adRequest = new AdRequest.Builder().build(); // Build ad request
        mAdView.loadAd(adRequest);

        // Extract major guides (those ending with 000) and labels
        for (Demo g : LocalData.getGuides()) {
            // sectionLabels and majorGuides are filled together, so a spinner position indexes the
            // same guide in both lists.
            if (g.number % 1000 == 0) {
                majorGuides.add(g);
                sectionLabels.add(Settings.isEnglish() ? g.text : g.urduText); // Label in the selected language
            }
        }

        // Set up the spinner with an adapter for labels
        TrainSpinnerAdapter spinnerAdapter = new TrainSpinnerAdapter(context, sectionLabels, R.drawable.train72dp);
        sectionSpinner = root.findViewById(R.id.spinnerTiming);
        sectionSpinner.setAdapter(spinnerAdapter);

        // Handle spinner item selection
        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLabel = sectionLabels.get(position);

                // Get the start index for the selected range
                int startIndex = majorGuides.get(position).number;
                Log.e("LOG ", TrainHelper.format("Pos: %d,  start: %d", position, startIndex));

                // Both bounds are exclusive, so the section head itself is never among its own
                // guides.
                int endIndex = startIndex + 1000; // Calculate end of range

                // Clear previous guides and populate the range
                guidesInRange.clear();
                for (Demo guide : LocalData.getGuides()) {
                    if (guide.number > startIndex && guide.number < endIndex) {
                        Log.e("LOG ", "Addidnt guide p;" + guide.number);
                        guidesInRange.add(guide); // Add matching guides
                    }
                }

                // Sort guides by their number in ascending order
                Collections.sort(guidesInRange, GuideFragment::compareByStart);

                // Reset the current guide index
                index = 0;

                // Set up the navigation buttons
                nextButton = root.findViewById(R.id.button_guide_next);
                previousButton = root.findViewById(R.id.button_guide_previous);
                // Listeners are replaced on every selection rather than stacked, since a view
                // holds one click listener.
                nextButton.setOnClickListener(v -> onNextClicked(v)); // Handle next button click
                previousButton.setOnClickListener(v -> onPreviousClicked(v)); // Handle previous button click

                // Display the first guide in the range
                showGuide();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action needed when no item is selected
            }
        });

        return root;
    }

    // Handles navigation to the next guide
    public void onNextClicked(View view) {
        // Stops at the last guide; a further click redraws the same guide.
        if (index < guidesInRange.size() - 1)
            index++; // Move to the next guide if available
        showGuide(); // Update the UI with the new guide
    }

    // Handles navigation to the previous guide
    public void onPreviousClicked(View view) {
        if (index > 0)
            index--; // Move to the previous guide if available
        showGuide(); // Update the UI with the previous guide
    }
}
