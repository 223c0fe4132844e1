package app.fare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.model.FragmentState;
import app.data.TrainHelper;

import com.telbevex.pakrail1.R;

/**
 * Holds the inputs and entered values that FeedbackClickListener reads and writes directly.
 */
public class FeedbackFragment extends BaseFragment {

    // Screen state to manage transitions between screens
    public FragmentState screenRequest;

    // Selected feedback type and inputs from the user
    public String selectedType, message, title, contact;

    // UI elements
    public EditText messageInput, titleInput, contactInput;
    public Spinner typeSpinner;
    public Context context;
    public View root;

    /**
     * screenRequest is created here, before onCreateView, so the back button always has a non-null request to
     * fill in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize the screen navigation request
        screenRequest = new FragmentState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up context for the fragment
        context = getContext();

        // Inflate the layout for the fragment
        root = inflater.inflate(R.layout.fragment_feedback, container, false);

        // Attach click listeners for the "Add Feedback" and "Back" buttons
        attachClickListener(root.findViewById(R.id.button_add_feedback));
        // Both buttons are cast to Button, so these ids must stay Button views in
        // fragment_feedback.
        attachClickListener(root.findViewById(R.id.button_back));

        // Initialize input fields
        messageInput = root.findViewById(R.id.et_feed_message);
        titleInput = root.findViewById(R.id.et_feed_title);
        contactInput = root.findViewById(R.id.et_feed_contact);

        // Set up the feedback type spinner
        typeSpinner = root.findViewById(R.id.spinner_feed_type);

        // Create adapter for the spinner with predefined feedback types
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity().getBaseContext(),
                R.array.feedback_types,
                android.R.layout.simple_spinner_item);
        typeSpinner.setAdapter(adapter);

        return root;
    }

    // Attach click listener to a view and style it as needed
    public final void attachClickListener(View view) {
        // Throws ClassCastException if the view is not a Button.
        Button button = (Button) view;
        TrainHelper.styleButton(button); // Apply styles to the button
        button.setOnClickListener(new FeedbackClickListener(this));
    }
}
