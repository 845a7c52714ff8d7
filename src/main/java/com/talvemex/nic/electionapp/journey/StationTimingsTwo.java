/*
 * Binds station timing rows from a list of StationTimingsModel, showing the timing and its from_to
 * label in the station_timings layout. Each bind picks the timing colour from the lowercased
 * from_to.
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

public class StationTimingsTwo extends RecyclerView.Adapter<StationTimingsTwo.ViewHolder> {

    /**
     * Kept by reference; the adapter never copies or changes it.
     */
    List<StationNamesModel.StationTimingsModel> stationTimingsModelTwoList;
    private Activity activity;

    public StationTimingsTwo(Activity activity,List<StationNamesModel.StationTimingsModel> stationTimingsModelTwoList) {
        this.activity=activity;
        this.stationTimingsModelTwoList=stationTimingsModelTwoList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView attaches the view.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.station_timings,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // get(position) is called again for each field rather than held in a local.
        holder.station_timings_txt.setText(stationTimingsModelTwoList.get(position).getStation_timings());
        holder.from_to_tv.setText(stationTimingsModelTwoList.get(position).getFrom_to());
        // Lowercased before matching, so case in from_to does not matter. A null from_to throws
        // NullPointerException, and unmatched names get the layout's black again.
        switch (stationTimingsModelTwoList.get(position).getFrom_to().toLowerCase()){
            // "nagole" gives colorPrimaryDark timing text.
            case "nagole":
                holder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                break;
            // Miyapur and "l b nagar" share red.
            case "miyapur":
                holder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            case "l b nagar":
                holder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            default:
                holder.station_timings_txt.setTextColor(activity.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list shows nothing.
        return stationTimingsModelTwoList.size();
    }

    /**
     * Finds both text views once per holder, so binds only set values.
     */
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
