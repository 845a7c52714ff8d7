/*
 * Shows station names as tiles, each one third of the screen wide, and highlights one selected
 * tile. Tapping a tile passes its index, as a string, and its name to the callback given at
 * construction. It then stores that index as the selection and rebinds all rows so the old
 * highlight clears. Tile 0 is highlighted until the first tap, and the screen width is measured
 * once and cached for all tiles.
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

public class StationNameTwoAdapter extends RecyclerView.Adapter<StationNameTwoAdapter.ViewHolder> {

    List<StationNamesModel.StationNameTwoModel> stationNamesTwoModels;
    Activity activity;
    private final StationNameInterface2 mCallback;
    /**
     * Index of the highlighted row, starting at 0. With an empty list no row matches, so nothing
     * is highlighted.
     */
    private int row_index = 0;

    /**
     * Zero means the width has not been measured yet; getScreenWidth fills it on first use.
     */
    private int screenWidth = 0;

    public  StationNameTwoAdapter(Activity activity, List<StationNamesModel.StationNameTwoModel> stationNamesTwoModels,
                                  StationNameInterface2 mCallback) {
        this.activity = activity;
        this.stationNamesTwoModels = stationNamesTwoModels;
        this.mCallback = mCallback;
    }

    @Override
    public StationNameTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.station_names, parent, false);

        return new StationNameTwoAdapter.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        StationNamesModel.StationNameTwoModel stationNameTwoModel = stationNamesTwoModels.get(position);

        holder.station_name_txt.setText(stationNameTwoModel.getStation_name());

        // The callback runs before the selection changes, so it sees the tapped index and name
        // first. Example: tapping the fourth tile sends "3".
        holder.station_name_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                StationNamesModel.StationNameTwoModel stationNameTwoModel = stationNamesTwoModels.get(position);

                mCallback.onClick(position + "", stationNameTwoModel.getStation_name());
                row_index = position;
                notifyDataSetChanged();
            }
        });

        // Both branches set the background and both text colours, so a recycled holder never keeps
        // a highlight from another row. The selected tile gets white text on the primary dark
        // colour; the others get the rounded drawable and the help-text colour.
        if (row_index == position) {
            holder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.towards_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.parent_layout_station.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.parent_layout_station.setBackground(activity.getResources().getDrawable(R.drawable.corner_bg_new_jp));
            holder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.help_text_color));
            holder.towards_txt.setTextColor(activity.getResources().getColor(R.color.help_text_color));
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
            // Width is fixed at creation to a third of the cached screen width, e.g. 1080 px gives
            // 360 px, so three tiles span the screen.
            parent_layout_station.getLayoutParams().width = getScreenWidth(view.getContext()) / 3;
            towards_txt = view.findViewById(R.id.towards_txt);
            station_name_txt = view.findViewById(R.id.station_name_txt);
            station_name_layout = view.findViewById(R.id.station_name_layout);
        }
    }

    /**
     * Implemented by the caller to learn which station was tapped; position is the row index as a
     * decimal string.
     */
    public interface StationNameInterface2{
        public void onClick(String position, String stationName);
    }

    /**
     * Measures the default display's size in pixels once. Later calls return the cached value even
     * if the display size changes.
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
