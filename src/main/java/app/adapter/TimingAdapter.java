/*
 * Lists Timing records, one row each, titled with the label of the Train found by the timing's
 * trainId. Arrival and departure come from the Timing's own format methods. The stay and three
 * other minute counts go through formatMinutes. Row taps go to clickListener with the view and
 * adapter position.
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

import com.telbevex.pakrail1.R;
import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.Timing;
import app.model.Train;

import java.util.List;

public class TimingAdapter extends RecyclerView.Adapter<TimingAdapter.TimingViewHolder> {

    /**
     * Left null unless a caller sets it; row taps are then ignored.
     */
    public ItemClickListener clickListener;

    public LayoutInflater inflater;
    public List<Timing> timings;

    public TimingAdapter(Context context, List<Timing> timings) {
        this.inflater = LayoutInflater.from(context);
        this.timings = timings;
        // timings must be non-null, because its size is read here for the log.
        Log.e("LOG ", "data size is: " + timings.size());
    }

    @Override
    public TimingAdapter.TimingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_timing, parent, false);
        TimingAdapter.TimingViewHolder holder = new TimingAdapter.TimingViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TimingAdapter.TimingViewHolder holder, int position) {
        Timing timing = timings.get(position);
        // The title comes from the looked-up Train, not from the Timing. If findTrain returns
        // null, getFullLabel throws and the bind fails.
        Train train = TrainHelper.findTrain(timing.trainId);
        holder.stationView.setText(train.getFullLabel());
        holder.arrView.setText(timing.formatArrival());
        holder.depView.setText(timing.formatDeparture());
        holder.stayView.setText(formatMinutes(timing.stayMinutes));
        holder.eminView.setText(formatMinutes(timing.leadMinutes));
        holder.pminView.setText(formatMinutes(timing.transitMinutes));
        holder.nminView.setText(formatMinutes(timing.runningMinutes));
    }


    @Override
    public int getItemCount() {
        return timings.size();
    }

    /**
     * Turns a minute count into text: 0 gives an empty string, 45 gives "45 min", 75 gives "1 hr
     * 15min" and 130 gives "2 hrs 10min". For -90, integer division truncates to -1 hours with -30
     * minutes left, which prints as "-1 hrs -30min".
     */
    public final String formatMinutes(int minutes) {
        if (minutes == 0) {
            return "";
        }
        int hrs = minutes / 60;
        // The same as minutes % 60; a negative input makes both parts negative.
        int mins = minutes - (hrs * 60);
        if (hrs == 0) {
            return mins + " min";
        } else if (hrs == 1) {
            return hrs + " hr " + mins + "min";
        }
        return hrs + " hrs " + mins + "min";
    }

    public class TimingViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView stationView;
        /**
         * Only looked up and capped in width in the holder; binding never changes its image.
         */
        public ImageView managerIcon;
        public TextView arrView;
        public TextView depView;
        public TextView stayView;
        public TextView eminView;
        public TextView pminView;
        public TextView nminView;

        public TimingViewHolder(View itemView) {
            super(itemView);

            stationView = itemView.findViewById(R.id.title_station);
            arrView = itemView.findViewById(R.id.arr);
            depView = itemView.findViewById(R.id.dep);
            stayView = itemView.findViewById(R.id.stay);
            nminView = itemView.findViewById(R.id.nmin);
            pminView = itemView.findViewById(R.id.pmin);
            eminView = itemView.findViewById(R.id.emin);
            managerIcon = itemView.findViewById(R.id.manager);
            // setMaxWidth takes pixels, so the cap is 25 pixels on every screen density.
            managerIcon.setMaxWidth(25);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }

    }

}
