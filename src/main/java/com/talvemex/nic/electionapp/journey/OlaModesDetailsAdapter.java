/*
 * Binds journey-mode rows from a recommendation list into views inflated from
 * journey_mode_details_view. Each row shows an icon, its addresses, amount, distance and time, and
 * either a directions button or, for an "others" row, a cab/auto switch with a booking button. An
 * "others" row's amount, distance and time strings hold comma-separated alternatives: index 0 is
 * shown for cab and index 1 for auto. Tapping the cab or auto name records the tapped position and
 * choice in adapter fields and calls notifyDataSetChanged. Every row is then rebound and reads
 * that shared state to pick its values, its name colours and, for rows 0 and 2, its icon.
 */
package com.talvemex.nic.electionapp.journey;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

public class OlaModesDetailsAdapter extends RecyclerView.Adapter<OlaModesDetailsAdapter.ViewHolder> {

    /**
     * The adapter keeps this reference and reads it on every bind, so rows follow whatever the
     * list holds when they are next bound.
     */
    List<RecommendationModel.JourneyMode> list;
    JourneyPlannerNewLive activity;
    Dialog bottomSheet;
    /**
     * Choice for the last tapped "others" row: true picks index 0 (cab) of each split string,
     * false picks index 1 (auto).
     */
    private boolean click_on_cab = true;
    private int route_type = 1;
    /**
     * Index of the row whose name was tapped last. Only that row shows the chosen alternative; it
     * starts at 0, so row 0 is treated as tapped before any tap.
     */
    private int click_position = 0;
    /**
     * Separate cab/auto choices for rows 0 and 2 only, read at the end of each bind to pick their
     * icon. Both start true, so those rows begin with the cab drawable.
     */
    private boolean click_on_cab_position_zero = true;
    private boolean click_on_cab_position_two = true;

    private String FromLatitudeposition_zero, FromLongitudeposition_zero, ToLatitudeposition_zero, ToLongitudeposition_zero;
    private String FromLatitudeposition_two, FromLongitudeposition_two, ToLatitudeposition_two, ToLongitudeposition_two;
    private int route_type_zero = 1, route_type_two = 1;

    /**
     * Shared by all rows and overwritten at the start of each bind before they are read, so
     * between binds they hold the split values of whichever row was bound last.
     */
    String[] journeyModeAmountArry = new String[2];
    String[] journeyModeDistanceArry = new String[2];
    String[] journeyModeTimeArry = new String[2];

    public  OlaModesDetailsAdapter(List<RecommendationModel.JourneyMode> list,
                                   JourneyPlannerNewLive journeyPlannerNewLive,
                                   Dialog bottomSheetDialog) {
        this.activity = journeyPlannerNewLive;
        this.list = list;
        this.bottomSheet = bottomSheetDialog;

        // The list must be non-empty, and its first item must have non-null distance and time, or
        // construction throws; without an amount the array keeps its two nulls. Each bind splits
        // its own row's values again into these arrays. Example: " 120, 95 " trims to "120, 95"
        // and splits into "120" and " 95"; the space after the comma stays.
        if (this.list.get(0).getJourneyModeAmount() != null)
            journeyModeAmountArry = this.list.get(0).getJourneyModeAmount().trim().split(",");
        journeyModeDistanceArry = this.list.get(0).getJourneyModeDistance().trim().split(",");
        journeyModeTimeArry = this.list.get(0).getJourneyModeTime().trim().split(",");
    }

    @Override
    public OlaModesDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself; the parent
        // is passed only so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.journey_mode_details_view, parent, false);

        return new OlaModesDetailsAdapter.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Row 1 always loads its icon URL with Glide, whatever its mode name. Rows 0 and 2 do so
        // only for "Walk" and otherwise get the blue cab drawable. Rows beyond 2 get no icon set
        // in this method.
        if (position == 1) {
            Glide.with(activity).load(list.get(position).getJourneyModeIcon()).into(holder.image_details);
        }

        if (position != 0) {
            if (position == 2) {
                if (list.get(position).getJourneyModeName().equalsIgnoreCase("Walk")) {
                    Glide.with(activity).load(list.get(position).getJourneyModeIcon()).into(holder.image_details);
                } else {
                    holder.image_details.setBackgroundResource(R.drawable.cab_icon_blue);
                }
            }
        } else {
            if (list.get(position).getJourneyModeName().equalsIgnoreCase("Walk")) {
                Glide.with(activity).load(list.get(position).getJourneyModeIcon()).into(holder.image_details);
            } else {
                holder.image_details.setBackgroundResource(R.drawable.cab_icon_blue);
            }
        }

