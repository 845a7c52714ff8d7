/*
 * Shows the polling station of the currently selected voter record on a Google map, with its name
 * and coordinates, and lets a voter whose record has a PWD mark of 1 request a pick-up through an
 * OTP request. onCreate reads two static records held in ApplicationData: selectedRecords for the
 * station and recordDetails for the voter. It then wires the buttons and, only when the
 * location-permission check passes, loads the map asynchronously and registers this activity as a
 * LocationListener. The listener only stores the newest fix, and onDestroy unregisters it. A
 * granted permission result restarts the activity so that the permission-gated part of onCreate
 * runs again.
 */
package com.talvemex.nic.electionapp.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.journey.JourneyPlannerNewLive;
import com.talvemex.nic.electionapp.pojo.OtpModel;
import com.talvemex.nic.electionapp.pojo.OtpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PollingStationDetails extends FragmentActivity implements LocationListener {

    /**
     * Null until onMapReady fires, so code that runs before the map is ready cannot use it.
     */
    GoogleMap googleMapMain;
    /**
     * Holds the last known fix, or a later update, written only by onLocationChanged.
     */
    Location locationGot;
    TextView locationTv, addressText, request_pick, addressTitle, howToReach;
    ImageButton back, home;
    SharedPreferences sharedPreferences;
    /**
     * Filled in onCreate from the default SharedPreferences and passed to LocaleHelper.
     */
    private String mLanguageCode = "";

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules the close, so the rest of onCreate still runs after the error
        // dialog is shown.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }
        setContentView(R.layout.map_activity);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the key "mLanguageCode" and falls back to an empty string when it was never
        // stored.
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(PollingStationDetails.this, mLanguageCode);


        TextView howToReach = (TextView) findViewById(R.id.howToReach);
        howToReach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PollingStationDetails.this, JourneyPlannerNewLive.class));
            }
        });

        locationTv = (TextView) findViewById(R.id.latlongLocation);
        addressText = (TextView) findViewById(R.id.addressText);
        request_pick = (TextView) findViewById(R.id.request_pick);
        addressTitle = (TextView) findViewById(R.id.addressTitle);
        howToReach = (TextView) findViewById(R.id.howToReach);
        back = (ImageButton) findViewById(R.id.back);
        home = (ImageButton) findViewById(R.id.home);

        addressTitle.setText(getString(R.string.polling_station_address));
        howToReach.setText(getString(R.string.how_to_reach));

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PollingStationDetails.this, Dashboard.class);
                // If a Dashboard is already on the back stack, the activities above it are
                // cleared, so the app returns to that Dashboard instead of stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The station name is copied into the DataConstants singleton and rendered through
        // Html.fromHtml, so any markup in the name is interpreted rather than shown literally.
        if (ApplicationData.selectedRecords.getPSNAME() != null) {
            DataConstants.getInstance().setPSNAME(ApplicationData.selectedRecords.getPSNAME());
            addressText.setText(Html.fromHtml(ApplicationData.selectedRecords.getPSNAME()));
        }

        // The map and location work sits entirely behind this check; when it fails the map
        // fragment never gets a callback and no updates are registered.
        if (ApplicationData.checkPermission_FOR_LOCATIONS(this)) {

            SupportMapFragment supportMapFragment = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.googleMap));

            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @SuppressLint("MissingPermission")
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMapMain = googleMap;
                    // setMyLocationEnabled needs the location permission, which the check above
                    // guarantees; this is why the lint warning is suppressed.
                    googleMapMain.setMyLocationEnabled(true);
                    // The marker shows the station's coordinates, not the device's, so it is
                    // drawn whether or not the device has a fix yet.
                    // Double.parseDouble throws on a null or non-numeric coordinate, so the
                    // selected record must carry both values as numeric strings.
                    LatLng latLng = new LatLng(Double.parseDouble(ApplicationData.selectedRecords.getLATITUDE()), Double.parseDouble(ApplicationData.selectedRecords.getLANGITUDE()));
                    googleMap.addMarker(new MarkerOptions()
                            .position(latLng));
                    // The camera is first centred on the station and then zoomed to level 10
                    // around that centre.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    // Shows the coordinate strings exactly as stored, not the parsed doubles.
                    locationTv.setText("Latitude:" + ApplicationData.selectedRecords.getLATITUDE() + ", Longitude:" + ApplicationData.selectedRecords.getLANGITUDE());

                }

            });
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // An empty Criteria sets no requirements, and the true flag limits getBestProvider to
            // enabled providers.
            Criteria criteria = new Criteria();
            String bestProvider = locationManager.getBestProvider(criteria, true);
            // With every provider disabled there is no provider to ask, and the map shows the
            // station without the device's fix.
            if (bestProvider != null) {
                // The result is null when the provider has no cached fix, which is why it is
                // guarded before use.
                Location location = locationManager.getLastKnownLocation(bestProvider);
                if (location != null) {
                    onLocationChanged(location);
                }
                // Asks for updates every 20000 ms (20 s) with a minimum distance of 0 m, so every
                // update is delivered however small the movement. onDestroy removes them.
                locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
            }
        }

        // request pick up for pwd applicants.
        request_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes first so isEmpty and trim cannot throw. A value like "12345
                // " trims to 5 characters, fails the length rule of at least 10, and leads to the
                // alert instead of a request.
                if (ApplicationData.recordDetails.getMOBILE() != null && !ApplicationData.recordDetails.getMOBILE().isEmpty() &&
                        ApplicationData.recordDetails.getMOBILE().trim().length() >= 10) {
                    OtpModel otpModel = new OtpModel();
                    // Concatenating with "" turns a null EPIC number into the text "null" rather
                    // than passing null.
                    otpModel.setEpicno("" + ApplicationData.recordDetails.getEPICNO());
                    otpModel.setMobileNumber("" + ApplicationData.recordDetails.getMOBILE());
                    // enqueue runs the request in the background, and Retrofit on Android delivers
                    // onResponse or onFailure on the main thread, so the toasts and alerts are
                    // safe to show there.
                    Call otpCall = ApiClient.getClientPhp(PollingStationDetails.this).create(ApiInterface.class).getOtp(otpModel);
                    otpCall.enqueue(new Callback<OtpResponse>() {
                        @Override
                        public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                            // An HTTP error status leaves body() null, so the request counts as
                            // successful only when a body exists and reports success.
                            if (response.body() != null && response.body().isSuccess()) {
                                Toast.makeText(PollingStationDetails.this, "success", Toast.LENGTH_SHORT).show();
                                Log.v("Status", "success");
                                // Passes the flow tag "pickUp" and the voter's EPIC number and
                                // mobile to EnterOTPActivity under these keys.
                                Bundle bundle = new Bundle();
                                bundle.putString("fromData", "pickUp");
                                bundle.putString("epicnumberP", ApplicationData.recordDetails.getEPICNO());
                                bundle.putString("phonenumber", ApplicationData.recordDetails.getMOBILE());
                                Intent intent = new Intent(PollingStationDetails.this, EnterOTPActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Log.v("Status12", "fail");
                                otpCall.cancel();
                                ApplicationData.ShowAlert(PollingStationDetails.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                            }
                        }

                        @Override
                        public void onFailure(Call<OtpResponse> call, Throwable t) {
                            Log.v("Status12", "error");
                            ApplicationData.ShowAlert(PollingStationDetails.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                        }
                    });

                } else {
                    // Shown when the mobile number is missing, empty or shorter than 10 characters
                    // after trimming.
                    ApplicationData.ShowAlert(PollingStationDetails.this, PollingStationDetails.this.getString(R.string.alert), "Your mobile number is not registered in the electoral roll. Please contact your BLO to request pick up");
                }
            }
        });

        // Only a PWD mark of exactly 1 shows the pick-up button; any other value removes it from
        // the layout with GONE.
        if (ApplicationData.recordDetails.getPWDMARK() == 1) {
            request_pick.setVisibility(View.VISIBLE);
        } else {
            request_pick.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike onCreate, a non-1 mark here uses INVISIBLE, so the hidden button still takes up
        // its layout space.
        if (ApplicationData.recordDetails.getPWDMARK() == 1) {
            request_pick.setVisibility(View.VISIBLE);
        } else {
            request_pick.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // The request code is not checked, so any grant of the first permission finishes this
        // instance and starts a fresh one, whose onCreate then passes the permission check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finish();
            startActivity(new Intent(PollingStationDetails.this, PollingStationDetails.class));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only records the fix; the map's own location layer draws the device position.
        locationGot = location;
    }

    /**
     * Left empty; it is required by the LocationListener interface.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }


    /**
     * Returns true on ConnectionResult.SUCCESS. Otherwise it shows the Play services error dialog
     * with request code 0 and returns false, which makes onCreate call finish.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {

            return true;

        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }
}
