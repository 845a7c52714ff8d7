/*
 * Shows station names as selectable tiles and highlights one of them. Tapping a tile passes its
 * index, as a string, and its name to the callback. It then stores that index and rebinds every
 * row so only the tapped tile stays highlighted. Tiles keep the width their layout gives them,
 * with fixed padding, and unselected tiles use the primary dark text colour.
 */
package com.talvemex.nic.electionapp.journey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvemex.nic.electionapp.R;

import java.util.List;

public class StationNameTwoAdapter_mmts extends RecyclerView.Adapter<StationNameTwoAdapter_mmts.ViewHolder> {

    List<StationNamesModel.StationNameTwoModel> stationNamesTwoModels;
    Activity activity;
    private final StationNameTwoAdapter_mmts.StationNameInterface2 mCallback;
    /**
     * Index of the highlighted row; 0 until the first tap. If the list is empty, no row matches
     * it.
     */
    private int row_index = 0;

    private int screenWidth = 0;

    public  StationNameTwoAdapter_mmts(Activity activity, List<StationNamesModel.StationNameTwoModel> stationNamesTwoModels,
                                       StationNameTwoAdapter_mmts.StationNameInterface2 mCallback) {
        this.activity = activity;
        this.stationNamesTwoModels = stationNamesTwoModels;
        this.mCallback = mCallback;
    }

    @Override
    public StationNameTwoAdapter_mmts.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.station_names, parent, false);

        return new StationNameTwoAdapter_mmts.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull StationNameTwoAdapter_mmts.ViewHolder holder, int position) {

        StationNamesModel.StationNameTwoModel stationNameTwoModel = stationNamesTwoModels.get(position);

        holder.station_name_txt.setText(stationNameTwoModel.getStation_name());

        // The callback is called before row_index changes, and the index is sent as text, e.g. row
        // 2 becomes "2".
        holder.station_name_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                StationNamesModel.StationNameTwoModel stationNameTwoModel = stationNamesTwoModels.get(position);

                mCallback.onClick(position + "", stationNameTwoModel.getStation_name());
                row_index = position;
                notifyDataSetChanged();
            }
        });

        // Each branch sets the background and both text colours, so recycled holders show the
        // correct state. The selected tile has white text on primary dark; the others have primary
        // dark text on the rounded drawable.
        if (row_index == position) {
            holder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.towards_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.parent_layout_station.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        } else {

            holder.parent_layout_station.setBackground(activity.getResources().getDrawable(R.drawable.corner_bg_new_jp));
            holder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            holder.towards_txt.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public int getItemCount() {
        return stationNamesTwoModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout station_name_layout, parent_layout_station;

        TextView station_name_txt, towards_txt;

        public ViewHolder(View view) {
            super(view);

            parent_layout_station = view.findViewById(R.id.parent_layout_station);
            towards_txt = view.findViewById(R.id.towards_txt);
            station_name_txt = view.findViewById(R.id.station_name_txt);
            station_name_layout = view.findViewById(R.id.station_name_layout);
            // setPadding takes raw pixels (left, top, right, bottom), so the padding's visible
            // size varies with screen density.
            station_name_layout.setPadding(20,5,20,5);
        }
    }

    /**
     * Implemented by the caller to receive the tapped row's index as a decimal string and its
     * station name.
     */
    public interface StationNameInterface2{
        public void onClick(String position, String stationName);
    }

    /**
     * Reads the default display's width in pixels on the first call and caches it in screenWidth.
     * Later calls return the cached value.
     */
    public int getScreenWidth(Context applicationContext) {
        if (screenWidth == 0) {
            Display display = ((WindowManager)applicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            screenWidth = screenSize.x;
        }
        return screenWidth;
    }
}
