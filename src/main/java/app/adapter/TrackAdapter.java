/*
 * Lists Track entries in a RecyclerView, one row_track row each. Each row shows the station name
 * that TrainHelper looks up from track.station, along with the track's distance. Rows report
 * clicks, with their adapter position, to the listener field when it is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.Track;

import com.telbevex.pakrail1.R;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter {
    public List<Track> tracks;
    public LayoutInflater inflater;
    /**
     * The constructor leaves this null; set it to receive row clicks.
     */
    public ItemClickListener listener;

    public TrackAdapter(Context context, List<Track> list) {
        this.inflater = LayoutInflater.from(context);
        this.tracks = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.row_track, viewGroup, false);
        return new TrackHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row) {
        TrackHolder holder = (TrackHolder) viewHolder;
        Track track = this.tracks.get(row);
        holder.stationView.setText(TrainHelper.getStationName(track.station));
        // The distance is shown as a bare integer with no unit, so 125 becomes "125".
        holder.distanceView.setText(String.valueOf(track.distance));
    }

    @Override
    public int getItemCount() {
        return this.tracks.size();
    }

    public class TrackHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView stationView;
        public TextView distanceView;

        public TrackHolder(View view) {
            super(view);
            this.stationView = view.findViewById(R.id.textView_track_station);
            this.distanceView = view.findViewById(R.id.textView_track_distance);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ItemClickListener listener = TrackAdapter.this.listener;
            if (listener != null) {
                // The position is RecyclerView.NO_POSITION (-1) for a row already removed from the
                // adapter.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
