/*
 * Lists voter search results that an earlier screen has put in the shared ApplicationData object,
 * with one row for each record in the search table. An adapter row adds place names by matching
 * the record's assembly number against the shared constituency list. It then matches the district
 * number it finds against the shared district list, and looks up the polling station by assembly
 * and part number. A tap on the row's edit button copies the row into the shared voterInfo map and
 * opens VoterDetails. A tap on the polling station name stores the station's coordinates in
 * DataConstants and opens PollingStationDetails, or shows an alert when there is no usable
 * location.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.POJOModels.DistrictDataModel;
import com.talvemex.nic.electionapp.POJOModels.PollingStationInfo;
import com.talvemex.nic.electionapp.POJOModels.RecordDetails;
import com.talvemex.nic.electionapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;

public class SearchDetails extends Activity {
    RecyclerView searchRecycle;
    LinearLayoutManager layoutManager;
    TextView error_txt;
    LayoutAnimationController controller = null;
    ImageButton home, back;
    SharedPreferences sharedPreferences;
    /**
     * Language code read from the default preferences in onCreate. It is empty when none was
     * saved, and it is passed to LocaleHelper on every row bind.
     */
    private String mLanguageCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because a window feature requested after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serach_details);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        searchRecycle = (RecyclerView) findViewById(R.id.search_details_Recycle);
        error_txt = findViewById(R.id.error_txt);
        // The "no data" text is set whether or not results exist.
        error_txt.setText(getString(R.string.no_data_found));
        // The adapter is attached only when the search table has at least one record. getItemCount
        // dereferences searchRecords without a null check, so this guard keeps a missing result
        // set from being read.
        if (ApplicationData.searchRecords != null && ApplicationData.searchRecords.getTable().size() > 0)
            assigndata();
        // Wires the home and back buttons after the list is set up.
        doforHeader();
    }

    private void doforHeader() {
        home = (ImageButton) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchDetails.this, Dashboard.class);
                // With CLEAR_TOP, if Dashboard is already in the task, the activities above it,
                // including this one, are removed instead of stacking a new Dashboard on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a vertical list that slides rows in from the right, then attaches a new adapter. The
     * adapter reads ApplicationData directly, so it holds no copy of the records.
     */
    public void assigndata() {
        layoutManager = new LinearLayoutManager(this);
        searchRecycle.setLayoutManager(layoutManager);
        controller = AnimationUtils.loadLayoutAnimation(this, R.anim.animation_from_right_side);
        searchRecycle.setLayoutAnimation(controller);
        SearchAdapter adapter = new SearchAdapter();
        searchRecycle.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchHolder> {

        @NonNull
        @Override
        public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The third argument, false, lets the RecyclerView attach the row itself while the
            // parent's layout params are still applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_rowdata, parent, false);
            return new SearchHolder(itemView);
        }



        @Override
        public void onBindViewHolder(@NonNull final SearchHolder holder, final int position) {
            // The name and the relation name are each shown as two lines: the getName value above
            // the getNameT value.
            holder.track_id.setText(ApplicationData.searchRecords.getTable().get(position).getName() + "\n" +
                    ApplicationData.searchRecords.getTable().get(position).getNameT());
            holder.track_imei.setText(ApplicationData.searchRecords.getTable().get(position).getRelationName() + "\n" +
                    ApplicationData.searchRecords.getTable().get(position).getRelationNameT());
            // Appending "" turns the value into text, so setText never takes a numeric value as a
            // string resource ID.
            holder.track_type.setText(ApplicationData.searchRecords.getTable().get(position).getEPICNO() + "");
            holder.track_name.setText(ApplicationData.searchRecords.getTable().get(position).getAGE() + "");

            // Field labels come from string resources on every bind, so they follow whatever
            // locale is in effect at the time.
            holder.name_imei.setText(getString(R.string.father_or_husband_name));
            holder.state_txt.setText(getString(R.string.state));
            holder.name_status.setText(getString(R.string.assembly_constituency));
            holder.name_type.setText(getString(R.string.EPIC_no));
            holder.name_name.setText(getString(R.string.age));
            holder.district_txt.setText(getString(R.string.district));
            holder.ps_name_status.setText(getString(R.string.parliamentary_constituency));
            holder.name_track.setText(getString(R.string.name));

            LocaleHelper.setLocale(SearchDetails.this, mLanguageCode);
            int disNo = -1;
            // A recycled row still shows its earlier record's constituency and district, so they
            // are cleared before the lookups.
            holder.track_status.setText("");
            holder.track_status.setTag(null);
            holder.ps_track_status.setText("");
            holder.district.setText("");
            if (ApplicationData.constituencyList != null) {
                // Scans for the first constituency whose ACNO matches the record's. ACNO is parsed
                // with Integer.parseInt, so non-numeric text throws. The loop stops only at a
                // match with a non-blank DISTNO. For example, if the first match has a blank
                // DISTNO and a later match has "5", the later one overwrites the texts and disNo
                // becomes 5. If no match carries a DISTNO, disNo stays -1.
                for (ConsDataModel model : ApplicationData.constituencyList) {
                    if (Integer.parseInt(model.getACNO()) == ApplicationData.searchRecords.getTable().get(position).getACNO()) {
                        holder.track_status.setText(model.getACNAMEE() + "");
                        holder.track_status.setTag(model.getACNO() + "");
                        holder.ps_track_status.setText(model.getPcNAME() + "");
                        if (model.getDISTNO() != null && !model.getDISTNO().trim().isEmpty()) {
                            disNo = Integer.parseInt(model.getDISTNO().trim());
                            break;
                        }
                    }
                }
            }

            // Shows the name of the first district whose number equals disNo. With disNo left at
            // -1, only a district numbered -1 would match, so normally the field stays blank.
            if (ApplicationData.districtList != null) {
                for (DistrictDataModel model : ApplicationData.districtList) {
                    if (model.getDISTNO() == disNo) {
                        holder.district.setText(model.getDISTNAMEE() + "");
                        Log.d(".........", model.getDISTNAMEE());
                        break;
                    }
                }
            }


            // Finds the polling station by the record's assembly and part number through
            // ApplicationData. A null result shows "-NA-" in place of the station name.
            PollingStationInfo modelData = ApplicationData.getElementByIDs(ApplicationData.searchRecords.getTable().get(position).getACNO()
                    , ApplicationData.searchRecords.getTable().get(position).getPARTNO());

            if (modelData != null) {
                // The station name is treated as HTML, so markup or entities in it are rendered
                // and not shown as raw text.
                holder.pollingStationName.setText(Html.fromHtml(modelData.getPSNAME()));
            } else {
                holder.pollingStationName.setText("-NA-");
            }

            // A new map is put in the shared voterInfo field on each bind. The edit-button handler
            // below fills whatever map is in that field when it is tapped, just before
            // VoterDetails starts.
            ApplicationData.voterInfo = new LinkedHashMap<String, String>();
            holder.track_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LinkedHashMap keeps insertion order, so these entries come back in exactly
                    // this sequence when the map is iterated.
                    ApplicationData.voterInfo.put("State", "Telangana");
                    // The tag is set only when a constituency matched, which gives for example
                    // "Name - 42". Without a match, only the text, usually empty, is stored.
                    if (holder.track_status.getTag() != null)
                        ApplicationData.voterInfo.put("Assembly Constituency", holder.track_status.getText().toString() + " - " + holder.track_status.getTag());
                    else
                        ApplicationData.voterInfo.put("Assembly Constituency", holder.track_status.getText().toString());

                    ApplicationData.voterInfo.put("Parliamentary Constituency", holder.ps_track_status.getText().toString());

                    ApplicationData.voterInfo.put("Name", ApplicationData.searchRecords.getTable().get(position).getName() + "\n" +
                            ApplicationData.searchRecords.getTable().get(position).getNameT());
                    ApplicationData.voterInfo.put("Gender", ApplicationData.searchRecords.getTable().get(position).getGENDER());
                    ApplicationData.voterInfo.put("Identification Number/Epic No", ApplicationData.searchRecords.getTable().get(position).getEPICNO());
                    ApplicationData.voterInfo.put("Father's/Husband's Name", ApplicationData.searchRecords.getTable().get(position).getRelationName() + "\n" +
                            ApplicationData.searchRecords.getTable().get(position).getRelationNameT());
                    ApplicationData.voterInfo.put("Part Number", ApplicationData.searchRecords.getTable().get(position).getPARTNO() + "");
                    ApplicationData.voterInfo.put("Part Name", holder.track_status.getText().toString() + "");
                    ApplicationData.voterInfo.put("Voter Number /Serial No", ApplicationData.searchRecords.getTable().get(position).getSLNOINPART() + "");
                    ApplicationData.voterInfo.put("Polling Station", holder.pollingStationName.getText().toString() + "");

                    Intent i = new Intent(SearchDetails.this, VoterDetails.class);
                    startActivity(i);

                }
            });

            // The click handler captures modelData from this bind, so the tap uses the station
            // found for this position.
            holder.pollingStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplicationData.selectedRecords = new PollingStationInfo();
                    ApplicationData.selectedRecords = modelData;
                    ApplicationData.recordDetails = new RecordDetails();
                    // Proceeds only when a station was found and it has a name. Otherwise the tap
                    // does nothing.
                    if (ApplicationData.selectedRecords != null && ApplicationData.selectedRecords.getPSNAME() != null) {
                        // Passes the tapped voter record on through ApplicationData.recordDetails.
                        ApplicationData.recordDetails = ApplicationData.searchRecords.getTable().get(position);
                        // Coordinates must be present, not blank and not the literal text "null"
                        // before parsing. When they fail this check, or are other non-numeric
                        // text, an alert is shown instead of the location screen.
                        if (modelData != null && modelData.getLATITUDE() != null && modelData.getLANGITUDE() != null && !modelData.getLATITUDE().trim().isEmpty() &&
                                !modelData.getLANGITUDE().trim().isEmpty() && ApplicationData.selectedRecords.getLATITUDE() != null && !ApplicationData.selectedRecords.getLATITUDE().equalsIgnoreCase("null") &&
                                ApplicationData.selectedRecords.getLANGITUDE() != null && !ApplicationData.selectedRecords.getLANGITUDE().equalsIgnoreCase("null")) {
                            // The coordinates go into the DataConstants instance before
                            // PollingStationDetails starts, so they are in place when that screen
                            // opens.
                            try {
                                DataConstants.getInstance().setLatitude(Double.parseDouble(modelData.getLATITUDE()));
                                DataConstants.getInstance().setLongitude(Double.parseDouble(modelData.getLANGITUDE()));
                                startActivity(new Intent(SearchDetails.this, PollingStationDetails.class));
                            } catch (NumberFormatException e) {
                                ApplicationData.ShowAlert(SearchDetails.this, getString(R.string.alert), getString(R.string.sorry_location_is_not_available_for_your_polling_booth));
                            }
                        } else {
                            ApplicationData.ShowAlert(SearchDetails.this, getString(R.string.alert), getString(R.string.sorry_location_is_not_available_for_your_polling_booth));
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts rows straight from the shared table. Because it reads the shared table each
            // time, the list reflects the table's current size and not a snapshot taken when the
            // adapter was created.
            return ApplicationData.searchRecords.getTable().size();
        }


        /**
         * Holds the row's views, looked up once per inflated row so binds reuse them.
         * name_tracker_id and name_track point to the same view.
         */
        public class SearchHolder extends RecyclerView.ViewHolder {
            TextView track_id, track_imei, track_status, track_speed, track_type, track_name, name_tracker_id, name_imei, name_speed
                    , name_type, name_name, name_status, name_track, state_txt, district_txt;
            TextView ps_track_status, ps_name_status, district;
            ImageButton track_notification, track_history, track_edit;
            LinearLayout pollingCont;
            Button pollingStationName;

            public SearchHolder(View itemView) {
                super(itemView);
                district = itemView.findViewById(R.id.district);
                track_id = (TextView) itemView.findViewById(R.id.track_id);
                track_imei = (TextView) itemView.findViewById(R.id.track_imd);
                track_status = (TextView) itemView.findViewById(R.id.track_status);
                track_type = (TextView) itemView.findViewById(R.id.track_type);
                track_name = (TextView) itemView.findViewById(R.id.track_Name);
                track_speed = (TextView) itemView.findViewById(R.id.track_speed);
                track_edit = (ImageButton) itemView.findViewById(R.id.track_edit);
                name_tracker_id = (TextView) itemView.findViewById(R.id.name_tracker_id);
                state_txt = itemView.findViewById(R.id.state_txt);
                district_txt = itemView.findViewById(R.id.district_txt);
                ps_track_status = itemView.findViewById(R.id.ps_track_status);
                ps_name_status = itemView.findViewById(R.id.ps_name_status);
                name_track = (TextView) itemView.findViewById(R.id.name_tracker_id);
                name_imei = (TextView) itemView.findViewById(R.id.name_imei);
                name_speed = (TextView) itemView.findViewById(R.id.name_speed);
                name_name = (TextView) itemView.findViewById(R.id.name_name);
                name_status = (TextView) itemView.findViewById(R.id.name_status);
                name_type = (TextView) itemView.findViewById(R.id.name_type);
                pollingCont = itemView.findViewById(R.id.pollingCont);
                pollingStationName = itemView.findViewById(R.id.pollingStationName);
            }
        }

        /**
         * Returns the text unless it is null, empty or the word "null" in any case. For example,
         * "NULL" gives "NA" and "abc" gives "abc".
         */
        public String returnData(String txt) {
            if (txt != null && !txt.equalsIgnoreCase("") && !txt.equalsIgnoreCase("null"))
                return txt;
            else
                return "NA";
        }

        /**
         * Decimal text is rounded to two places with half-even rounding, so "3.14159" gives "3.14"
         * and "2.345" gives "2.34". Text without a dot is returned as is, and null, empty or
         * "null" gives "NA". Text that has a dot but is not a number makes BigDecimal throw
         * NumberFormatException.
         */
        public String returnSpeedData(String txt) {
            if (txt != null && !txt.equalsIgnoreCase("") && !txt.equalsIgnoreCase("null")) {
                if (txt.contains("."))
                    return "" + new BigDecimal(txt).setScale(2, RoundingMode.HALF_EVEN);
                else
                    return txt;
            } else
                return "NA";
        }
    }
}
