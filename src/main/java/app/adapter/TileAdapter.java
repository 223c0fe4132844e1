/*
 * Lists Tile items in a RecyclerView. Each row shows the tile's title and at most the first 15
 * characters of its data. Clicking a row reports its adapter position to the listener field if one
 * is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.model.Tile;

import com.telbevex.pakrail1.R;

import java.util.List;

public class TileAdapter extends RecyclerView.Adapter {
    public List<Tile> tiles;
    public LayoutInflater inflater;
    /**
     * The caller assigns this after construction; while it is null, clicks are dropped.
     */
    public ItemClickListener listener;

    public TileAdapter(Context context, List<Tile> list) {
        this.inflater = LayoutInflater.from(context);
        this.tiles = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TileHolder(this.inflater.inflate(R.layout.row_tile, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row) {
        TileHolder holder = (TileHolder) viewHolder;
        Tile tile = this.tiles.get(row);
        String data = tile.data;

        holder.labelView.setText(tile.title);
        // Math.min keeps the end index within the string, so 20 characters show the first 15 and 8
        // characters show all 8; null data throws.
        holder.dataView.setText(data.substring(0, Math.min(15, data.length())));
    }

    @Override
    public int getItemCount() {
        return this.tiles.size();
    }

    public class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView labelView;
        public TextView dataView;

        public TileHolder(View view) {
            super(view);
            this.labelView = view.findViewById(R.id.textTileLabel);
            this.dataView = view.findViewById(R.id.textTileData);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ItemClickListener listener = TileAdapter.this.listener;
            if (listener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) if the row is being removed.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
