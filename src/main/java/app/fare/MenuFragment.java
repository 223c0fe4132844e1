package app.fare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.model.FragmentState;
import app.data.TrainHelper;
import app.util.AppUtils;
import app.util.Settings;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;

/**
 * Main menu; every button stores the tag of the screen it opens and hands it to the host.
 */
public class MenuFragment extends BaseFragment {

    // Encapsulates the navigation request parameters
    public FragmentState navState;

    // Root view of the fragment layout
    public View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve any arguments passed to the fragment
        Bundle args = this.getArguments();
        if (args != null) {
            // Parse arguments from JSON format into a FragmentState object
            String json = args.getString("my_params");
            // navState stays null when there are no arguments, and onMenuItemClick would then
            // throw.
            navState = AppUtils.fromJsonInfo(json);
        }

        // Fetch the host context (result unused)
        getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the root view for this fragment
        root = inflater.inflate(R.layout.fragment_initial, container, false);

        // Set a click listener for the top image, which triggers the app share feature
        root.findViewById(R.id.image_initial_top).setOnClickListener(v -> shareApp());

        // Set click listeners for language selection (Urdu and English)
        root.findViewById(R.id.text_urdu).setOnClickListener(v -> {
            String language = "ur";
            ((HomeActivity) host).changeLanguage(language);
        });

        root.findViewById(R.id.text_english).setOnClickListener(v -> {
            String language = "en";
            ((HomeActivity) host).changeLanguage(language);
        });

        // Menu tags, button ids and labels, applied to the menu items
        String[] standardMenuTags = { "train_timing_fragment",
                "station_timing_fragment", "train_info_fragment", "station_info_fragment",
                "train_track_fragment", "fare_fragment", "classes_fragment", "guide_fragment", "feedback_fragment",
                "faq_fragment" };
        // Tags, button ids and both label arrays are matched by index, so all four must keep the
        // same order and hold ten entries for the loop below.
        int[] standardMenuButtons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7,
                R.id.button8, R.id.button9, R.id.button10 };
        String[] englishLabels = {"Train Timing", "Station Timing", "Train Info",
                "Station Info", "Train Track", "Fares", "Classes", "Booking Guide", "Feedback", "Questions (FAQ)"};

        String[] urduLabels = {
                "\u0631\u06cc\u0644 \u0627\u0648\u0642\u0627\u062a",
                "\u0627\u0633\u0679\u06cc\u0634\u0646 \u0627\u0648\u0642\u0627\u062a",
                "\u0631\u06cc\u0644 \u0645\u0639\u0644\u0648\u0645\u0627\u062a",
                "\u0627\u0633\u0679\u06cc\u0634\u0646 \u0645\u0639\u0644\u0648\u0645\u0627\u062a",
                "\u0631\u06cc\u0644\u0648\u06d2 \u0679\u0631\u06cc\u06a9",
                "\u06a9\u0631\u0627\u0626\u06d2",
                "\u0679\u0631\u06cc\u0646 \u06a9\u0644\u0627\u0633",
                "\u0628\u06a9\u0646\u06af \u06af\u0627\u0626\u06cc\u0688",
                "\u0622\u067e\u06a9\u06cc \u0631\u0627\u0626\u06d2",
                "\u0622\u067e\u06a9\u06d2 \u0633\u0648\u0627\u0644\u0627\u062a (FAQ)"
        };

        // The bound of 10 is fixed, not taken from the arrays.
        for (int i = 0; i < 10; i++) {
            // Handle standard menu items
            Button button = root.findViewById(standardMenuButtons[i]);
            button.setText(Settings.isEnglish() ? englishLabels[i] : urduLabels[i]);
            TrainHelper.styleButton(button);
            button.setTag(standardMenuTags[i]);
            button.setOnClickListener(this::onMenuItemClick);
        }

        // Attach click listener to the share button
        Button shareButton = root.findViewById(R.id.button_share);
        TrainHelper.styleButton(shareButton);
        shareButton.setOnClickListener((v) -> shareApp());

        return root;
    }

    // Handles click events for menu items and navigates to the selected fragment
    public void onMenuItemClick(View view) {
        // The tag must have been set in onCreateView, or toString throws.
        navState.tag = view.getTag().toString();
        // Navigation is skipped only when no host was set; a host that is not a HomeActivity still
        // throws on the cast.
        if (host != null)
            ((HomeActivity) host).showFragment(navState); // Navigate to the specified fragment
        else
            Log.e("LOG ", "FRAG IS NULL");
    }

    public final void shareApp() {
        try {
            // URL of the app on the Google Play Store
            String playStoreUrl = "https://play.google.com/store/apps/details?id=com.telbevex.pakrail1";

            // Create a share intent
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain"); // Type of content being shared

            // Add extras (subject and text)
            intent.putExtra(Intent.EXTRA_SUBJECT, "All About Railways - Acme Labs"); // Subject line
            // Only Settings.isUrdu picks the Urdu text here, while the menu labels use
            // Settings.isEnglish.
            String appStringName = Settings.isUrdu() ? "\u0645\u06cc\u06ba \u0627\u067e \u06a9\u0627 \u062a\u0639\u0627\u0631\u0641 \u0631\u06cc\u0644\u0648\u06d2 \u06a9\u06d2 \u0645\u062a\u0639\u0644\u0642 \u0627\u06cc\u06a9 \u0628\u06c1\u062a\u0631\u06cc\u0646 \u0627\u06cc\u067e \u0633\u06d2 \u06a9\u0631\u0648\u0627\u0646\u0627 \u0686\u0627\u06c1\u062a\u0627 \u06c1\u0648\u06ba\u06d4 \u062c\u0633 \u06a9\u0627 \u0644\u0646\u06a9 \u0646\u06cc\u0686\u06d2 \u062f\u06cc\u0627 \u06af\u06cc\u0627 \u06c1\u06d2\u06d4" : "Let me recommend you this Wonderful application on All About Railways. Link given below.";
            String text = TrainHelper.format("%s \n\n", appStringName) + playStoreUrl;
            intent.putExtra(Intent.EXTRA_TEXT, text); // Content to share

            // Create a chooser and start the activity
            Intent chooser = Intent.createChooser(intent, "choose one");
            // Any failure to build or launch the chooser is swallowed, so sharing may do nothing
            // with no message.
            startActivity(chooser);
        } catch (Exception e) {
            // Ignore exceptions
        }
    }
}
