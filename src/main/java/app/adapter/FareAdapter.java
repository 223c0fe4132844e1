/*
 * Builds one row per Schedule with the train's name, number, distance, duration, stop count and a
 * cell for each fare class. Before filling a row, onBindViewHolder runs TrainHelper.computeFare on
 * its Schedule, then calls bindFareCell for seven cells. bindFareCell labels each cell with
 * fareClassName, which picks English or alternate-language names through Settings.isEnglish, and
 * it hides cells for classes the train does not offer. A row tap is handed to clickListener with
 * the adapter position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.pakrail1.R;
import app.callback.ItemClickListener;
import app.data.TrainHelper;
import app.model.Schedule;
import app.util.Settings;

import java.util.List;

public class FareAdapter extends RecyclerView.Adapter<FareAdapter.FareViewHolder> {

    public ItemClickListener clickListener;

    public LayoutInflater inflater;
    /**
     * Held by reference, so later changes to the caller's list show up only after the adapter is
     * notified.
     */
    public List<Schedule> fares;

    public FareAdapter(Context context, List<Schedule> fares) {
        this.inflater = LayoutInflater.from(context);
        this.fares = fares;
    }

    /**
     * Maps a one-letter class code to its display name, e.g. "b" gives "AC Business" in English. A
     * code other than e, b, a, s, f or p gives an empty string in both languages, and a null code
     * throws NullPointerException from the switch.
     */
    public static String fareClassName(String code) {
        String str = "";
        switch (code) {
            case "e":
                str = "Economy";
                break;
            case "b":
                str = "AC Business";
                break;
            case "a":
                str = "AC Standard";
                break;
            case "s":
                str = "AC Sleeper";
                break;
            case "f":
                str = "First Sleeper";
                break;
            case "p":
                str = "AC Parlour";
                break;
        }
        if (Settings.isEnglish()) {
            return str;
        }
        // Reached only when the language is not English; it overwrites str with the
        // alternate-language name for the same six codes.
        switch (code) {
            case "e":
                str = "\u0627\u06a9\u0646\u0627\u0645\u06cc";
                break;
            case "b":
                str = "\u0627\u06d2\u0633\u06cc \u0628\u0632\u0646\u0633";
                break;
            case "a":
                str = "\u0627\u06d2\u0633\u06cc \u0627\u0633\u0679\u06cc\u0646\u0688\u0631\u0688";
                break;
            case "s":
                str = "\u0627\u06d3\u0633\u06cc \u0633\u0644\u06cc\u067e\u0631";
                break;
            case "f":
                str = "\u0641\u0631\u0633\u0679 \u06a9\u0644\u0627\u0633 \u0633\u0644\u06cc\u067e\u0631";
                break;
            case "p":
                str = "\u0627\u06d2\u0633\u06cc \u067e\u0627\u0631\u0644\u0631";
                break;
        }
        return str;
    }

    @Override
    public FareAdapter.FareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_fare, parent, false);
        FareAdapter.FareViewHolder holder = new FareAdapter.FareViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FareAdapter.FareViewHolder holder, int position) {
        Schedule schedule = fares.get(position);
        // Runs before any fare field is read, so every cell below shows the values that
        // computeFare leaves in the schedule.
        TrainHelper.computeFare(schedule);
        holder.nameView.setText(schedule.trainName);
        // The number is trainId followed directly by direction, e.g. 45 and "UP" give "45UP".
        holder.numberView.setText(TrainHelper.format("%d%s", schedule.trainId, schedule.direction));
        holder.distanceView.setText(String.valueOf(schedule.distance));
        holder.durationView.setText(Settings.formatDuration(schedule.duration));
        holder.stopsView.setText(String.valueOf(schedule.lastIndex));
        // The es and eb cells both take economyFare and code "e"; bindFareCell tells them apart
        // only by the view's id.
        bindFareCell(holder.esFareView, schedule.economyFare, schedule.classCodes, schedule.distance, "e");
        bindFareCell(holder.ebFareView, schedule.economyFare, schedule.classCodes, schedule.distance, "e");
        // Each cell takes its own fare field, and classCodes lists the classes this train offers.
        bindFareCell(holder.bFareView, schedule.businessFare, schedule.classCodes, schedule.distance, "b");
        bindFareCell(holder.aFareView, schedule.standardFare, schedule.classCodes, schedule.distance, "a");
        bindFareCell(holder.sFareView, schedule.sleeperFare, schedule.classCodes, schedule.distance, "s");
        bindFareCell(holder.fFareView, schedule.firstFare, schedule.classCodes, schedule.distance, "f");
        bindFareCell(holder.pFareView, schedule.parlorFare, schedule.classCodes, schedule.distance, "p");
    }

    public final void bindFareCell(TextView fareView, int fare, String classCodes, int distance, String fareClassCode) {
        // classCodes must be non-null. The offer check is a substring test, so a class counts as
        // offered when its letter appears anywhere in classCodes.
        String name = fareClassName(fareClassCode);
        // A cell is hidden when its fare is zero or the train does not list that class.
        if (fare == 0 || !classCodes.contains(fareClassCode)) {
            fareView.setVisibility(View.GONE);
        } else {
            // The eb and es cells are recognised by view id, not by a parameter. A distance of
            // exactly 500 already takes the +100 branch.
            if (fareView.getId() == R.id.textView_train_fare_eb) {
                // The eb cell adds a surcharge, e.g. 300 becomes 350 for 120 km and 400 for
                // 620 km.
                fare = distance < 500 ? fare + 50 : fare + 100;
                // Appends a space and the suffix from Settings, so the eb cell reads "Economy"
                // followed by that label.
                name += " " + Settings.ebLabel();
            } else if (fareView.getId() == R.id.textView_train_fare_es) {
                name += " " + Settings.esLabel();
            }
            // Shown again, as a recycled row may have hidden this cell for another train.
            fareView.setVisibility(View.VISIBLE);
            // The final text is the name, a colon and the fare, e.g. "AC Standard: 1500".
            fareView.setText(TrainHelper.format("%s: %d", name, fare));
        }
    }


    @Override
    public int getItemCount() {
        return fares.size();
    }

    /**
     * Each holder looks up its twelve text views once; bindFareCell then decides on each bind
     * which fare cells are visible.
     */
    public class FareViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView nameView;
        public TextView numberView;
        public TextView ebFareView;
        public TextView esFareView;
        public TextView bFareView;
        public TextView aFareView;
        public TextView sFareView;
        public TextView fFareView;
        public TextView pFareView;
        public TextView distanceView;
        public TextView durationView;
        public TextView stopsView;

        public FareViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView_train_name);
            numberView = itemView.findViewById(R.id.textView_train_number);
            distanceView = itemView.findViewById(R.id.textView_train_from);
            durationView = itemView.findViewById(R.id.textView_train_to);
            stopsView = itemView.findViewById(R.id.textView_train_stops);
            ebFareView = itemView.findViewById(R.id.textView_train_fare_eb);
            esFareView = itemView.findViewById(R.id.textView_train_fare_es);
            bFareView = itemView.findViewById(R.id.textView_train_fare_b);
            aFareView = itemView.findViewById(R.id.textView_train_fare_a);
            sFareView = itemView.findViewById(R.id.textView_train_fare_s);
            fFareView = itemView.findViewById(R.id.textView_train_fare_f);
            pFareView = itemView.findViewById(R.id.textView_train_fare_p);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and the value of getAdapterPosition() to the listener; nothing happens when
            // no listener is set.
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }

    }

}
