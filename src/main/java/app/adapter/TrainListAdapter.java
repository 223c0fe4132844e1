/*
 * Lists StationName entries, one row each with the station's name, its code, its trainCount and
 * its longestStay. The unit words after the two counts are chosen on every bind from
 * Settings.isEnglish, so a language change shows up as rows are bound again. Row taps go to
 * clickListener with the view and adapter position.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.pakrail1.R;
import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.StationName;
import app.util.Settings;

import java.util.List;

public class TrainListAdapter extends RecyclerView.Adapter<TrainListAdapter.TrainViewHolder> {

    public ItemClickListener clickListener;

    public LayoutInflater inflater;
    public List<StationName> stations;

    public TrainListAdapter(Context context, List<StationName> stations) {
        this.inflater = LayoutInflater.from(context);
        this.stations = stations;
        // stations must be non-null, because its size is logged here.
        Log.e("LOG ", "data train size is: " + stations.size());
    }

    @Override
    public TrainListAdapter.TrainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_station, parent, false);
        TrainListAdapter.TrainViewHolder holder = new TrainViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TrainListAdapter.TrainViewHolder holder, int position) {
        // position indexes stations directly, so the list must match what the adapter was last
        // notified of.
        StationName station = stations.get(position);
        holder.nameView.setText(station.getName());
        holder.numberView.setText(station.code);
        // The English label needs no space because the format already puts one in.
        holder.trainCountView.setText(TrainHelper.format(
                "%d %s",
                station.trainCount,
                (Settings.isEnglish() ? "trains" : "ٹرینیں"))
        );
        holder.longestStayView.setText(TrainHelper.format(
                "%d %s",
                station.longestStay,
                (Settings.isEnglish() ? " min" : " منٹ"))
        );
    }


    @Override
    public int getItemCount() {
        return stations.size();
    }

    public class TrainViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView nameView;
        public TextView numberView;
        public TextView trainCountView;
        public TextView longestStayView;

        public TrainViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView_train_name);
            numberView = itemView.findViewById(R.id.textView_train_number);
            // The train count and longest stay go into the views with ids textView_train_from and
            // textView_train_to.
            trainCountView = itemView.findViewById(R.id.textView_train_from);
            longestStayView = itemView.findViewById(R.id.textView_train_to);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }

    }

}
