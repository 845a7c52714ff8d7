/*
 * Binds each leg of a recommended journey to one row of a RecyclerView: the addresses, the amount,
 * the distance rounded to two decimals, the time, and a directions button that opens a maps view
 * from the host screen's start point to the leg's start. A row whose mode name is "others" instead
 * shows a cab label, an auto alternative and a booking button that calls back into the host
 * screen. Tapping either label stores the tapped row and the choice in adapter-wide fields, then
 * calls notifyDataSetChanged. The next bind of every row then recolours the labels and, for a
 * non-walk row at index 2, switches its icon between cab and auto.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.journey.JourneyPlannerNewLive;
import com.talvemex.nic.electionapp.pojo.RecommendationModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class JourneyModesDetailsAdapter extends RecyclerView.Adapter<JourneyModesDetailsAdapter.ViewHolder> {
    /**
     * The legs shown, one row each, in order. It is read on every bind, and the click handlers
     * fetch their leg again by its bind-time index.
     */
    List<RecommendationModel.JourneyMode> list;
    /**
     * Host screen: it supplies the Glide context, the resources, the start coordinates for
     * directions and the booking call, and it launches the maps intent.
     */
    JourneyPlannerNewLive activity;

    Dialog bottomSheet;
    /**
     * Which label was last tapped: true for the cab name, false for the auto name. It is applied
     * only to the row whose index equals click_position, and starting as true matches the default
     * colours.
     */
    private boolean click_on_cab = true;
    private int route_type=1;
    /**
     * Index of the row whose label was last tapped. It is one value for the whole adapter, so a
     * tap on one row sends any previously tapped row back to the default colours.
     */
    private int click_position=0;
    private boolean click_on_cab_position_zero = true;
    /**
     * Cab-or-auto choice for the row at index 2, read when that row is bound to pick its icon. It
     * starts true, so the cab icon shows until the auto label on that row is tapped.
     */
    private boolean click_on_cab_position_two = true;
    private int route_type_zero=1;
    private int route_type_two=1;
    /**
     * Coordinates of the leg at index 0 as text, refreshed on every bind of that row and on each
     * label tap there.
     */
    private String FromLatitudeposition_zero;
    private String FromLongitudeposition_zero;
    private String ToLatitudeposition_zero;
    private String ToLongitudeposition_zero;

    /**
     * The same coordinates as text for the leg at index 2.
     */
    private String FromLatitudeposition_two;
    private String FromLongitudeposition_two;
    private String ToLatitudeposition_two;
    private String ToLongitudeposition_two;


    /**
     * Keeps the given list reference itself, so later changes to that list show once the adapter
     * is notified.
     */
    public JourneyModesDetailsAdapter(List<RecommendationModel.JourneyMode> list, JourneyPlannerNewLive activity,
                                      Dialog bottomSheet) {
        this.activity = activity;
        this.list = list;
        this.bottomSheet = bottomSheet;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's size params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.journey_mode_details_view, parent, false);
        return new ViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A recycled holder may still show another row's icon or background.
        Glide.clear(holder.image_details);
        holder.image_details.setBackground(null);
        // Only a "Metro" leg at index 0 gets its icon loaded from the mode's icon address. Every
        // other row keeps the cleared image, apart from the background the switch at the end may
        // set for index 2.
        if(position==0 && list.get(position).getJourneyModeName().equalsIgnoreCase("Metro")) {
            Glide.with(activity).load(list.get(position).getJourneyModeIcon()).into(holder.image_details);
        }
        holder.journey_mode_from_address.setText(list.get(position).getJourneyModeFromAddress());
        holder.journey_mode_to_address.setText(list.get(position).getJourneyModeToAddress());
        // A missing amount shows "NA" rather than an empty field.
        if(list.get(position).getJourneyModeAmount()==null){
            holder.journey_mode_amount.setText("NA");
        }
        else {
            holder.journey_mode_amount.setText(list.get(position).getJourneyModeAmount());

        }

        System.out.println("data:::"+list.get(position).getJourneyModeDistances().trim());
        // The distance arrives either as a number with a unit or as a bare number; both show as
        // kilometres with two decimals.
        String disance = list.get(position).getJourneyModeDistances().trim();

        // The test is case-sensitive, and only the part before the first space is parsed. For
        // example, "3.456 km" gives 3.456, which HALF_EVEN rounds to 3.46, shown as "3.46 Km | ".
        if (disance.contains("km")) {
            String[] dis = disance.split(" ");
             BigDecimal bd = new BigDecimal(Double.parseDouble(dis[0])).setScale(2, RoundingMode.HALF_EVEN);
            holder.journey_mode_distance.setText(bd.toString()+" Km"+" | ");

        }else{
            // A bare number is parsed whole, so "5" shows as "5.00 Km | ". Text that is not a
            // number makes parseDouble throw NumberFormatException here.
            BigDecimal bd = new BigDecimal(Double.parseDouble(disance)).setScale(2, RoundingMode.HALF_EVEN);
            holder.journey_mode_distance.setText(bd.toString()+" Km"+" | ");

        }

        holder.journey_mode_name.setText(list.get(position).getJourneyModeName());
        // Time and distance end with a " | " separator; the amount does not.
        holder.journey_mode_time.setText(list.get(position).getJourneyModeTimes()+" | ");
        // Captions are set from string resources on each bind, so they resolve against the locale
        // in force.
        holder.fromd.setText(R.string.from);
        holder.tood.setText(R.string.to);
        holder.distancetx.setText(R.string.dist);
        holder.timetx.setText(R.string.time);
        holder.amounttx.setText(R.string.amount);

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
            @Override
            public void onClick(View v) {
                // The start is the host screen's current from-coordinates and the destination is
                // this leg's from-coordinates. position is the index at bind time, which is why
                // the listener is set again on every bind.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + activity.latitudefrom + "," + activity.longitudefrom
                                + "&daddr=" +list.get(position).getJourneyModeFromLatitude()+"," + list.get(position).getJourneyModeFromLongitude()));
                activity.startActivity(intent);

            }
        });
        // Every row starts with the layout's colours: the cab name dark, the auto name muted.
        holder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        holder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
        // An "others" row is shown as a cab with a booking button and an auto alternative; any
        // other row gets the layout's directions button back and the cab views hidden.
        if(list.get(position).getJourneyModeName().toLowerCase().equalsIgnoreCase("others")){
            holder.get_directions.setVisibility(View.GONE);
            holder.book_ola.setVisibility(View.VISIBLE);
            holder.journey_mode_name_auto_ola.setVisibility(View.VISIBLE);
            holder.journey_mode_name.setText(R.string.cab);
            holder.ola_icon.setVisibility(View.VISIBLE);




            // Only the last tapped row applies the stored choice. Because click_position starts at
            // 0, row 0 uses click_on_cab from the outset. Other "others" rows keep the reset
            // colours, which match the cab choice.
            if(click_position==position){

                    if (click_on_cab) {
                            holder.journey_mode_name.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                                holder.journey_mode_name_auto_ola.setTextColor(activity.getResources().getColor(R.color.book_card_address_text_color));
                    } else {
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

        // Tapping the cab label marks this row and the cab choice. For rows 0 and 2 it also
        // records the per-row choice and copies the leg's coordinates as text. It then rebinds
        // every row, so the colours and the row-2 icon follow.
        holder.journey_mode_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                click_position = position;
                click_on_cab=true;

                switch (position) {

                    case 0:
                        click_on_cab_position_zero = true;
                        // Concatenating with "" turns each coordinate into its text form.
                        FromLatitudeposition_zero = ""+list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_zero = ""+list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_zero = ""+list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_zero = ""+list.get(position).getJourneyModeToLongitude();
                        break;
                    case 2:
                        click_on_cab_position_two = true;
                        FromLatitudeposition_two = ""+list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_two = ""+list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_two = ""+list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_two = ""+list.get(position).getJourneyModeToLongitude();
                        break;
                    default:
                        break;
                }
                // Every row is rebound because the tap can change colours in this row and also
                // drop the highlight in the previously tapped row.
                notifyDataSetChanged();

            }
        });
        // Same as the cab label, but it records the auto choice as false.
        holder.journey_mode_name_auto_ola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_position = position;
                click_on_cab=false;

                switch (position) {

                    case 0:
                        click_on_cab_position_zero = false;

                        FromLatitudeposition_zero = ""+list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_zero = ""+list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_zero = ""+list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_zero = ""+list.get(position).getJourneyModeToLongitude();
                        break;
                    case 2:
                        click_on_cab_position_two = false;
                        FromLatitudeposition_two = ""+list.get(position).getJourneyModeFromLatitude();
                        FromLongitudeposition_two = ""+list.get(position).getJourneyModeFromLongitude();
                        ToLatitudeposition_two = ""+list.get(position).getJourneyModeToLatitude();
                        ToLongitudeposition_two = ""+list.get(position).getJourneyModeToLongitude();
                        break;
                    default:
                        break;
                }
                notifyDataSetChanged();
            }
        });

        // The booking button hands off to the host screen; the tapped row is not passed along.
        holder.book_ola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.callOla();
            }
        });

        // Runs on every bind, so the stored coordinate text for rows 0 and 2 always holds the
        // values of the leg now bound there.
        switch (position) {

            case 0:
                    FromLatitudeposition_zero = ""+list.get(position).getJourneyModeFromLatitude();
                    FromLongitudeposition_zero = ""+list.get(position).getJourneyModeFromLongitude();
                    ToLatitudeposition_zero = ""+list.get(position).getJourneyModeToLatitude();
                    ToLongitudeposition_zero = ""+list.get(position).getJourneyModeToLongitude();
                break;
            case 2:
                // A "Walk" leg at index 2 gets no background. Any other leg there shows the cab or
                // auto icon last chosen on that row, which is cab until its auto label is tapped.
                if(list.get(position).getJourneyModeName().equalsIgnoreCase("Walk")){
                }else {
                    if (click_on_cab_position_two) {
                        holder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.cab_icon_blue));
                    } else {
                        holder.image_details.setBackground(activity.getResources().getDrawable(R.drawable.auto_icon_blue));
                    }
                }
                FromLatitudeposition_two = ""+list.get(position).getJourneyModeFromLatitude();
                FromLongitudeposition_two = ""+list.get(position).getJourneyModeFromLongitude();
                ToLatitudeposition_two = ""+list.get(position).getJourneyModeToLatitude();
                ToLongitudeposition_two = ""+list.get(position).getJourneyModeToLongitude();
                break;
            default:
                break;
        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return list.size();
    }

    /**
     * Holds each row's views; they are looked up once when the row is inflated and reused on every
     * rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_details,lmcimage;
        TextView get_directions;

        TextView journey_mode_from_address, journey_mode_to_address,
                journey_mode_amount,fromd,tood,distancetx,timetx,amounttx,journey_mode_distance,journey_mode_name,journey_mode_time,lmc,journey_mode_name_auto_ola,book_ola;
      ImageView ola_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            image_details=itemView.findViewById(R.id.image_details);
            lmcimage=itemView.findViewById(R.id.lmcimage);
            get_directions=itemView.findViewById(R.id.get_directions);
            journey_mode_from_address= itemView.findViewById(R.id.journey_mode_from_address);
            journey_mode_to_address = itemView.findViewById(R.id.journey_mode_to_address);
            // The amount value lives in the view with id amountd.
            journey_mode_amount = itemView.findViewById(R.id.amountd);
            fromd = itemView.findViewById(R.id.fromd);
            tood=itemView.findViewById(R.id.tood);
            distancetx=itemView.findViewById(R.id.distancetx);
            timetx=itemView.findViewById(R.id.timetx);
            amounttx=itemView.findViewById(R.id.amounttx);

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
