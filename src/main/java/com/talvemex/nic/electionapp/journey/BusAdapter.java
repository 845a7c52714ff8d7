/*
 * Binds the legs of a recommended journey, one RecommendationModel.JourneyMode per row, into cards
 * showing addresses, distance, time, fare and a mode icon. Rows whose mode is "others" become cab
 * rows with a cab/auto choice and a book_ola button that hands off to
 * JourneyPlannerNewLive.callOla(). Other rows get a directions link that opens a maps URL for that
 * leg. The cab/auto choice lives in adapter fields (click_position, click_on_cab and the flags for
 * rows 0 and 2). Tap listeners set these fields and notifyDataSetChanged() applies them to every
 * row, so the choice survives rebinding and holder recycling.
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

import com.bumptech.glide.Glide;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.RecommendationModel;

import java.util.List;

public class BusAdapter extends RecyclerView.Adapter<BusAdapter.ViewHolder> {
    /**
     * Whether the last name tap picked cab (true) or auto (false); it only affects the colours of
     * the row at click_position.
     */
    private boolean click_on_cab = true;
    /**
     * Coordinates of row 2 as strings, rewritten on every bind of row 2 and on every name or auto
     * tap there.
     */
    private String FromLatitudeposition_two;
    private String FromLongitudeposition_two;
    private String ToLatitudeposition_two;
    private String ToLongitudeposition_two;
    JourneyPlannerNewLive activity;
    List<RecommendationModel.JourneyMode> list;
    /**
     * Coordinates of row 0 as strings, rewritten on every bind of row 0 and on every name or auto
     * tap there.
     */
    private String FromLatitudeposition_zero;
    private String FromLongitudeposition_zero;
    private String ToLatitudeposition_zero;
    private String ToLongitudeposition_zero;
    private int route_type = 1;
    /**
     * Starts at 0, so before any tap row 0 counts as selected with cab chosen, which matches the
     * default colours.
     */
    private int click_position = 0;
    /**
     * Per-row icon choice for rows 0 and 2: true draws the cab icon, false the auto icon; each
     * stays cab until that row's auto label is tapped.
     */
    private boolean click_on_cab_position_zero = true;
    private boolean click_on_cab_position_two = true;
    private int route_type_zero = 1;
    private int route_type_two = 1;
    private String mLanguageCode = "";
    Dialog bottomSheet;
    SharedPreferences sharedPreferences;
    /**
     * Stores references only; the list is read live by every bind and by every tap listener, so a
     * change to it needs a notify call.
     */
    public BusAdapter(List<RecommendationModel.JourneyMode> list, JourneyPlannerNewLive activity, Dialog bottomSheet) {
        this.activity = activity;
        this.list = list;
        this.bottomSheet = bottomSheet;
    }
    @NonNull
    @Override
    public BusAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i){
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.busadapter, viewGroup, false);
        // Read once per new holder, not per bind; the language code is "" when the key was never
        // saved.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(viewGroup.getContext());
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        return new BusAdapter.ViewHolder(view);
    }
    /**
     * View.setBackground(Drawable), used for the row 0 and row 2 icons below, exists only from API
     * 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull BusAdapter.ViewHolder viewHolder, final int i){
        // First icon pass: row 1 always loads the mode's own icon through Glide; row 2 does so
        // only for Walk and otherwise shows the cab drawable; row 0 shows the bus drawable for
        // Walk and the cab drawable otherwise. Rows past index 2 get no image in this block.
        if (i == 1){
            Glide.with(activity).load(list.get(i).getJourneyModeIcon()).into(viewHolder.image_details);
        }if (i != 0){
            if (i == 2){
                if (list.get(i).getJourneyModeName().equalsIgnoreCase("Walk"))
                    Glide.with(activity).load(list.get(i).getJourneyModeIcon()).into(viewHolder.image_details);
                else
                    viewHolder.image_details.setBackgroundResource(R.drawable.cab_icon_blue);
            }
        }
        else{
            // For Walk at row 0, Glide is given the resource id from getImage; an id of 0 means no
            // drawable named bus was found.
            if (list.get(i).getJourneyModeName().equalsIgnoreCase("Walk"))
                Glide.with(activity).load(getImage("")).into(viewHolder.image_details);
            else
                viewHolder.image_details.setBackgroundResource(R.drawable.cab_icon_blue);
        }
        viewHolder.journey_mode_from_address.setText(list.get(i).getJourneyModeFromAddress());
        viewHolder.distancetx.setText(R.string.distance);
        viewHolder.fromd.setText(R.string.from);
        viewHolder.tood.setText(R.string.to);
        viewHolder.timetx.setText(R.string.time);
        viewHolder.journey_mode_to_address.setText(list.get(i).getJourneyModeToAddress());
        // Only null becomes "NA"; an empty amount string is shown as empty.
        if (list.get(i).getJourneyModeAmount() == null)
            viewHolder.journey_mode_amount.setText("NA");
        else
            viewHolder.journey_mode_amount.setText(list.get(i).getJourneyModeAmount());

        // String concatenation turns the distance into text whatever its type, followed by one
        // trailing space.
        viewHolder.journey_mode_distance.setText(list.get(i).getJourneyModeDistance() + " ");
        // The name is the leg's own mode. Rows of mode "others" overwrite it with "Cab" below.
        viewHolder.journey_mode_name.setText(list.get(i).getJourneyModeName());
        viewHolder.journey_mode_time.setText(list.get(i).getJourneyModeTime() + "  ");

        viewHolder.lmcimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        viewHolder.lmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The route runs from this row's origin to this row's destination. list.get(i) is read at
        // tap time, so the tap uses whatever sits at that index then.
        viewHolder.get_directions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saddr and daddr carry "lat,lng" pairs; the URL goes to whichever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + list.get(i).getJourneyModeFromLatitude() + "," + list.get(i).getJourneyModeFromLongitude() + "&daddr=" + list.get(i).getJourneyModeToLatitude() + "," + list.get(i).getJourneyModeToLongitude()));
                activity.startActivity(intent);
            }
        });
        // Every row starts with the layout's colours: the cab name dark, the auto name muted.
        viewHolder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        viewHolder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
        // Rows of mode "others" become bookable cab rows: directions are hidden and the booking
        // button and auto option are shown; other rows get the layout's views back. Colours are
        // swapped only on the row that matches click_position.
        if (list.get(i).getJourneyModeName().toLowerCase().equalsIgnoreCase("others")){
            viewHolder.get_directions.setVisibility(View.GONE);
            viewHolder.book_ola.setVisibility(View.VISIBLE);
            viewHolder.journey_mode_name_auto_ola.setVisibility(View.VISIBLE);
            viewHolder.journey_mode_name.setText("Cab");
            viewHolder.ola_icon.setVisibility(View.VISIBLE);
            if (click_position == i){
                if (click_on_cab) {
                    viewHolder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    viewHolder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
                }
                else {
                    viewHolder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    viewHolder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
                }
            }
        } else {
            // Visibility is reset on non-cab rows because a recycled holder may still show the
            // cab-row views from an earlier bind.
            viewHolder.get_directions.setVisibility(View.VISIBLE);
            viewHolder.book_ola.setVisibility(View.GONE);
            viewHolder.journey_mode_name_auto_ola.setVisibility(View.GONE);
            viewHolder.ola_icon.setVisibility(View.GONE);
        }
        // Marks this row as selected with cab chosen. For rows 0 and 2 it also sets that row's
        // icon flag and stores its coordinates. i is the position captured when this row was
        // bound.
        viewHolder.journey_mode_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_position = i;
                click_on_cab = true;
                switch (i){
                    case 0:
                        click_on_cab_position_zero = true;
                        FromLatitudeposition_zero = ""+ list.get(i).getJourneyModeFromLatitude();
                        FromLongitudeposition_zero = "" + list.get(i).getJourneyModeFromLongitude();
                        ToLatitudeposition_zero = "" + list.get(i).getJourneyModeToLatitude();
                        ToLongitudeposition_zero = "" + list.get(i).getJourneyModeToLongitude();
                        break;
                    case 2:
                        click_on_cab_position_two = true;
                        FromLatitudeposition_two = "" + list.get(i).getJourneyModeFromLatitude();
                        FromLongitudeposition_two = "" + list.get(i).getJourneyModeFromLongitude();
                        ToLatitudeposition_two = "" + list.get(i).getJourneyModeToLatitude();
                        ToLongitudeposition_two = "" + list.get(i).getJourneyModeToLongitude();
                        break;

                }
                // Rebinds every visible row so the colour swap and the icon flags are drawn;
                // without it the fields change but the screen does not.
                notifyDataSetChanged();
            }
        });
        // Mirror of the name tap: same selection and coordinates, but it picks auto and clears the
        // icon flag of row 0 or 2.
        viewHolder.journey_mode_name_auto_ola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_position = i;
                click_on_cab = false;
                switch (i){
                    case 0:
                        click_on_cab_position_zero = false;
                        FromLatitudeposition_zero = ""+ list.get(i).getJourneyModeFromLatitude();
                        FromLongitudeposition_zero = "" + list.get(i).getJourneyModeFromLongitude();
                        ToLatitudeposition_zero = "" + list.get(i).getJourneyModeToLatitude();
                        ToLongitudeposition_zero = "" + list.get(i).getJourneyModeToLongitude();
                        break;
                    case 2:
                        click_on_cab_position_two = false;
                        FromLatitudeposition_two = "" + list.get(i).getJourneyModeFromLatitude();
                        FromLongitudeposition_two = "" + list.get(i).getJourneyModeFromLongitude();
                        ToLatitudeposition_two = "" + list.get(i).getJourneyModeToLatitude();
                        ToLongitudeposition_two = "" + list.get(i).getJourneyModeToLongitude();
                        break;

                }
                notifyDataSetChanged();
            }
        });
        viewHolder.book_ola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking is delegated to the activity; no row data is passed along.
                activity.callOla();
            }
        });
        // Second icon pass: for rows 0 and 2 that aren't Walk, the per-row flag picks the cab or
        // auto background, overriding the first pass. Example: tapping auto on row 2 sets
        // click_position 2, click_on_cab false and the row 2 flag false. The rebind then shows row
        // 2 with auto coloured dark and auto_icon_blue, while row 0 keeps its own icon.
        if (i != 0){
            if (i == 2){
                if (!list.get(i).getJourneyModeName().equalsIgnoreCase("Walk"))
                {
                    if (click_on_cab_position_two)
                        viewHolder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.cab_icon_blue));
                    else
                        viewHolder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.auto_icon_blue));
                }
                FromLatitudeposition_two = "" + list.get(i).getJourneyModeFromLatitude();
                FromLongitudeposition_two = "" + list.get(i).getJourneyModeFromLongitude();
                ToLatitudeposition_two = "" + list.get(i).getJourneyModeToLatitude();
                ToLongitudeposition_two = "" + list.get(i).getJourneyModeToLongitude();
            }
        }
        else{
            if (!list.get(i).getJourneyModeName().equalsIgnoreCase("Walk"))
            {
                if (click_on_cab_position_zero)
                    viewHolder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.cab_icon_blue));
                else
                    viewHolder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.auto_icon_blue));
            }
            // Coordinates are copied again on every bind of row 0, so these fields hold the values
            // from the latest bind or tap.
            FromLatitudeposition_zero = "" + list.get(i).getJourneyModeFromLatitude();
            FromLongitudeposition_zero = "" + list.get(i).getJourneyModeFromLongitude();
            ToLatitudeposition_zero = "" + list.get(i).getJourneyModeToLatitude();
            ToLongitudeposition_zero = "" + list.get(i).getJourneyModeToLongitude();
        }
    }
    @Override
    public int getItemCount(){
        // One row per journey leg.
        return list.size();
    }
    /**
     * Looks up every child view once per holder, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image_details;
        ImageView lmcimage;

        TextView get_directions;
        TextView journey_mode_from_address;
        TextView journey_mode_to_address;

        TextView journey_mode_amount;
        TextView fromd, tood, timetx;
        TextView journey_mode_distance;
        TextView journey_mode_name;
        TextView journey_mode_time;
        TextView lmc;
        TextView distancetx;
        TextView journey_mode_name_auto_ola, book_ola;
        ImageView ola_icon;
        public ViewHolder(@NonNull View itemView){
            super(itemView);
            image_details=(ImageView)itemView.findViewById(R.id.image_details);
            lmcimage = itemView.findViewById(R.id.lmcimage);
            get_directions = itemView.findViewById(R.id.get_directions);
            journey_mode_from_address = itemView.findViewById(R.id.journey_mode_from_address);
            journey_mode_to_address = itemView.findViewById(R.id.journey_mode_to_address);
            // The amount text lives in the view with id amountd.
            journey_mode_amount=itemView.findViewById(R.id.amountd);
            fromd = itemView.findViewById(R.id.fromd);
            tood = itemView.findViewById(R.id.tood);
            timetx = itemView.findViewById(R.id.timetx);
            journey_mode_distance = itemView.findViewById(R.id.journey_mode_distance);
            journey_mode_name = itemView.findViewById(R.id.journey_mode_name);
            journey_mode_time = itemView.findViewById(R.id.journey_mode_time);
            lmc = itemView.findViewById(R.id.lmc);
            distancetx = itemView.findViewById(R.id.distancetx);
            journey_mode_name_auto_ola = itemView.findViewById(R.id.journey_mode_name_auto_ola);
            book_ola = itemView.findViewById(R.id.book_ola);
            ola_icon = itemView.findViewById(R.id.ola_icon);
        }
    }
    /**
     * Resolves the drawable named "bus" in the activity's package through getIdentifier, which
     * returns 0 when no such resource exists.
     */
    public int getImage(String imageName) {
        return activity.getResources().getIdentifier("bus", "drawable", activity.getPackageName());
    }
}
