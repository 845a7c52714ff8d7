/*
 * Lists station timing rows in a RecyclerView, each showing a timing string and its from_to label.
 * The timing text is coloured by the station that the label names. Every bind reads the model at
 * its position and sets both text and colour, so recycled rows always get the right colour.
 */
package com.talvemex.nic.electionapp.journey;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.nic.electionapp.R;

import java.util.List;

public class StationTimingsAdapter extends RecyclerView.Adapter<StationTimingsAdapter.ViewHolder> {

    /**
     * Held by reference, so later changes to the caller's list show only after the adapter is
     * notified.
     */
    List< StationNamesModel.StationTimingsModel> stationTimingsModelList;
    Activity activity;

    public StationTimingsAdapter(Activity activity,List<StationNamesModel.StationTimingsModel> stationTimingsModels) {
        this.stationTimingsModelList=stationTimingsModels;
        this.activity=activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.station_timings,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // One lookup per bind; text and colour both come from this model.
        final StationNamesModel.StationTimingsModel stationTimingsModel=stationTimingsModelList.get(i);
        viewHolder.station_timings_txt.setText(stationTimingsModel.getStation_timings());
        viewHolder.from_to_tv.setText(stationTimingsModel.getFrom_to());

            // Matching is case-insensitive, so "Nagole" and "NAGOLE" both match. A null from_to
            // throws NullPointerException. Other names get the layout's black, whatever colour the
            // recycled holder last had.
            switch (stationTimingsModel.getFrom_to().toLowerCase()){
                // Nagole rows get colorPrimaryDark timing text.
                case "nagole":
                    viewHolder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    break;
                // Miyapur and "l b nagar" both map to red.
                case "miyapur":
                    viewHolder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.red));
                    break;
                case "l b nagar":
                    viewHolder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.red));
                    break;
                default:
                    viewHolder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.colorBlack));
            }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return stationTimingsModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView station_timings_txt,from_to_tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            station_timings_txt=itemView.findViewById(R.id.station_timings_txt);
            from_to_tv=itemView.findViewById(R.id.from_to_tv);
        }
    }
}
