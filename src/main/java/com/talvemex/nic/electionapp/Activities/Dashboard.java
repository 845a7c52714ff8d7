/*
 * Runs the app's main menu screen. On first start it forces a language choice, which is saved in
 * the default shared preferences and applied through LocaleHelper. viewData then binds the tiles
 * and fills their labels in that language. It also starts background Retrofit loads of district,
 * constituency and MeeSeva/bike data into ApplicationData's static fields, and wires each tile to
 * an activity, a dialog or a phone call. Loaded data stays in ApplicationData, so later viewData
 * runs only request what is still null. Calls go through the CALL_PHONE runtime permission flow,
 * and leaving the screen needs two back presses within two seconds.
 */
package com.talvemex.nic.electionapp.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.POJOModels.DistrictDataModel;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.MeeSevaAndBikeResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends Activity {
    /**
     * One spinner shared by every network request on this screen. Whichever callback runs first
     * dismisses it, even if other requests are still in flight.
     */
    TransparentProgressDialog pd;

    /**
     * Tiles bound by viewData. Each run of viewData binds them again, after the locale is set, so
     * handlers always attach to the current layout's views.
     */
    RelativeLayout electrol_info_lay,constituency_cv,candidate_cv,polling_station_lay,mee_seva_cont,policestation,busstops,cvigil_lay,phone_call_lay,healthCare;

    CardView online_registration_cv,search_by_epic_no_cv,pick_up_cv,election_schedule_cv,near_by_cv,feedback_cv,Complaints_cv;

    TextView search_epic_txt,election_schedule_txt,constituency_info_txt,nearby_txt,electrol_info_txt,constituency_inf_txt,pick_up_txt,feedback_txt;
    TextView polling_station_txt,police_station_txt,bus_stop_txt,mee_seva_txt,Complaints_txt,online_registration_txt,candidate_info_txt,blo_info_txt;

    ImageButton language_img;

    RelativeLayout blo_info_lay;
    LinearLayout nearby_linear;

    SharedPreferences sharedPreferences;
    /**
     * Set by the first back press and cleared two seconds later by a delayed Runnable, so only a
     * second press inside that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Language code read from preferences or picked in the dialog. It is kept so the registration
     * dialog can apply the same locale again before reading its strings.
     */
    private String mLanguageCode = "";
    /**
     * Links the permission request in the phone tile handler to its answer in
     * onRequestPermissionsResult. Both must use this same value, or a granted permission never
     * places the call.
     */
    private static final int REQUEST_PHONE_CALL =1;
    /**
     * Number dialled by both call paths. It is assigned in onCreate before any handler can run.
     */
    String contactNumber="";


    /**
     * Decides between the saved language and the forced language dialog. Either way, viewData runs
     * only after a locale has been set, so every label comes from the chosen language's resources.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.dash_baord);
    pd = new TransparentProgressDialog(this, R.drawable.loader);
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    contactNumber="1950";
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    // A null default lets the code tell a missing key apart from a stored value. The second read
    // can use "" safely because the key is known to exist.
    if (sp!=null && sp.getString("mLanguageCode", null)!=null) {
        mLanguageCode = sp.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        viewData();
    } else {
        // No saved language yet, for example on the first launch. The screen stays without bound
        // tiles until the user picks a language, because only the dialog's buttons call viewData.
        dialogMethod();
    }
}

    /**
     * Lint cannot see that the permission was granted on this path, so the missing-permission
     * warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_CALL) {
            // grantResults can be empty if the permission request was interrupted, so the length
            // is checked first. If the user denies, nothing happens and no message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + contactNumber));
                startActivity(callIntent);
            }
        }
    }
    /**
     * Shows a language picker that cannot be cancelled, so the user must choose. It is used on
     * first start and again from the language button. Each button saves its code, applies it with
     * LocaleHelper, closes the dialog and runs viewData so the labels are redrawn in the new
     * language.
     */
    private void dialogMethod() {

        // One editor is shared by all four buttons. Only the clicked button's value is committed,
        // so the last choice wins.
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.language_force_alert);

        Button english_dialog = (Button) dialog.findViewById(R.id.english_btn);
        Button telugu_dialog = (Button) dialog.findViewById(R.id.telugu_btn);
        Button  hindi_dialog = (Button) dialog.findViewById(R.id.hindi_btn);
        Button  urdu_dialog = (Button) dialog.findViewById(R.id.urdu_btn);

        english_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("mLanguageCode", "en");
                // commit writes synchronously, so reading the key on the next lines returns the
                // value just stored.
                editor.commit();
                dialog.dismiss();
                mLanguageCode = sharedPreferences.getString("mLanguageCode","");
                LocaleHelper.setLocale(Dashboard.this, mLanguageCode);
                viewData();
            }
        });

        telugu_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("mLanguageCode", "te");
                editor.commit();
                mLanguageCode = sharedPreferences.getString("mLanguageCode","");
                LocaleHelper.setLocale(Dashboard.this, mLanguageCode);
                dialog.dismiss();
                viewData();
            }
        });

        urdu_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("mLanguageCode", "ur");
                editor.commit();
                mLanguageCode = sharedPreferences.getString("mLanguageCode","");
                LocaleHelper.setLocale(Dashboard.this, mLanguageCode);
                dialog.dismiss();
                viewData();

            }
        });

        hindi_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("mLanguageCode", "hi");
                editor.commit();
                mLanguageCode = sharedPreferences.getString("mLanguageCode","");
                LocaleHelper.setLocale(Dashboard.this, mLanguageCode);
                dialog.dismiss();
                viewData();

            }
        });
            // The buttons are wired before show, so no tap can reach a button without a listener.
            dialog.show();
    }

    /**
     * Example: a press at 0 s shows the toast and sets the flag. A press at 1.5 s exits. If the
     * second press came at 2.5 s, the timer would already have cleared the flag and the toast
     * would appear again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the UI thread, so the reset Runnable runs on the same thread
        // that reads the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }


    /**
     * Can run several times, once at startup and again after each language change. Each run looks
     * up the views again, rewrites their labels with getString under the current locale, sets
     * listeners again, and requests only the ApplicationData fields that are still null.
     */
    public void viewData(){
        search_epic_txt=findViewById(R.id.search_epic_txt);
        constituency_info_txt=findViewById(R.id.constituency_info_txt);
        pick_up_txt=findViewById(R.id.pick_up_txt);
        election_schedule_txt=findViewById(R.id.election_schedule_txt);
        nearby_txt=findViewById(R.id.nearby_txt);

        police_station_txt=findViewById(R.id.police_station_txt);
        bus_stop_txt=findViewById(R.id.bus_stop_txt);
        Complaints_txt=findViewById(R.id.Complaints_txt);
        feedback_txt=findViewById(R.id.feedback_txt);

         language_img=findViewById(R.id.language_img);
         electrol_info_lay=findViewById(R.id.electrol_info_lay);
         online_registration_cv=findViewById(R.id.online_registration_cv);
          constituency_inf_txt=findViewById(R.id.constituency_inf_txt);
        phone_call_lay=findViewById(R.id.phone_call_lay);
        search_by_epic_no_cv=findViewById(R.id.search_by_epic_no_cv);

        constituency_cv=findViewById(R.id.constituency_cv);
        pick_up_cv=findViewById(R.id.pick_up_cv);
        election_schedule_cv=findViewById(R.id.election_schedule_cv);
        near_by_cv=findViewById(R.id.near_by_cv);
        polling_station_lay=findViewById(R.id.polling_station_lay);
        mee_seva_cont=findViewById(R.id.mee_seva_cont);
        policestation=findViewById(R.id.policestation);
        busstops=findViewById(R.id.busstopCont);
        feedback_cv=findViewById(R.id.feedback_cv);
        Complaints_cv=findViewById(R.id.Complaints_cv);
        polling_station_txt=findViewById(R.id.polling_station_txt);
        blo_info_lay=findViewById(R.id.blo_info_lay);
        candidate_cv=findViewById(R.id.candidate_cv);

        online_registration_txt=findViewById(R.id.online_registration_txt);
        candidate_info_txt=findViewById(R.id.candidate_info_txt);
        blo_info_txt=findViewById(R.id.blo_info_txt);
        electrol_info_txt=findViewById(R.id.electrol_info_txt);
        mee_seva_txt=findViewById(R.id.mee_seva_txt);
        cvigil_lay=findViewById(R.id.cvigil_lay);


        search_epic_txt.setText(getString(R.string.voter_search));
        pick_up_txt.setText(getString(R.string.pick_up_service));
        election_schedule_txt.setText(getString(R.string.election_schedule));
        constituency_info_txt.setText(getString(R.string.assembly_constituency_info));
        nearby_txt.setText(getString(R.string.near_by));

        polling_station_txt.setText(getString(R.string.polling_station));
        police_station_txt.setText(getString(R.string.police_station));
        bus_stop_txt.setText(getString(R.string.bus_stops));
        Complaints_txt.setText(getString(R.string.PwD_volunteers));
        electrol_info_txt.setText(getString(R.string.electrol_info));
        // This overload takes the resource id directly, so it resolves to the same localized text
        // as the getString calls around it.
        mee_seva_txt.setText(R.string.mee_seva);
        constituency_inf_txt.setText(getString(R.string.assembly_constituency_information));
        feedback_txt.setText(getString(R.string.reach_your_polling_station));
        online_registration_txt.setText(getString(R.string.online_forms));
        candidate_info_txt.setText(getString(R.string.candidates_info));

        blo_info_txt.setText(getString(R.string.BLO_info));
        nearby_linear=findViewById(R.id.nearby_linear);


        language_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMethod();
            }
        });

        // The district and constituency loads are skipped when offline, and the user only sees an
        // alert. They are retried on the next viewData run, because their fields stay null.
        if(DataConstants.isConnectedToInternet(this)) {
            if (ApplicationData.districtList == null) {
                getDistrictData();
            }

            if (ApplicationData.constituencyList == null) {
                getConstituencyList();
            }
        }else{
            ApplicationData.ShowAlert(this,getString(R.string.alert),"No Network Connection");
        }

        // This request is not gated by the connectivity check. When offline it reaches onFailure,
        // which only dismisses the spinner.
        if (ApplicationData.meeSevaAndBikeResponse == null){
            getMeesevaService();
        }

        // On first start the request above has not returned yet, so this check sees null and hides
        // the MeeSeva tile. The callback repeats the same decision once data arrives. A value of 1
        // shows the container with weight sum 4; anything else hides it with weight sum 3.
        if (ApplicationData.meeSevaAndBikeResponse != null && ApplicationData.meeSevaAndBikeResponse.getEnableMeeSeva() == 1) {
            nearby_linear.setWeightSum(4);
            mee_seva_cont.setVisibility(View.VISIBLE);
        } else {
            mee_seva_cont.setVisibility(View.GONE);
            nearby_linear.setWeightSum(3);
        }

        // Listeners are attached last, after every view field has been assigned in this run.
        onClickMethods();
    }

    /**
     * Loads the MeeSeva/bike settings through the PHP client and stores the body in
     * ApplicationData. It then applies the same show or hide rule that viewData uses, because the
     * answer arrives after viewData has already drawn the row.
     */
    private void getMeesevaService() {
        pd.show();
        Call<MeeSevaAndBikeResponse> callMeesevaService = ApiClient.getClientPhp(this).create(ApiInterface.class).getMeesevaAndBikeRes();
        callMeesevaService.enqueue(new Callback<MeeSevaAndBikeResponse>() {
            @Override
            public void onResponse(Call<MeeSevaAndBikeResponse> call, Response<MeeSevaAndBikeResponse> response) {
                // The dismiss is wrapped in a try block, so an exception from closing the dialog
                // cannot stop the response from being handled.
                if (pd != null && pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                    }
                }
                // A failed HTTP status or an empty body leaves the shared field null, so the next
                // viewData run requests it again.
                if (response.isSuccessful() && response.body()!=null) {
                ApplicationData.meeSevaAndBikeResponse = new MeeSevaAndBikeResponse();
                ApplicationData.meeSevaAndBikeResponse = response.body();
                    if (ApplicationData.meeSevaAndBikeResponse != null && ApplicationData.meeSevaAndBikeResponse.getEnableMeeSeva() == 1) {
                        nearby_linear.setWeightSum(4);
                        mee_seva_cont.setVisibility(View.VISIBLE);
                    } else {
                        mee_seva_cont.setVisibility(View.GONE);
                        nearby_linear.setWeightSum(3);
                    }
                }
            }

            @Override
            public void onFailure(Call<MeeSevaAndBikeResponse> call, Throwable t) {
                pd.dismiss();
            }
        });
    }


    /**
     * Fetches the district list as a raw string and parses it by hand. Each array element must be
     * an object with DIST_NAME_E, DIST_NAME_UNIC and an integer DIST_NO. getString and getInt
     * throw JSONException when a key is missing or DIST_NO is not numeric.
     */
    private void getDistrictData(){
        pd.show();
        Call<String> call = ApiClient.getClientPhp(this).create(ApiInterface.class).getDistrictListdata();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing()){
                    try{
                        pd.dismiss();
                    }catch (Exception e){

                    }
                }
                // A non-success status leaves districtList as it was, still null on this path, so
                // the request is made again on a later viewData run.
                if (response.isSuccessful()){

                    org.json.JSONArray District_array = null;
                    try {
                        // The list is created before parsing begins. If an element throws
                        // JSONException, the list goes back to null, so viewData fetches it again.
                        ApplicationData.districtList = new ArrayList<>();
                        District_array = new org.json.JSONArray(response.body());
                        for (int i = 0; i<District_array.length();i++) {
                            // The cast assumes each element is a JSON object. A nested array or a
                            // plain value would throw ClassCastException, which the JSONException
                            // handler below does not catch.
                            JSONObject districtJson = (JSONObject) District_array.get(i);
                            DistrictDataModel districtsData = new DistrictDataModel();
                            districtsData.setDISTNAMEE(districtJson.getString("DIST_NAME_E"));
                            districtsData.setDISTNAMEUNIC(districtJson.getString("DIST_NAME_UNIC"));
                            districtsData.setDISTNO(districtJson.getInt("DIST_NO"));
                            ApplicationData.districtList.add(districtsData);
                        }
                    }  catch (JSONException e) {
                        e.printStackTrace();
                        ApplicationData.districtList = null;
                    }

                }

            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing()){
                    pd.dismiss();
                }
            }
        });
    }


    /**
     * Attaches one handler per tile. Most start a single activity, some pass a string that the
     * target reads. The registration tile opens a dialog of form choices instead, and the phone
     * tile goes through the runtime permission check.
     */
    public void onClickMethods(){
        polling_station_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nearby category is stored on the DataConstants singleton rather than in the
                // Intent. It must be set before startActivity, because the same map activity is
                // opened for polling stations, bus stops and MeeSeva, and only this string tells
                // them apart.
                DataConstants.getInstance().setNearbyType("polingstation");
                startActivity(new Intent(Dashboard.this, MapLocationDragger.class));

            }
        });
        busstops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataConstants.getInstance().setNearbyType("bus");
                startActivity(new Intent(Dashboard.this,MapLocationDragger.class));

            }
        });


        mee_seva_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataConstants.getInstance().setNearbyType("meeseva");
                startActivity(new Intent(Dashboard.this, MapLocationDragger.class));


            }
        });

        policestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is set the same way as the map tiles, but this tile opens a different
                // activity.
                DataConstants.getInstance().setNearbyType("policestation");
                startActivity(new Intent(Dashboard.this, NearByPoliceStations.class));
            }
        });


        search_by_epic_no_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard.this, MainActivity.class);
                startActivity(intent);
            }
        });


        // CVigil Click
        cvigil_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an external page with ACTION_VIEW, so the system picks which installed app
                // handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=in.nic.eci.cvigil&hl=en_IN")));
            }
        });

        electrol_info_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard.this, ElectrolInformation.class);
                startActivity(intent);
            }
        });


        blo_info_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, BLOInformation.class));
            }
        });

        online_registration_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap and is not stored in a field. The row
                // listeners close it by capturing the final local variable.
                final Dialog dialog = new Dialog(Dashboard.this);
                dialog.setContentView(R.layout.online_registration_dialog);
                // The saved locale is applied again before the dialog's strings are read, so their
                // labels match the language chosen at startup or in the language dialog.
                LocaleHelper.setLocale(Dashboard.this, mLanguageCode);
                RelativeLayout track_app_lay = dialog.findViewById(R.id.track_app_lay);
                RelativeLayout form6_lay     = dialog.findViewById(R.id.form6_lay);
                RelativeLayout form6A_lay     = dialog.findViewById(R.id.form6A_lay);
                RelativeLayout form7_lay    = dialog.findViewById(R.id.form7_lay);
                RelativeLayout form8_lay    = dialog.findViewById(R.id.form8_lay);
                RelativeLayout form8A_lay   = dialog.findViewById(R.id.form8A_lay);
                TextView track_app_txt      = dialog.findViewById(R.id.track_app_txt);
                TextView form8A_txt         = dialog.findViewById(R.id.form8A_txt);
                TextView form8_txt          = dialog.findViewById(R.id.form8_txt);
                TextView form7_txt          = dialog.findViewById(R.id.form7_txt);
                TextView form6A_txt         = dialog.findViewById(R.id.form6A_txt);
                TextView form6_txt          = dialog.findViewById(R.id.form6_txt);
                TextView online_registration_d_txt  = dialog.findViewById(R.id.online_registration_d_txt);

                form6_txt.setText(getString(R.string.form6));
                form6A_txt.setText(getString(R.string.form6A));
                form7_txt.setText(getString(R.string.form7));
                form8_txt.setText(getString(R.string.form8));
                form8A_txt.setText(getString(R.string.form8A));
                track_app_txt.setText(getString(R.string.track_status));
                online_registration_d_txt.setText(getString(R.string.online_registration_forms));

                track_app_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent i = new Intent(Dashboard.this, OnlineRegistrationForms.class);
                        // Every row opens the same activity and differs only in this extra. The
                        // values must match what OnlineRegistrationForms expects exactly,
                        // including "form6A_type", which does not follow the pattern of the other
                        // form names.
                        i.putExtra("registration_type", "track_app");
                        startActivity(i);
                    }
                });

                form6_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent i = new Intent(Dashboard.this, OnlineRegistrationForms.class);
                        i.putExtra("registration_type", "form6");
                        startActivity(i);
                    }
                });

                form6A_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent i = new Intent(Dashboard.this, OnlineRegistrationForms.class);
                        i.putExtra("registration_type", "form6A_type");
                        startActivity(i);
                    }
                });

                form7_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent i = new Intent(Dashboard.this, OnlineRegistrationForms.class);
                        i.putExtra("registration_type", "form7");
                        startActivity(i);
                    }
                });

                form8_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent i = new Intent(Dashboard.this, OnlineRegistrationForms.class);
                        i.putExtra("registration_type", "form8");
                        startActivity(i);
                    }
                });

                form8A_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent i = new Intent(Dashboard.this, OnlineRegistrationForms.class);
                        i.putExtra("registration_type", "form8A");
                        startActivity(i);
                    }
                });

                dialog.show();

            }
        });


        constituency_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this,ConstituencyInfo.class));
            }
        });

        pick_up_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Dashboard.this,PickUpServiceActivity.class);
                startActivity(intent);
            }
        });


        election_schedule_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Dashboard.this,ElectionSchedule.class);
                startActivity(intent);
            }
        });

        candidate_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Dashboard.this,CandidatesList.class);
                // The extra tells CandidatesList that it was opened from this screen, as the
                // string "yes".
                intent.putExtra("FromDashboard","yes");
                startActivity(intent);
            }
        });


        phone_call_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, the call is not placed here. The request's
                // answer arrives in onRequestPermissionsResult under REQUEST_PHONE_CALL, which
                // dials the same contactNumber.
                if (ContextCompat.checkSelfPermission(Dashboard.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Dashboard.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + contactNumber));
                    startActivity(callIntent);
                }
            }
        });

        Complaints_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Dashboard.this,PwDVolunteersActivity.class);
                startActivity(intent);
            }
        });

        feedback_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Dashboard.this,ReachYourPollingStation.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads constituencies through the staging client, unlike the district and MeeSeva requests,
     * which use the PHP client. Each array element is turned back into a JSON string and mapped by
     * Gson onto ConsDataModel, so field matching follows that class's declared names.
     */
    public void getConstituencyList(){
        pd.show();
        Call<String> call = ApiClient.getStaging(this).create(ApiInterface.class).getConsList();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing()){
                    pd.dismiss();
                }
                if (response.isSuccessful()){
                    try {
                        JSONArray jsonArray = new JSONArray(response.body());
                        // The list is assigned only after the body parses as a JSON array. If the
                        // body is not an array, the field stays null and the next viewData run
                        // requests it again.
                        ApplicationData.constituencyList = new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            ConsDataModel consDataModel = new ConsDataModel();
                            // Gson allocates its own instance, so the object created on the line
                            // above is replaced here.
                            consDataModel = new Gson().fromJson(jsonObject.toString(), ConsDataModel.class);
                            ApplicationData.constituencyList.add(consDataModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing()){
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Requests the parliamentary list through the staging client and only logs the raw body when
     * the request succeeds. Nothing is stored in ApplicationData.
     */
    public void getParlomentoryList(){
        pd.show();
        Call<String> call = ApiClient.getStaging(this).create(ApiInterface.class).getParlamentoryList();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing()){
                    pd.dismiss();
                }
                if (response.isSuccessful()){
                    Log.d("........",response.body());
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing()){
                    pd.dismiss();
                }
            }
        });
    }


}
