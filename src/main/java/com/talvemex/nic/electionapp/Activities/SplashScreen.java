/*
 * Shows the splash layout, and on every resume runs a start-up chain that needs a network
 * connection. The chain first posts the installed version code to a version-check service. A
 * "success" reply leads to fetching the active station list, while a failed check with a message
 * shows a dialog that opens the app's store page. A successful station reply is saved in
 * DataConstants and opens Dashboard after a fixed delay, then closes this screen. One progress
 * dialog is shared by every step, and the failure handlers retry only while that dialog is still
 * showing.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.POJOModels.VersionCheckPostData;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.ActiveStationListPojo;
import com.talvemex.nic.electionapp.pojo.Station;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds between a successful station load and the start of Dashboard.
     */
    private static final long SPLASH_TIME_OUT = 2000;
    TransparentProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Created once and reused. Every network step shows it and dismisses it in its callback,
        // and the retry paths check that it is showing before retrying.
        pd = new TransparentProgressDialog(SplashScreen.this, R.drawable.loader);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the chain on every resume, including the return from the store page, so the version
        // is checked again each time.
        init();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, because a dialog still showing when its activity is
        // destroyed leaks its window.
        if (pd.isShowing())
            pd.dismiss();
        super.onDestroy();
    }

    public void checkVersionCode() {
        pd.show();
        final ApiInterface ai = ApiClient.getClientPhp(SplashScreen.this).create(ApiInterface.class);
        // Stays -1 if the package lookup fails, and that value is then sent to the service.
        int versionCode = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        VersionCheckPostData data = new VersionCheckPostData();
        data.setDeviceType(1);
        data.setVersionCode(versionCode);
        // The request runs in the background, and Retrofit on Android delivers the callback on the
        // main thread, so it can touch the dialog and start activities.
        ai.getVersionCheck(data).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // Only a parseable body with a "success" key moves the flow on. A missing key or
                // bad JSON leaves the screen waiting with no retry.
                if (response != null && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject != null && jsonObject.has("success")) {
                            // A true value moves on to the station list. A false value shows a
                            // dialog only if a message is present, and otherwise nothing happens.
                            if (jsonObject.getBoolean("success")) {
                                getActiveMetroMmtsList();
                            } else {
                                if (jsonObject.has("message")) {
                                    String msg = jsonObject.getString("message");
                                    showVersionDailog(msg);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // As with the station list, a failure while the screen is up starts over: init
                // checks again, and offers Retry when there is no connection.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    init();
                }
            }
        });
    }


    /**
     * The dialog cannot be cancelled by back or by an outside touch, so the OK button is the only
     * way out. It dismisses the dialog and opens the store page, and coming back runs init again
     * through onResume.
     */
    public void showVersionDailog(String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View promptView = layoutInflater.inflate(R.layout.alert_info_dialog, null);
        TextView tv = promptView.findViewById(R.id.vaccine_title);
        tv.setText("Alert");
        tv = promptView.findViewById(R.id.vaccine_desc);
        tv.setText(text);
        Button ok = promptView.findViewById(R.id.ok);
        dialog.setView(promptView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talvemex.nic.electionapp&hl=en")));

            }
        });
        dialog.show();
    }


    public void init() {
        // With no connection, this shows a non-cancellable dialog whose Retry button calls init
        // again, so the check repeats until a connection exists.
        if (DataConstants.isConnectedToInternet(SplashScreen.this)) {
            checkVersionCode();
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View promptView = layoutInflater.inflate(R.layout.alert_info_dialog, null);
            TextView tv = promptView.findViewById(R.id.vaccine_title);
            tv.setText(getString(R.string.alert));
            tv = promptView.findViewById(R.id.vaccine_desc);
            tv.setText("No Network Connection, Please try again.");
            Button ok = promptView.findViewById(R.id.ok);
            dialog.setView(promptView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ok.setText("Retry");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShowing check means a second tap after dismissal does not start a
                    // second check.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        init();
                    }

                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    /**
     * On "y" the stations are stored and Dashboard opens after SPLASH_TIME_OUT. Any other status,
     * or an error reply without a body, repeats the request immediately, with no limit and no
     * delay.
     */
    public void getActiveMetroMmtsList() {
        try {
            pd.show();
            final Call api = ApiClient.getS3PathUrlClient().create(ApiInterface.class).getActiveMetroMMtsList();
            api.enqueue(new Callback<ActiveStationListPojo>() {
                @Override
                public void onResponse(Call<ActiveStationListPojo> call, Response<ActiveStationListPojo> response) {
                    Log.e("fhkldfn", String.valueOf(response.body()));
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    if (response.body() != null && response.body().getS().equalsIgnoreCase("y")) {
                        List<Station> stnlist = response.body().getStnlist();
                        DataConstants.getInstance().setStationsData(stnlist);
                        // The Handler is bound to the main thread's looper because it is created
                        // in a Retrofit callback. After SPLASH_TIME_OUT, run checks isFinishing,
                        // starts Dashboard and finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A second load after a resume opens no second Dashboard.
                                if (isFinishing())
                                    return;
                                startActivity(new Intent(SplashScreen.this, Dashboard.class));
                                finish();
                            }
                        }, SPLASH_TIME_OUT);
                    } else {
                        api.cancel();
                        getActiveMetroMmtsList();
                    }
                }

                @Override
                public void onFailure(Call<ActiveStationListPojo> call, Throwable t) {
                    // Retries only when the progress dialog was still showing, as the version
                    // check does.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        getActiveMetroMmtsList();
                    }
                }
            });


        } catch (Exception e) {
            Log.d("Exception........", e.getMessage());
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                getActiveMetroMmtsList();
            }
        }
    }





    /**
     * Saves the array's JSON text under "station" in the private "MyPref" preferences. A
     * JSONArray's text is never empty, so an empty array is still saved, as "[]". Only null is
     * skipped.
     */
    public void setStationsData(JSONArray stationsData) {
        if (stationsData != null && !stationsData.toString().isEmpty()) {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("station", stationsData.toString());
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Left empty so the back key does nothing while the start-up chain runs.
     */
    @Override
    public void onBackPressed() {

    }
}
