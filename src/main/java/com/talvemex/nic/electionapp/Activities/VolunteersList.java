/*
 * Shows the volunteer list held in ApplicationData.volunterByPSData as a vertical RecyclerView, or
 * a no-data message when that list is empty, and lets the user call a volunteer by tapping the
 * contact number. onCreate applies the saved language, wires the home and back buttons, and hands
 * the list to the inner VolunteerNamesAdapter, whose ViewHolder caches the six text views of each
 * row. A tap on a number stores it in contactNumber, then either places the call at once or asks
 * for CALL_PHONE. onRequestPermissionsResult then reads that same field to place the call once the
 * permission is granted.
 */
package com.talvemex.nic.electionapp.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.VolunterByPSData;

import java.util.ArrayList;

public class VolunteersList extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ImageButton back;
    ImageButton home;
    TextView banner_volunteers;
    TextView no_data_found_volunters;
    RecyclerView volunteers_list_recycle;
    ArrayList<VolunterByPSData> volunterByPSData;
    /**
     * Number from the last tapped row. It is kept between the tap in the adapter and
     * onRequestPermissionsResult, which may run only after the permission dialog closes.
     */
    String contactNumber="";
    private String mLanguageCode = "";
    /**
     * Request code sent with the CALL_PHONE request and matched in onRequestPermissionsResult; any
     * other code falls through the switch with no effect.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volunteers_list);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Saved language code, empty when none was stored. The banner and row labels are set in
        // code after setLocale runs, rather than left as the inflated layout gave them.
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        back = (ImageButton)findViewById(R.id.back);
        home = (ImageButton)findViewById(R.id.home);
        banner_volunteers = (TextView)findViewById(R.id.banner_volunteers);
        banner_volunteers.setText(getString(R.string.volunteers_list));
        no_data_found_volunters = (TextView)findViewById(R.id.no_data_found_volunters);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VolunteersList.this,Dashboard.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, a Dashboard already in the task comes to the top
                // and the screens above it, this one included, are closed, instead of a second
                // Dashboard being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        volunteers_list_recycle = (RecyclerView)findViewById(R.id.volunteers_list_recycle);
        // The list is taken by reference from the shared ApplicationData field, and the adapter
        // holds that same reference, so its item count is the list's size at the time the view
        // asks.
        volunterByPSData= ApplicationData.volunterByPSData;
        if(volunterByPSData.size()>0){
            no_data_found_volunters.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            volunteers_list_recycle.setLayoutManager(layoutManager);
            VolunteerNamesAdapter volunteerNamesAdapter = new VolunteerNamesAdapter(volunterByPSData);
            // The layout animation is set before the adapter, so the rows slide in from the right
            // on their first layout.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.animation_from_right_side);
            volunteers_list_recycle.setLayoutAnimation(controller);
            volunteers_list_recycle.setAdapter(volunteerNamesAdapter);
        }else{
            volunteers_list_recycle.setVisibility(View.GONE);
            no_data_found_volunters.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was cancelled, so no call is made.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // we have permission!
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + contactNumber));
                    // Permission is checked again just before the call, because starting
                    // ACTION_CALL without CALL_PHONE throws a SecurityException.
                    if (ActivityCompat.checkSelfPermission(VolunteersList.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);


                }
                break;
        }
    }

    /**
     * Returns true only when the permission is already granted; it never prompts the user.
     */
    private boolean checkPermission(String permission){
        int result= ContextCompat.checkSelfPermission(this,permission);
        if(result== PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Binds one VolunterByPSData per row. The row labels come from string resources, while the
     * name, designation and number come from the item.
     */
    public class VolunteerNamesAdapter extends RecyclerView.Adapter<VolunteerNamesAdapter.ViewHolder> {
        ArrayList<VolunterByPSData> volunterByPSData;
        public VolunteerNamesAdapter(ArrayList<VolunterByPSData> volunterByPSData) {

            this.volunterByPSData = volunterByPSData;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(VolunteersList.this).inflate(R.layout.volunteers_list_view, parent, false);
            return new ViewHolder(v);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.volunter_name.setText(volunterByPSData.get(position).getName());
            holder.designation.setText(volunterByPSData.get(position).getDesignation());
            holder.volunter_name_txt.setText(getString(R.string.name));
            holder.designation_txt.setText(getString(R.string.designation));
            holder.contact_txt.setText(getString(R.string.contact));
            // A blank number leaves the contact field empty. Any other number is wrapped in u
            // tags, so Html.fromHtml shows it underlined like a link.
            if(volunterByPSData.get(position).getContactnumber().isEmpty()||volunterByPSData.get(position).getContactnumber().trim()==null){
                holder.contact.setText("");
            }else{
                holder.contact.setText(Html.fromHtml("<u>"+volunterByPSData.get(position).getContactnumber()+"</u>"));
            }
            // The listener captures position at bind time, so it reads whichever item sat at that
            // index when the row was last bound.
            holder.contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trimmed number goes into the activity field, so
                    // onRequestPermissionsResult can dial it if the permission has to be requested
                    // first.
                    contactNumber=volunterByPSData.get(position).getContactnumber().trim();
                    if((contactNumber.trim()==null)||(contactNumber.trim().isEmpty())){
                        ApplicationData.ShowAlert(VolunteersList.this,getString(R.string.alert),getString(R.string.mobile_number_not_available));
                    }else{
                        // If CALL_PHONE is granted, the call starts at once; otherwise the system
                        // dialog is shown and the call waits for onRequestPermissionsResult.
                        if (checkPermission(Manifest.permission.CALL_PHONE)) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + contactNumber));
                            startActivity(intent);
                        } else ActivityCompat.requestPermissions(VolunteersList.this, new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return volunterByPSData.size();
        }

        /**
         * Looks up the row's views once, so binding only has to set their text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView volunter_name,designation,contact,volunter_name_txt,designation_txt,contact_txt;

            public ViewHolder(View v) {
                super(v);
                volunter_name = (TextView) v.findViewById(R.id.volunter_name);
                designation = (TextView) v.findViewById(R.id.designation);
                designation_txt = (TextView) v.findViewById(R.id.designation_txt);
                contact = (TextView) v.findViewById(R.id.contact);
                volunter_name_txt = (TextView) v.findViewById(R.id.volunter_name_txt);
                contact_txt = (TextView) v.findViewById(R.id.contact_txt);
            }
        }
    }

}
