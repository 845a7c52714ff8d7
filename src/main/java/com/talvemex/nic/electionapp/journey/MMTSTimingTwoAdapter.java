/*
 * Shows a second list of MMTS train timings, one row per StationNamesModel.MMTSTimingsTwo, in the
 * same mmts_timings layout and view ids as MMTSTimingAdapter. Each row shows the time, train
 * number and train name read through the model's _2 getters. Binding only copies these strings and
 * keeps no state.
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

public class MMTSTimingTwoAdapter extends RecyclerView.Adapter<MMTSTimingTwoAdapter.ViewHolder>{

    /**
     * Held by reference; the row count follows its size.
     */
    List<StationNamesModel.MMTSTimingsTwo> mmtsTimingsTwoList;

    public MMTSTimingTwoAdapter(List<StationNamesModel.MMTSTimingsTwo> mmtsTimingsTwoList){
        this.mmtsTimingsTwoList = mmtsTimingsTwoList;
    }
    @NonNull
    @Override
    public MMTSTimingTwoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Reuses the mmts_timings layout, so both timing lists look the same.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mmts_timings, viewGroup, false);
        return new MMTSTimingTwoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MMTSTimingTwoAdapter.ViewHolder viewHolder, int i) {
        // All three texts are set on every bind, so recycled rows show only the current item.
        StationNamesModel.MMTSTimingsTwo mmtsTimingsTwo = mmtsTimingsTwoList.get(i);
        viewHolder.mmts_timings.setText(mmtsTimingsTwo.getMmts_timings_2());
        viewHolder.mmts_train_num.setText(mmtsTimingsTwo.getMmts_train_num_2());
        viewHolder.mmts_train_name.setText(mmtsTimingsTwo.getMmts_train_name_2());
    }

    @Override
    public int getItemCount() {
        return mmtsTimingsTwoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView mmts_timings;
        TextView mmts_train_num;
        TextView mmts_train_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view ids match those in MMTSTimingAdapter because the layout is shared.
            mmts_timings = itemView.findViewById(R.id.mmts_timings_txt);
            mmts_train_num = itemView.findViewById(R.id.mmts_train_number);
            mmts_train_name = itemView.findViewById(R.id.mmts_train_name);
        }
    }
}
