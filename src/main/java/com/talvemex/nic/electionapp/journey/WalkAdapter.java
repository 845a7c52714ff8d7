/*
 * Lists the legs of a planned journey. Each row shows the leg's from and to addresses, its mode
 * name, and the first distance and time values from its comma-separated strings. A directions link
 * on each row opens a map view intent from the leg's start coordinates to its end coordinates. The
 * constructor splits the first leg's amount, distance and time into shared arrays, and each bind
 * splits distance and time again for its own row, overwriting those arrays. Creating a view holder
 * also reloads the saved language code from the default shared preferences.
 */
package com.talvemex.nic.electionapp.journey;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.RecommendationModel;

import java.util.List;

public class WalkAdapter extends RecyclerView.Adapter<WalkAdapter.ViewHolder> {
    private boolean click_on_cab = true;
    private int route_type = 1;
    private int click_position = 0;
    private boolean click_on_cab_position_zero = true;
    private boolean click_on_cab_position_two = true;
    private int route_type_zero = 1;
    private int route_type_two = 1;
    /**
     * These start as two-element arrays and are replaced by split results; all binds share them,
     * so after binding they hold the last bound row's values.
     */
    String[] journeyModeAmountArry = new String[2];
    String[] journeyModeDistanceArry = new String[2];
    String[] journeyModeTimeArry = new String[2];
    private String mLanguageCode = "";
    /**
     * Used to launch the directions intent.
     */
    JourneyPlannerNewLive activity;
    SharedPreferences sharedPreferences;
    private String FromLongitudeposition_zero, ToLongitudeposition_zero, FromLongitudeposition_two, ToLongitudeposition_two, FromLatitudeposition_zero, ToLatitudeposition_zero, FromLatitudeposition_two, ToLatitudeposition_two;

    Dialog bottomSheet;

    List<RecommendationModel.JourneyMode> list;

    public WalkAdapter(List<RecommendationModel.JourneyMode> walkModels, JourneyPlannerNewLive activity, Dialog bottomSheet) {
        this.activity = activity;
        this.list = walkModels;
        this.bottomSheet = bottomSheet;
        // Amount, distance and time of the first journey mode, as comma-separated strings; each
        // bind splits its own row's distance and time again. For example, "1.2 km,0.8 km" splits
        // into ["1.2 km", "0.8 km"]. An empty list throws IndexOutOfBoundsException; a missing
        // amount leaves its array as it was. trim removes only the outer whitespace, so parts
        // after a comma keep any leading space.
        if (walkModels.get(0).getJourneyModeAmount() != null)
            journeyModeAmountArry = walkModels.get(0).getJourneyModeAmount().trim().split(",");
        // Unlike the amount, distance and time have no null check, so a null here throws
        // NullPointerException.
        journeyModeDistanceArry = walkModels.get(0).getJourneyModeDistance().trim().split(",");
        journeyModeTimeArry = walkModels.get(0).getJourneyModeTime().trim().split(",");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.walkxml, viewGroup, false);
        // Read again on every holder creation: the value stored under "mLanguageCode", or "" if
        // none.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(viewGroup.getContext());
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Every row gets the walk drawable, whatever its mode name.
        viewHolder.image_details.setBackgroundResource(R.drawable.walk);
        viewHolder.journey_mode_from_address.setText(list.get(position).getJourneyModeFromAddress());
        viewHolder.journey_mode_to_address.setText(list.get(position).getJourneyModeToAddress());
        // Each row shows the first split value of its own leg's distance and time. The " | "
        // separates it from the next field in the layout.
        journeyModeDistanceArry = list.get(position).getJourneyModeDistance().trim().split(",");
        journeyModeTimeArry = list.get(position).getJourneyModeTime().trim().split(",");
        // "1.2 km,0.8 km" shows "1.2 km | ". An empty string splits to [""] and shows " | ". A
        // string of only commas splits to an empty array, so index 0 throws
        // ArrayIndexOutOfBoundsException.
        viewHolder.journey_mode_distance.setText(journeyModeDistanceArry[0] + " | ");
        viewHolder.journey_mode_name.setText(list.get(position).getJourneyModeName());
        // Like distance, this is element 0 of this row's time list.
        viewHolder.journey_mode_time.setText(journeyModeTimeArry[0] + " | ");
        // Labels come from string resources, so they follow the app's locale.
        viewHolder.fromd.setText(R.string.from);
        viewHolder.tood.setText(R.string.to);
        viewHolder.lmcimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.lmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Uses the bind-time position to read that leg's coordinates when tapped.
        viewHolder.get_directions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are joined as text, so a leg from 17.4,78.5 to 17.5,78.4 gives
                // saddr=17.4,78.5&daddr=17.5,78.4; a null coordinate appears as "null".
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" +
                                list.get(position).getJourneyModeFromLatitude() + "," + list.get(position).getJourneyModeFromLongitude() + "&daddr=" + list.get(position).getJourneyModeToLatitude() + "," + list.get(position).getJourneyModeToLongitude()));
                // If no installed app handles the view intent, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once, so binds avoid repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView journey_mode_from_address, journey_mode_to_address, journey_mode_amount, journey_mode_distance, journey_mode_name, journey_mode_time, journey_mode_name_auto_ola, book_ola;
        TextView lmc, get_directions, fromd, tood;
        ImageView lmcimage, ola_icon, image_details;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image_details = itemView.findViewById(R.id.image_details);
            lmcimage = itemView.findViewById(R.id.lmcimage);
            get_directions = itemView.findViewById(R.id.get_directions);
            journey_mode_from_address = itemView.findViewById(R.id.journey_mode_from_address);
            journey_mode_to_address = itemView.findViewById(R.id.journey_mode_to_address);
            // The amount field is looked up under the id amountd.
            journey_mode_amount = itemView.findViewById(R.id.amountd);
            fromd = itemView.findViewById(R.id.fromd);
            tood = itemView.findViewById(R.id.tood);
            journey_mode_distance = itemView.findViewById(R.id.journey_mode_distance);
            journey_mode_name = itemView.findViewById(R.id.journey_mode_name);
            journey_mode_time = itemView.findViewById(R.id.journey_mode_time);
            lmc = itemView.findViewById(R.id.lmc);
            journey_mode_name_auto_ola = itemView.findViewById(R.id.journey_mode_name_auto_ola);
            book_ola = itemView.findViewById(R.id.book_ola);
            ola_icon = itemView.findViewById(R.id.ola_icon);

        }

    }


}
