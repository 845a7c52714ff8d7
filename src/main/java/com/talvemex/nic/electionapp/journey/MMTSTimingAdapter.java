/*
 * Shows a list of MMTS train timings, one row per StationNamesModel.MMTSTimings, each with its
 * time, train number and train name. It only copies the model's three strings into the
 * mmts_timings layout and keeps no state of its own.
 */
package com.talvemex.nic.electionapp.journey;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.nic.electionapp.R;

import java.util.List;

public class MMTSTimingAdapter extends RecyclerView.Adapter<MMTSTimingAdapter.ViewHolder>{

    /**
     * Held by reference; its size sets the row count, so changes need a notify call to show.
     */
    List<StationNamesModel.MMTSTimings> mmtsTimingsList;

    public MMTSTimingAdapter (List<StationNamesModel.MMTSTimings> mmtsTimingsList){
        this.mmtsTimingsList = mmtsTimingsList;
    }


    @NonNull
    @Override
    public MMTSTimingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching, so RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mmts_timings, viewGroup, false);
       return new MMTSTimingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MMTSTimingAdapter.ViewHolder viewHolder, int i) {
        // Each bind reads the item at i and overwrites all three texts, so no value lingers in a
        // recycled row.
        StationNamesModel.MMTSTimings mmtsTimings = mmtsTimingsList.get(i);
        viewHolder.mmts_timings.setText(mmtsTimings.getMmts_timings());
        viewHolder.mmts_train_number.setText(mmtsTimings.getMmts_train_num());
        viewHolder.mmts_train_name.setText(mmtsTimings.getMmts_train_name());
    }

    @Override
    public int getItemCount() {
        return mmtsTimingsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView mmts_timings;
        TextView mmts_train_number;
        TextView mmts_train_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The timing text sits in the view with id mmts_timings_txt.
            mmts_timings = itemView.findViewById(R.id.mmts_timings_txt);
            mmts_train_number = itemView.findViewById(R.id.mmts_train_number);
            mmts_train_name = itemView.findViewById(R.id.mmts_train_name);
        }
    }
}
