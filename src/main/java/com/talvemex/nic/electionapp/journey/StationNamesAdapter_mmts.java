/*
 * Lists station names in a RecyclerView with one highlighted item, tracked in row_index from 0. A
 * tap passes the position as a string and the station name to the callback, then moves the
 * highlight and rebinds every row. Unselected items use colorPrimaryDark text rather than black.
 * Item widths come from the layout, and each holder adds fixed padding.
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

public class StationNamesAdapter_mmts extends RecyclerView.Adapter<StationNamesAdapter_mmts.ViewHolder> {


    Activity activity;
    List<StationNamesModel> stationNamesModels;
    /**
     * Index of the highlighted row; 0 highlights the first row until a tap changes it.
     */
    private int row_index = 0;
    private int screenWidth = 0;

    /**
     * Called with the tapped position as text, for example "2", and that row's station name.
     */
    public interface StationNameInterface {
        void onClick(String position, String stationName);
    }
    private final StationNameInterface mCallback;
    public StationNamesAdapter_mmts(Activity mActivity, List<StationNamesModel> stationNamesModels, int screenWitdth, StationNameInterface mCallback) {
        this.activity = mActivity;
        this.stationNamesModels = stationNamesModels;
        this.mCallback=mCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Not attached here, because RecyclerView attaches the returned view itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.station_names,viewGroup,false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        final StationNamesModel stationNamesModel=stationNamesModels.get(i);

        viewHolder.station_name_txt.setText(stationNamesModel.getStation_name());


        // Captures the bind-time position i and looks up the model again at tap time.
        viewHolder.station_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StationNamesModel stationNamesModel=stationNamesModels.get(i);
                mCallback.onClick(i+"",stationNamesModel.getStation_name());
                row_index=i;
                // Rebinds every row so only the new row_index draws highlighted.
                notifyDataSetChanged();

            }
        });
        // Each branch sets text colours and background, so recycled holders show the right state.
        if (row_index==i){
            viewHolder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.towards_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.parent_layout_station.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
        else
        {
            // Unselected text here uses colorPrimaryDark, the same colour as the selected
            // background.
            viewHolder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            viewHolder.towards_txt.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            viewHolder.parent_layout_station.setBackground(activity.getResources().getDrawable(R.drawable.corner_bg_new_jp));
        }


    }

    @Override
    public int getItemCount() {
        return stationNamesModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView station_name_txt,towards_txt;
        RelativeLayout station_name_layout,parent_layout_station;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            parent_layout_station=itemView.findViewById(R.id.parent_layout_station);
            towards_txt=itemView.findViewById(R.id.towards_txt);
            station_name_txt=itemView.findViewById(R.id.station_name_txt);
            station_name_layout=itemView.findViewById(R.id.station_name_layout);
            // setPadding takes raw pixels, so 20 and 5 are not scaled for screen density.
            station_name_layout.setPadding(20,5,20,5);
        }


    }


    /**
     * Reads the default display width in pixels once and caches it in screenWidth; 0 means not yet
     * read.
     */
    public int getScreenWidth(Context c){
        if(screenWidth == 0) {
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }


}