        // Addresses and the three label strings are set on every bind, so a recycled holder never
        // shows another row's text.
        holder.journey_mode_from_address.setText(list.get(position).getJourneyModeFromAddress());
        holder.journey_mode_to_address.setText(list.get(position).getJourneyModeToAddress());
        holder.timetx.setText(R.string.time);
        holder.amounttx.setText(R.string.amount);
        holder.distancetx.setText(R.string.distance);

        // This row's own amount, distance and time ("cab,auto" pairs on an "others" row); a row
        // without an amount shows "NA".
        journeyModeAmountArry = list.get(position).getJourneyModeAmount() == null ? new String[2] : list.get(position).getJourneyModeAmount().trim().split(",");
        journeyModeDistanceArry = list.get(position).getJourneyModeDistance().trim().split(",");
        journeyModeTimeArry = list.get(position).getJourneyModeTime().trim().split(",");
        if (list.get(position).getJourneyModeAmount() == null) {
            holder.journey_mode_amount.setText("NA");
        } else {
            holder.journey_mode_amount.setText(journeyModeAmountArry[0]);
        }
        // The " | " suffix separates distance and time in the normal layout. Example: "12 km,10
        // km" shows "12 km | ". The tapped "others" row replaces these texts below without the
        // suffix.
        holder.journey_mode_distance.setText(journeyModeDistanceArry[0] + " | ");
        holder.journey_mode_name.setText(list.get(position).getJourneyModeName());
        holder.journey_mode_time.setText(journeyModeTimeArry[0] + " | ");

