/*
 * The adapter binds a list of recommendations to inflated rows. Each row shows four values
 * formatted from string resources. When a listener was passed in, a tap on a row hands that row's
 * recommendation to the listener.
 */
package com.talvemex.nic.electionapp.journey;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.RecommendationModel;

import java.util.List;

/**
 * The journey recommendations (name, distance, time, amount), one a row, for JourneyPlannerNewLive
 * and JourneyPlanner. Rows are tappable only where a listener is given.
 */
public class RecommendationListAdapter extends RecyclerView.Adapter<RecommendationListAdapter.ViewHolder> {

    /** Told which recommendation was tapped. */
    public interface Listener {
        void onRecommendation(RecommendationModel.JourneyRecommendation recommendation);
    }

    Context context;
    List<RecommendationModel.JourneyRecommendation> list;
    /**
     * This may be null, and then no row gets a click handler.
     */
    Listener listener;

    /**
     * The list is kept as given, not copied, and it must not be null, because getItemCount reads
     * its size.
     */
    public RecommendationListAdapter(Context context, List<RecommendationModel.JourneyRecommendation> list, Listener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.journey_recommendation_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.recommendation_name.setText(list.get(position).getRecommendationName());
        // Each of these resources is a format string with one slot, filled by the recommendation's
        // value.
        holder.recommendation_distance.setText(context.getString(R.string.distance_km, list.get(position).getJourneyDistance()));
        holder.recommendation_time.setText(context.getString(R.string.journey_time_min, list.get(position).getJourneyTime()));
        holder.recommendation_amount.setText(context.getString(R.string.journey_amount_rs, list.get(position).getJourneyAmount()));
        // Without a listener no click handler is set at all, so the row ignores taps.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time picks the item that is passed on.
                    listener.onRecommendation(list.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView recommendation_name, recommendation_distance, recommendation_time, recommendation_amount;

        public ViewHolder(View v) {
            super(v);
            recommendation_name = v.findViewById(R.id.recommendation_name);
            recommendation_distance = v.findViewById(R.id.recommendation_distance);
            recommendation_time = v.findViewById(R.id.recommendation_time);
            recommendation_amount = v.findViewById(R.id.recommendation_amount);
        }
    }
}
