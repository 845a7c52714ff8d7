/*
 * Collects and sends a pick-up request for one EPIC number, prefilled from search results that
 * other screens left in ApplicationData. onCreate shows the number, the selected polling station
 * and the voter's address. It then fetches the pick-up date and, once location permission is
 * granted, starts location updates that fill locationGot and the coordinates label. Submitting
 * builds a PickUpModel from the address, the latest fix, the station and requestDate, then passes
 * it to sendPickUp. sendPickUp can resend the same model with forceInsert "true" after the user
 * confirms. onDestroy removes the location listener.
 */
package com.talvemex.nic.electionapp.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.DateResponse;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.PickUpModel;
import com.talvemex.nic.electionapp.pojo.PickUpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pick-up details of the EPIC number whose OTP was verified (extra "epicnumberPO"): shows the
 * polling station and the pick-up date, takes the address and the device's location and sends the
 * request. A request that exists already is replaced only after the user agrees.
 */
public class PickUpInfo extends AppCompatActivity implements LocationListener {
    ImageButton back, home;
    TextView banner, epic_number_pick, polling_station_pick, pick_up_date, location_pick;
    EditText address_pick;
    Button submit_pick;
    SharedPreferences sharedPreferences;
    private String mLanguageCode = "";
    TransparentProgressDialog pd;
    /**
     * requestDate stays null until getPickUpDate's reply succeeds, and a submit before then passes
     * null to setRequestDate.
     */
    String epicNumber, requestDate;
    /**
     * Replaced on each update, so a submit carries the newest coordinates.
     */
    Location locationGot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_up_info);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        banner = findViewById(R.id.banner_pick_up);
        epic_number_pick = findViewById(R.id.epic_number_pick);
        polling_station_pick = findViewById(R.id.polling_station_pick);
        pick_up_date = findViewById(R.id.pick_up_date);
        address_pick = findViewById(R.id.address_pick);
        location_pick = findViewById(R.id.location_pick);
        submit_pick = findViewById(R.id.submit_pick);
        banner.setText(getString(R.string.pick_up_service));
        pd = new TransparentProgressDialog(this, R.drawable.loader);

        // Requires the extra, since getExtras() and the string are used without null checks. The
        // number is trimmed before it is shown or sent.
        epicNumber = getIntent().getExtras().getString("epicnumberPO").trim();
        epic_number_pick.setText(epicNumber);
        if (ApplicationData.selectedRecords != null) {
            // fromHtml renders markup or entities in the station name instead of showing them as
            // raw text.
            polling_station_pick.setText(Html.fromHtml(ApplicationData.selectedRecords.getPSNAME()));
        }
        // The voter's address from the search, which the user may change.
        if (ApplicationData.recordDetails != null) {
            address_pick.setText(ApplicationData.recordDetails.getAddressE());
        }

        // The date request runs alongside the location setup. The progress dialog stays up until
        // the date reply or failure arrives.
        getPickUpDate();
        if (ApplicationData.checkPermission_FOR_LOCATIONS(this)) {
            startLocationUpdates();
        }

        submit_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only address is refused before anything is built or sent.
                if (address_pick.getText().toString().trim().isEmpty()) {
                    ApplicationData.ShowAlert(PickUpInfo.this, getString(R.string.alert), getString(R.string.pick_up_please_enter_address));
                    return;
                }
                PickUpModel pickUpModel = new PickUpModel();
                pickUpModel.setEpicNo(epicNumber);
                pickUpModel.setAddress(address_pick.getText().toString().trim());
                // Without a fix the coordinates are left out and the address alone tells where.
                if (locationGot != null) {
                    pickUpModel.setLat(String.valueOf(locationGot.getLatitude()));
                    pickUpModel.setLng(String.valueOf(locationGot.getLongitude()));
                }
                // With no selected station these fields stay unset. The station's coordinates are
                // sent as the strings stored on it.
                if (ApplicationData.selectedRecords != null) {
                    pickUpModel.setPolingStation(ApplicationData.selectedRecords.getPSNAME());
                    pickUpModel.setPolingStationLat(ApplicationData.selectedRecords.getLATITUDE());
                    pickUpModel.setPolingStationLng(ApplicationData.selectedRecords.getLANGITUDE());
                }
                pickUpModel.setRequestDate(requestDate);
                // The first send asks not to replace. Only the confirm dialog in sendPickUp
                // switches this to "true".
                pickUpModel.setForceInsert("false");
                sendPickUp(pickUpModel);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickUpInfo.this, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void getPickUpDate() {
        pd.show();
        // The date comes from getClientPhp, while sendPickUp posts through getOurLocalClient.
        Call<DateResponse> call = ApiClient.getClientPhp(PickUpInfo.this).create(ApiInterface.class).getPickUpDate();
        call.enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                if (response.body() != null && response.body().isSuccess()) {
                    // The date is kept exactly as the server sent it, both for display and for the
                    // request.
                    requestDate = response.body().getData();
                    pick_up_date.setText(requestDate);
                } else {
                    ApplicationData.ShowAlert(PickUpInfo.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<DateResponse> call, Throwable t) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                ApplicationData.ShowAlert(PickUpInfo.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
            }
        });
    }

    /**
     * Sends the request. When one exists already for this EPIC number, asks whether to replace it
     * and, if so, sends it again with forceInsert "true".
     */
    private void sendPickUp(final PickUpModel pickUpModel) {
        pd.show();
        // A different client from the date request; see getPickUpDate.
        Call<PickUpResponse> call = ApiClient.getOurLocalClient(PickUpInfo.this).create(ApiInterface.class).pickupDetails(pickUpModel);
        call.enqueue(new Callback<PickUpResponse>() {
            @Override
            public void onResponse(Call<PickUpResponse> call, Response<PickUpResponse> response) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // Retrofit gives a null body for non-2xx replies, so HTTP errors land here as a
                // busy server.
                if (response.body() == null) {
                    ApplicationData.ShowAlert(PickUpInfo.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                } else if (!response.body().isSuccess() && response.body().isExists()) {
                    new AlertDialog.Builder(PickUpInfo.this)
                            .setTitle(getString(R.string.alert))
                            .setMessage(getString(R.string.pick_up_request_exists_replace))
                            .setPositiveButton(getString(R.string.pick_up_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The same model object is changed and resent, so the second
                                    // request keeps the address, date and coordinates taken at
                                    // submit time.
                                    pickUpModel.setForceInsert("true");
                                    // The user bounds this recursion: each resend that again
                                    // answers "exists" asks again, and No ends it.
                                    sendPickUp(pickUpModel);
                                }
                            })
                            .setNegativeButton(getString(R.string.pick_up_no), null)
                            .show();
                } else {
                    // The empty-string prefix turns a null message into the text "null".
                    ApplicationData.ShowAlert(PickUpInfo.this, getString(R.string.alert), "" + response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PickUpResponse> call, Throwable t) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // Timeouts get their own message; every other failure is reported as a busy
                // server.
                if (t instanceof java.net.SocketTimeoutException) {
                    ApplicationData.ShowAlert(PickUpInfo.this, getString(R.string.alert), getString(R.string.session_timed_out_please_try_again));
                } else {
                    ApplicationData.ShowAlert(PickUpInfo.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        // With no enabled provider, no fix is taken, and the request goes without lat and lng.
        if (bestProvider == null)
            return;
        Location location = locationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            onLocationChanged(location);
        }
        // Updates come at least 20000 ms apart with no minimum distance. Each one replaces
        // locationGot and the label.
        locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is accepted, and only the first permission's result is checked. After a
        // denial the request is sent without coordinates.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener that startLocationUpdates registered, so updates stop with the
        // screen.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        locationGot = location;
        // Shown as raw doubles, for example "12.5, 77.25".
        location_pick.setText(location.getLatitude() + ", " + location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
