package app.fare;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.model.Marker;
import app.data.TrainHelper;
import app.util.AppUtils;
import com.google.firebase.database.DatabaseReference;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;

// Click listener for feedback actions
public class FeedbackClickListener implements View.OnClickListener {
    /**
     * Shared by every button this fragment styles; each button gets its own listener instance but
     * all write back into the same fragment fields.
     */
    public final FeedbackFragment fragment;

    // Constructor to associate with FeedbackFragment
    public FeedbackClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // Navigate back to the main menu
                fragment.screenRequest.tag = "initial_fragment";
                ((HomeActivity) fragment.host).showFragment(fragment.screenRequest);
                // Set after the host has been asked to switch screens, so it records that this
                // fragment was left through the back button.
                fragment.setMenuVisibility(true);
                break;
            case R.id.button_add_feedback:
                // Handle adding feedback
                handleAddFeedback();
        }
    }

    /**
     * Both warnings run before validation and do not stop the method; the emptiness check below
     * decides whether anything is stored.
     */
    private void handleAddFeedback() {
        // Ensure required inputs are filled
        AppUtils.warnIfEmpty(fragment.context, fragment.messageInput, fragment.getString(R.string.feed_message));
        AppUtils.warnIfEmpty(fragment.context, fragment.titleInput, fragment.getString(R.string.feed_title));

        fragment.message = fragment.messageInput.getText().toString();
        fragment.title = fragment.titleInput.getText().toString();
        fragment.contact = fragment.contactInput.getText().toString();
        fragment.selectedType = fragment.typeSpinner.getSelectedItem().toString();

        // Validate input
        boolean isEmpty = TextUtils.isEmpty(fragment.message) ||
                TextUtils.isEmpty(fragment.selectedType) ||
                TextUtils.isEmpty(fragment.title);

        // Built before the emptiness check, so a Marker is created even when nothing is stored.
        Marker data = new Marker(fragment.selectedType, fragment.message, fragment.title, fragment.contact);

        if (!isEmpty) {
            // Store the feedback under a newly generated child key
            DatabaseReference ref = TrainHelper.getFeedbackRef();
            String lastKey = ref.push().getKey(); // Key of the new child path
            TrainHelper.getFeedbackRef().child(lastKey).setValue(data); // Store the data

            // Clear input fields and reset the spinner
            fragment.messageInput.setText("");
            // Index 0 is the first entry of the feedback_types array, so the spinner returns to
            // its default type.
            fragment.typeSpinner.setSelection(0);
            fragment.titleInput.setText("");
            fragment.contactInput.setText("");

            // Show success notification and log
            AppUtils.showStyledToast(fragment.context, "Feedback Added Successfully!");
            Log.e("ADD FEED ", data.label + " added Successfully!");

            // Hide the "Add Feedback" button after submitting
            hideAddButton();
        }
    }

    /**
     * Once hidden the add button stays gone until the view is inflated again, so one submission
     * per view.
     */
    private void hideAddButton() {
        View v = fragment.root;
        int[] ids = {R.id.button_add_feedback};
        for (int id : ids) {
            v.findViewById(id).setVisibility(View.GONE);
        }
    }
}
