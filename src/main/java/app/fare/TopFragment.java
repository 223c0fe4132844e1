package app.fare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;

import app.callback.Tagged;

/**
 * Extends Fragment directly, so it gets no setHost; host must be assigned elsewhere before a
 * language click.
 */
public class TopFragment extends Fragment {

    public Tagged host; // Interface for communication with the host (Activity or other components).
    public View root; // Root view of the fragment.
    public TextView urduButton, englishButton; // TextViews for Urdu and English language selection.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        root = inflater.inflate(R.layout.fragment_top, container, false);

        // Find and initialize the Urdu language button.
        urduButton = root.findViewById(R.id.text_urdu);
        // A null host, or one that is not a HomeActivity, makes this cast or call throw when
        // clicked.
        urduButton.setOnClickListener(v -> {
            String language = "ur"; // Urdu language code.
            ((HomeActivity) host).changeLanguage(language); // Call method to switch to Urdu.
        });

        // Find and initialize the English language button.
        englishButton = root.findViewById(R.id.text_english);
        englishButton.setOnClickListener(view -> {
            String language = "en"; // English language code.
            ((HomeActivity) host).changeLanguage(language); // Call method to switch to English.
        });

        return root; // Return the inflated layout view.
    }

}