        holder.lmcimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.lmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.get_directions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Builds a Google Maps URL with the start and end as "lat,lng" pairs, e.g. from
                // 17.4,78.5 to 17.3,78.4 gives "saddr=17.4,78.5&daddr=17.3,78.4". ACTION_VIEW lets
                // the system choose which installed app opens it.
                Intent directionIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" +
                                "saddr=" + list.get(position).getJourneyModeFromLatitude() + "," + list.get(position).getJourneyModeFromLongitude() + "&daddr=" +
                                list.get(position).getJourneyModeToLatitude() + "," + list.get(position).getJourneyModeToLongitude()));
                activity.startActivity(directionIntent);

            }
        });

        // Every row starts with the layout's colours: the cab name dark, the auto name muted.
        holder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        holder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
        // Lowercasing before equalsIgnoreCase changes nothing, so "others" matches in any case.
        // Other rows get the layout's directions button back and the booking views hidden.
        if (list.get(position).getJourneyModeName().toLowerCase().equalsIgnoreCase("others")) {
            holder.get_directions.setVisibility(View.GONE);
            holder.book_ola.setVisibility(View.VISIBLE);
            holder.journey_mode_name_auto_ola.setVisibility(View.VISIBLE);

            holder.journey_mode_name.setText("Cab");
            holder.fromd.setText(R.string.from);
            holder.tood.setText(R.string.to);

            holder.ola_icon.setVisibility(View.VISIBLE);

            // Only the row matching click_position takes the chosen alternative and swaps the name
            // colours so the chosen name is dark. Example: after tapping the auto name, "12 km,10
            // km" shows "10 km". Any other "others" row keeps the index-0 texts set above.
            if (click_position == position) {
                if (click_on_cab) {
                    holder.journey_mode_amount.setText(journeyModeAmountArry[0]);
                    holder.journey_mode_distance.setText(journeyModeDistanceArry[0]);
                    holder.journey_mode_time.setText(journeyModeTimeArry[0]);

                    holder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    holder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
                } else {
                    // Reading index 1 needs at least two comma-separated values in each of this
                    // row's strings, otherwise this throws.
                    holder.journey_mode_amount.setText(journeyModeAmountArry[1]);
                    holder.journey_mode_distance.setText(journeyModeDistanceArry[1]);
                    holder.journey_mode_time.setText(journeyModeTimeArry[1]);

                    holder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    holder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
                }
            }
        } else {
            holder.get_directions.setVisibility(View.VISIBLE);
            holder.book_ola.setVisibility(View.GONE);
            holder.journey_mode_name_auto_ola.setVisibility(View.GONE);
            holder.ola_icon.setVisibility(View.GONE);
        }

        // position is the index captured when this row was bound. notifyDataSetChanged rebinds
        // every row, so each listener is replaced with one holding the row's current index.
        holder.journey_mode_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Cab tap: select this row and its index-0 values. Rows 0 and 2 also store the
                // choice in their own flag, which sets the icon on the next bind.
                click_position = position;
                click_on_cab = true;

                switch (position) {

                    case 0:
                        click_on_cab_position_zero = true;

                        FromLatitudeposition_zero = "" + list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_zero = "" + list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_zero = "" + list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_zero = "" + list.get(position).getJourneyModeToLongitude();

                        break;

                    case 2:
                        click_on_cab_position_two = true;

                        FromLatitudeposition_two = "" + list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_two = "" + list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_two = "" + list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_two = "" + list.get(position).getJourneyModeToLongitude();

                        break;
                }

                notifyDataSetChanged();
            }
        });

        holder.journey_mode_name_auto_ola.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Auto tap: mirrors the cab handler but selects index 1 and the auto icon for rows
                // 0 and 2.
                click_position = position;
                click_on_cab = false;

                switch (position) {
                    case 0:
                        click_on_cab_position_zero = false;

                        FromLatitudeposition_zero = "" + list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_zero = "" + list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_zero = "" + list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_zero = "" + list.get(position).getJourneyModeToLongitude();

                        break;

                    case 2:
                        click_on_cab_position_two = false;

                        FromLatitudeposition_two = "" + list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_two = "" + list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_two = "" + list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_two = "" + list.get(position).getJourneyModeToLongitude();

                        break;
                }

                notifyDataSetChanged();
            }
        });


        // The booking view is visible only on "others" rows; booking itself is handled by the
        // activity's callOla.
        holder.book_ola.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.callOla();
            }
        });

        // Runs after the icon block at the top of this method, so for non-Walk rows 0 and 2 this
        // background wins. The per-row flag picks the cab drawable when true and the auto drawable
        // when false.
        switch (position) {

            case 0:
                if (!list.get(position).getJourneyModeName().equalsIgnoreCase("Walk")) {

                    if (click_on_cab_position_zero) {
                        holder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.cab_icon_blue));
                    } else {
                        holder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.auto_icon_blue));
                    }
                }

                FromLatitudeposition_zero = "" + list.get(position).getJourneyModeFromLatitude();
                FromLongitudeposition_zero = "" + list.get(position).getJourneyModeFromLongitude();
                ToLatitudeposition_zero = "" + list.get(position).getJourneyModeToLatitude();
                ToLongitudeposition_zero = "" + list.get(position).getJourneyModeToLongitude();
                break;

            case 2:
                if (!list.get(position).getJourneyModeName().equalsIgnoreCase("Walk")) {

                    if (click_on_cab_position_two) {
                        holder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.cab_icon_blue));
                    } else {
                        holder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.auto_icon_blue));
                    }
                }
                FromLatitudeposition_two = "" + list.get(position).getJourneyModeFromLatitude();
                FromLongitudeposition_two = "" + list.get(position).getJourneyModeFromLongitude();
                ToLatitudeposition_two = "" + list.get(position).getJourneyModeToLatitude();
                ToLongitudeposition_two = "" + list.get(position).getJourneyModeToLongitude();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per list item, with no header or footer rows.
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row so binds don't search the tree again; the
     * amount text is the view with id amountd.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView get_directions, journey_mode_from_address, journey_mode_to_address, journey_mode_amount,
                journey_mode_distance, journey_mode_name, journey_mode_time, lmc,
                fromd, tood, journey_mode_name_auto_ola, book_ola;

        ImageView lmcimage;
        ImageView image_details,ola_icon;

        TextView amounttx, distancetx, timetx;

        public ViewHolder(View view) {
            super(view);

            image_details = view.findViewById(R.id.image_details);
            lmcimage = view.findViewById(R.id.lmcimage);
            get_directions = view.findViewById(R.id.get_directions);
            journey_mode_from_address = view.findViewById(R.id.journey_mode_from_address);
            journey_mode_to_address = view.findViewById(R.id.journey_mode_to_address);
            journey_mode_amount = view.findViewById(R.id.amountd);
            distancetx = view.findViewById(R.id.distancetx);
            timetx = view.findViewById(R.id.timetx);
            amounttx = view.findViewById(R.id.amounttx);
            journey_mode_distance = view.findViewById(R.id.journey_mode_distance);
            journey_mode_name = view.findViewById(R.id.journey_mode_name);
            journey_mode_time = view.findViewById(R.id.journey_mode_time);
            lmc = view.findViewById(R.id.lmc);
            fromd = view.findViewById(R.id.fromd);
            tood = view.findViewById(R.id.tood);
            journey_mode_name_auto_ola = view.findViewById(R.id.journey_mode_name_auto_ola);
            book_ola = view.findViewById(R.id.book_ola);

            ola_icon = view.findViewById(R.id.ola_icon);
        }
    }
}
