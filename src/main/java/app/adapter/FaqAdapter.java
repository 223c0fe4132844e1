/*
 * Shows a list of Info entries as question, topic and answer rows, where tapping any of the three
 * text views flips the answer and topic between shown and hidden. onBindViewHolder fills the text,
 * attaches one toggle listener to the three views and passes answer and topic to
 * TrainHelper.hideViews. toggleAnswer reads only the answer's visibility to decide which way to
 * flip.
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
import app.data.TrainHelper;
import app.model.Info;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    public LayoutInflater inflater;
    public List<Info> faqs;
    /**
     * Only checked for null by the row click handler; FaqClickListener declares no methods to
     * call.
     */
    public FaqClickListener clickListener;

    public FaqAdapter(Context context, List<Info> faqs) {
        this.inflater = LayoutInflater.from(context);
        this.faqs = faqs;
    }

    @Override
    public FaqAdapter.FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_faq, parent, false);
        FaqAdapter.FaqViewHolder holder = new FaqAdapter.FaqViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FaqAdapter.FaqViewHolder holder, final int position) {
        // One listener object serves all three text views of the row, so a tap on any of them
        // toggles the same holder.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAnswer(holder,v);
            }
        };
        holder.questionView.setOnClickListener(onClickListener);
        holder.answerView.setOnClickListener(onClickListener);
        holder.topicView.setOnClickListener(onClickListener);
        Info faq = faqs.get(position);
        Log.e("Feed Adapter", faq.answer);
        holder.questionView.setText(faq.question);
        holder.answerView.setText(faq.answer);
        holder.topicView.setText(faq.topic);
        // Runs on every bind, so a recycled holder does not keep the visibility that the row it
        // showed before was left in.
        TrainHelper.hideViews(holder.topicView, holder.answerView);
    }

    /**
     * Only the answer's state decides: GONE shows both answer and topic, while VISIBLE or
     * INVISIBLE sends both to hideViews.
     */
    private static void toggleAnswer(FaqViewHolder holder, View v) {
        if (holder.answerView.getVisibility() == View.GONE) {
            for (View view : new View[]{holder.answerView, holder.topicView}) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            TrainHelper.hideViews(holder.answerView, holder.topicView);
        }
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    public class FaqViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public TextView questionView;
        public TextView topicView;
        public TextView answerView;

        public FaqViewHolder(View itemView) {

            super(itemView);
            questionView = itemView.findViewById(R.id.faq_question);
            answerView = itemView.findViewById(R.id.faq_answer);
            topicView = itemView.findViewById(R.id.faq_topic);
            // Taps on the question, answer and topic reach the toggle listener set in
            // onBindViewHolder; this listener gets taps on the rest of the row.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // the listener has no callback; only the position is read
            if (clickListener != null) {
                getAdapterPosition();
            }
        }

    }

    public interface FaqClickListener {
    }

}
