/*
 * Lists station names in a RecyclerView as selectable items, with one item highlighted at a time.
 * The highlighted position is kept in row_index. Tapping an item sends its position and name to
 * the supplied callback, moves row_index to it and redraws every row, so the old highlight clears.
 * Each item's outer layout is sized to a third of the display width, which getScreenWidth reads
 * once and caches.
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

public class StationNamesAdapter extends RecyclerView.Adapter<StationNamesAdapter.ViewHolder> {


    Activity activity;
    List<StationNamesModel> stationNamesModels;
    /**
     * Position of the highlighted item; starting at 0 means the first item is highlighted before
     * any tap.
     */
    private int row_index = 0;
    /**
     * Cached display width in pixels; 0 means getScreenWidth has not read it yet.
     */
    private int screenWidth = 0;

    /**
     * Receives the tapped item's position as a decimal string, together with its station name.
     */
    public interface StationNameInterface {
        void onClick(String position, String stationName);
    }
    private final StationNameInterface mCallback;
    public StationNamesAdapter(Activity mActivity, List<StationNamesModel> stationNamesModels,int screenWitdth,StationNameInterface mCallback) {
        this.activity = mActivity;
        this.stationNamesModels = stationNamesModels;
        this.mCallback=mCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout's params resolve against it.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.station_names,viewGroup,false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        final StationNamesModel stationNamesModel=stationNamesModels.get(i);

        viewHolder.station_name_txt.setText(stationNamesModel.getStation_name());


        // The listener keeps this bind's position i and reads the station name from the list again
        // when tapped.
        viewHolder.station_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StationNamesModel stationNamesModel=stationNamesModels.get(i);
                // Position 3 is sent as "3".
                mCallback.onClick(i+"",stationNamesModel.getStation_name());
                row_index=i;
                // Rebinds every row, so the previous row reverts to the plain style and the tapped
                // row shows the highlight.
                notifyDataSetChanged();

            }
        });
        // Both branches set all three styles, so a recycled holder never keeps a previous row's
        // highlight.
        if (row_index==i){
            viewHolder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.towards_txt.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.parent_layout_station.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
        else
        {
            viewHolder.station_name_txt.setTextColor(activity.getResources().getColor(R.color.colorBlack));
            viewHolder.towards_txt.setTextColor(activity.getResources().getColor(R.color.colorBlack));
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
            // Integer division: a 1080-pixel display gives 360-pixel items, and 1081 also gives
            // 360.
            parent_layout_station.getLayoutParams().width = getScreenWidth(itemView.getContext())/3;
            towards_txt=itemView.findViewById(R.id.towards_txt);
            station_name_txt=itemView.findViewById(R.id.station_name_txt);
            station_name_layout=itemView.findViewById(R.id.station_name_layout);
        }


    }


    /**
     * On the first call, reads the default display's width in pixels into screenWidth. Later calls
     * return the cached value, so all holders share one lookup.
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
