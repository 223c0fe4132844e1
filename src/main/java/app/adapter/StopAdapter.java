/*
 * Shows a train's stops in a RecyclerView. onCreateViewHolder inflates a row, and TimingHolder
 * caches that row's views. onBindViewHolder then fills them from the Timing at that position,
 * using TrainHelper for the station name and Settings for the minute counts. Each row forwards
 * clicks, with its adapter position, to the shared listener field.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.Timing;
import app.util.Settings;

import com.telbevex.pakrail1.R;

import java.util.List;

/**
 * RecyclerView adapter that binds each stop (Timing) of a train to a row_timing row with the
 * station, arrival, departure and four minute counts.
 */
public class StopAdapter extends RecyclerView.Adapter {
    public List<Timing> timings;
    public LayoutInflater inflater;
    /**
     * The constructor does not set this, so assign it after creating the adapter; while it is
     * null, row clicks do nothing.
     */
    public ItemClickListener listener;

    public StopAdapter(Context context, List<Timing> list) {
        this.inflater = LayoutInflater.from(context);
        this.timings = list;
        // This logs at error level on every construction, and a null list throws here rather than
        // later in getItemCount.
        Log.e("LOG ", "data train size is: " + list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.row_timing, viewGroup, false);
        return new TimingHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row) {
        TimingHolder holder = (TimingHolder) viewHolder;
        // RecyclerView passes a row below getItemCount, so the list must not shrink without a
        // notify call, or this get can go out of range.
        Timing timing = this.timings.get(row);
        holder.stationView.setText(TrainHelper.getStationName(timing.stationCode));
        holder.arrivalView.setText(timing.formatArrival());
        holder.departureView.setText(timing.formatDeparture());
        holder.stayView.setText(Settings.formatMinutes(timing.stayMinutes));
        holder.eminView.setText(Settings.formatMinutes(timing.transitMinutes));
        holder.pminView.setText(Settings.formatMinutes(timing.leadMinutes));
        holder.nminView.setText(Settings.formatMinutes(timing.runningMinutes));
    }

    @Override
    public int getItemCount() {
        return this.timings.size();
    }

    public class TimingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView stationView;
        public TextView arrivalView;
        public TextView departureView;
        public TextView stayView;
        public TextView eminView;
        public TextView pminView;
        public TextView nminView;
        public ImageView managerView;

        public TimingHolder(View view) {
            super(view);
            this.stationView = view.findViewById(R.id.title_station);
            this.arrivalView = view.findViewById(R.id.arr);
            this.departureView = view.findViewById(R.id.dep);
            this.stayView = view.findViewById(R.id.stay);
            this.eminView = view.findViewById(R.id.emin);
            this.pminView = view.findViewById(R.id.pmin);
            this.nminView = view.findViewById(R.id.nmin);
            this.managerView = view.findViewById(R.id.manager);
            // This caps the icon width at 25 pixels, the unit setMaxWidth takes.
            this.managerView.setMaxWidth(25);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so one set after rows were bound still gets
            // their clicks.
            ItemClickListener listener = StopAdapter.this.listener;
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row was removed
                // before layout finished, so listeners should check it.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
