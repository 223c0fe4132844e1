/*
 * Feeds a spinner from a list of strings, giving every row the same icon resource and background.
 * getItem returns null and getItemId returns 0 for all positions, so a selection has to be
 * resolved by position against items.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.pakrail1.R;

import java.util.List;

public class TrainSpinnerAdapter extends BaseAdapter {

    public List<String> items;
    public LayoutInflater inflater;
    public int iconRes;

    public TrainSpinnerAdapter(Context context, List<String> items, int iconRes) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.iconRes = iconRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A fresh view is inflated on every call, replacing the one passed in. With a null parent,
        // the layout root's layout parameters are dropped.
        view = inflater.inflate(R.layout.view_spinner_train, null);
        view.setBackgroundResource(R.drawable.background1);
        ImageView icon = view.findViewById(R.id.image_spinner_train);
        TextView label = view.findViewById(R.id.text_spinner_train);
        icon.setImageResource(iconRes);
        label.setText(items.get(i));
        return view;
    }

}
