/*
 * Lists every train from TrainHelper.getTrains, ordered by ascending trainId, in a RecyclerView.
 * The spinner from the shared layout is hidden because no selection step is used here. Clicking a
 * row opens a TrainDialog whose "my_train" argument carries that train's id.
 */
package app.fare;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TrainAdapter;
import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.Train;
import app.ui.dialog.TrainDialog;
import app.util.AppUtils;

import com.telbevex.pakrail1.HomeActivity;
import com.telbevex.pakrail1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class TrainInfoFragment extends BaseFragment implements ItemClickListener {
    public Context context;
    public View rootView;
    public Spinner spinner;

    /**
     * The sorted list given to TrainAdapter; row positions index into it.
     */
    public ArrayList<Train> trains;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get navState arguements
        if (getArguments() != null) {
            // The JSON stored under "my_params" is handed to AppUtils.fromJsonInfo; nothing from
            // it is kept on this fragment.
            String jsonParams = getArguments().getString("my_params");
            AppUtils.fromJsonInfo(jsonParams);
        }

        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train_info, container, false);

        AdView adView = rootView.findViewById(R.id.adView_train_info);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        spinner = rootView.findViewById(R.id.spinnerTiming);
        spinner.setVisibility(View.GONE);

        trains = TrainHelper.getTrains();
        // Sorts the returned list in place by trainId; ids 12 and 5 give 12 - 5 = 7, so 5 comes
        // first.
        Collections.sort(trains, (t1, t2) -> t1.trainId - t2.trainId);
        Log.e("LOG ", "The train cat selected is: 1");

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerviewTiming);
        recyclerView.removeAllViews();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        TrainAdapter trainAdapter = new TrainAdapter(context, trains);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        trainAdapter.listener = this;
        recyclerView.setAdapter(trainAdapter);

        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The same sorted list feeds the adapter, so the clicked position matches this train.
        Train train = trains.get(position);
        int trainCode = train.trainId;

        HomeActivity activity = (HomeActivity) host;
        // show the train details dialog for the clicked train
        TrainDialog dialog = new TrainDialog();
        Bundle args = new Bundle();
        args.putInt("my_train", trainCode);
        dialog.setArguments(args);
        // The dialog is shown with a null tag, and the train id reaches it through its arguments
        // only.
        dialog.show(activity.getSupportFragmentManager(), null);
    }

}
