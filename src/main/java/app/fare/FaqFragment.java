/*
 * Shows the FAQ list in a RecyclerView through FaqAdapter, built from LocalData.faqs, which is
 * loaded once from the "fq" table. The fragment's faqs field points at that same cached list, so
 * entries that FaqCallback appends from the remote "pakrail/faq" node also end up in the cache.
 * The remote listener is added in onCreateView and removed in onDestroyView. The back button
 * navigates to "initial_fragment" through the hosting HomeActivity.
 */
package app.fare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FaqAdapter;
import app.data.LocalData;
import app.data.TrainHelper;
import app.model.FragmentState;
import app.model.Info;
import com.google.firebase.database.Query;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FaqFragment extends BaseFragment implements FaqAdapter.FaqClickListener {
    public Context context;

    public FaqAdapter faqAdapter;

    public ArrayList<Info> faqs = new ArrayList<>();
    /**
     * Created once in onCreate and reused on each back click, with only its tag set.
     */
    public FragmentState navArgs;
    /**
     * Remote query that the listener is attached to; onDestroyView needs it, so it must be set
     * before the view is destroyed.
     */
    public Query ref;
    public FaqCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navArgs = new FragmentState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);

        Button button = rootView.findViewById(R.id.button_back);
        TrainHelper.styleButton(button);
        button.setOnClickListener(this::onBackClick);

        // load the FAQ table once and cache it; an absent table leaves the list empty
        if (LocalData.faqs == null && LocalData.loadData("fq") == null) {
            LocalData.faqs = new ArrayList<>();
        }
        if (LocalData.faqs == null) {
            LocalData.faqs = new ArrayList<>();
            ArrayList<HashMap<String, String>> rows = LocalData.loadData("fq");
            // A leading null row is dropped here; any later null rows are skipped by the check
            // inside the loop.
            if (rows.get(0) == null) {
                rows.remove(0);
            }
            for (HashMap<String, String> row : rows) {
                if (row != null) {
                    String question = row.get("q");
                    String answer = row.get("a");
                    String topic = row.get("t");
                    LocalData.faqs.add(new Info(question, answer, topic));
                }
            }
        }
        // Shares the cached list rather than copying it, so the adapter, FaqCallback and LocalData
        // all see the same entries.
        faqs = LocalData.faqs;

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_faq);
        recyclerView.removeAllViews();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        faqAdapter = new FaqAdapter(context, faqs);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        // Row clicks come back to this fragment through FaqAdapter.FaqClickListener.
        faqAdapter.clickListener = this;
        recyclerView.setAdapter(faqAdapter);

        ref = TrainHelper.getRootRef().child("pakrail").getRef().child("faq").getRef();
        callback = new FaqCallback(FaqFragment.this);
        // Registered for this view only; onDestroyView removes it.
        ref.addChildEventListener(callback);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ref.removeEventListener(callback);
    }

    public void onBackClick(View v) {
        navArgs.tag = "initial_fragment";
        // The host must be a HomeActivity, or this cast throws ClassCastException.
        HomeActivity activity = (HomeActivity) host;
        activity.showFragment(navArgs) ;
        setMenuVisibility(true);
    }
}
