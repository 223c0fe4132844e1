package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.Train;

import com.telbevex.pakrail1.R;

import java.util.List;

/**
 * RecyclerView adapter that binds each Train to a row_train row with its name, label, first and
 * last station names and number of stops after the first.
 */
public class TrainAdapter extends RecyclerView.Adapter {
    public List<Train> trains;
    public LayoutInflater inflater;
    public ItemClickListener listener;

    public TrainAdapter(Context context, List<Train> list) {
        this.inflater = LayoutInflater.from(context);
        this.trains = list;
        // Logs the list size when the adapter is built; a null list throws here before anything is
        // shown.
        Log.e("LOG ", "data train size is: " + list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TrainHolder(this.inflater.inflate(R.layout.row_train, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row) {
        TrainHolder holder = (TrainHolder) viewHolder;
        Train train = this.trains.get(row);

        holder.nameView.setText(train.getName());
        // The number column shows the short label, which is the train id followed by the direction,
        // for example 12 and "UP" give "12UP".
        holder.numberView.setText(train.getShortLabel());
        holder.fromView.setText(TrainHelper.getStationName(train.firstStation));
        holder.toView.setText(TrainHelper.getStationName(train.lastStation));
        // The stops column shows the last stop's index as a plain integer.
        holder.stopsView.setText(String.valueOf(train.lastIndex));
    }

    @Override
    public int getItemCount() {
        return this.trains.size();
    }

    public class TrainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView numberView;
        public TextView fromView;
        public TextView toView;
        public TextView stopsView;

        public TrainHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.textView_train_name);
            this.numberView = view.findViewById(R.id.textView_train_number);
            this.fromView = view.findViewById(R.id.textView_train_from);
            this.toView = view.findViewById(R.id.textView_train_to);
            this.stopsView = view.findViewById(R.id.textView_train_stops);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read once into a local so the null check and the call use the same listener; with
            // none set, clicks are ignored.
            ItemClickListener listener = TrainAdapter.this.listener;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
