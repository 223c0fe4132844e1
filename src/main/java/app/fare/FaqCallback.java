package app.fare;

import android.text.TextUtils;

import app.model.Info;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.HashMap;

/**
 * Holds the FAQ fragment for the remote FAQ listener registered in FaqFragment.
 * Each remote entry (q question, a answer, t topic) joins the fragment's FAQ list once.
 */
public class FaqCallback implements ChildEventListener
 {
    public final FaqFragment fragment;

    public FaqCallback(FaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        HashMap<String, String> row = (HashMap<String, String>) snapshot.getValue();
        for (Info faq : fragment.faqs) {
            if (TextUtils.equals(faq.question, row.get("q"))) {
                return;
            }
        }
        fragment.faqs.add(new Info(row.get("q"), row.get("a"), row.get("t")));
        fragment.faqAdapter.notifyItemInserted(fragment.faqs.size() - 1);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
