/*
 * The screen first applies the saved language and reads the destination from DataConstants. Once
 * location permission is held, the first location fix sets the start and sends one recommendation
 * request. The reply fills the list, a tapped row opens showModes, and the mode adapters can call
 * back into callOla. The screen fields (latitudefrom, longitudefrom, latitudeto, longitudeto) are
 * shared by the request, the booking link and the adapters, so they only hold real values after
 * the first fix.
 */
package com.talvemex.nic.electionapp.journey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvemex.nic.electionapp.Activities.ApplicationData;
import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.JourneyModesDetailsAdapter;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.RecommendationModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Journey to the polling station whose name and coordinates DataConstants holds, from the
 * device's position (latitudefrom, longitudefrom), which the journey adapters read. The
 * recommendations are asked for once, with the first location fix; a tapped one shows its modes
 * in a dialog, through the adapter made for that kind of journey.
 */
public class JourneyPlannerNewLive extends Activity implements LocationListener {
    /**
     * Both start at 0.0 until onLocationChanged runs, and callOla or any adapter reading them
     * earlier gets those zeros.
     */
    public double latitudefrom, longitudefrom;
    /**
     * The destination is copied once from DataConstants in onCreate and is not reread later.
     */
    double latitudeto, longitudeto;
    ImageButton back, home;
    TextView banner, journey_station;
    RecyclerView recommendations_list;
    TransparentProgressDialog pd;
    LocationManager locationManager;
    SharedPreferences sharedPreferences;
    /**
     * An empty code makes LocaleHelper fall back to English.
     */
    private String mLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_planner_new_live);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        // The locale is applied after setContentView, so text inflated from the layout keeps the
        // earlier language, while strings set below, such as the banner, use the new one.
        LocaleHelper.setLocale(this, mLanguageCode);
        // One dialog is reused for every request; it is shown before the call and dismissed in
        // both callbacks.
        pd = new TransparentProgressDialog(this, R.drawable.loader);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        banner = findViewById(R.id.banner_journey);
        journey_station = findViewById(R.id.journey_station);
        recommendations_list = findViewById(R.id.recommendations_list);
        recommendations_list.setLayoutManager(new LinearLayoutManager(this));
        banner.setText(R.string.how_to_reach);
        // The same station name is also sent as the last argument of the recommendation request.
        journey_station.setText(DataConstants.getInstance().getPSNAME());
        latitudeto = DataConstants.getInstance().getLatitude();
        longitudeto = DataConstants.getInstance().getLongitude();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JourneyPlannerNewLive.this, Dashboard.class);
                // If a Dashboard is already in the back stack, the activities above it are cleared
                // instead of another Dashboard being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // If permission is not yet held here, the location search waits for
        // onRequestPermissionsResult.
        if (ApplicationData.checkPermission_FOR_LOCATIONS(this)) {
            findLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, and only the first result is looked at, so any request
        // whose first permission is granted starts the search.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The last known fix, or else the first update, becomes the journey's start.
     */
    @SuppressLint("MissingPermission")
    private void findLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers; the empty Criteria sets no accuracy
        // or power needs.
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        Location location = locationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            onLocationChanged(location);
        } else {
            // Updates come at most every 20000 ms with no minimum distance, and the first one
            // stops them again in onLocationChanged.
            locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The start stays where the recommendations were asked from.
        locationManager.removeUpdates(this);
        latitudefrom = location.getLatitude();
        longitudefrom = location.getLongitude();
        // Updates are removed before this call, so each findLocation leads to at most one request.
        getrecommendationApi();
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

    public void getrecommendationApi() {
        pd.show();
        // Coordinates go out as Java double text, origin first and then destination; for example
        // 17.385 becomes "17.385".
        Call<RecommendationModel> call = ApiClient.getClientLandt(this).create(ApiInterface.class).getJPRecommendationapi(""+latitudefrom, ""+longitudefrom,
                ""+latitudeto, ""+longitudeto, "YOUR_API_KEY", "", DataConstants.getInstance().getPSNAME());
        call.enqueue(new Callback<RecommendationModel>() {
            @Override
            public void onResponse(Call<RecommendationModel> call, Response<RecommendationModel> response) {
                pd.dismiss();
                // A missing body, a missing list and an empty list all end in the same "no data"
                // alert.
                if (response.body() == null || response.body().getJourneyRecommendations() == null || response.body().getJourneyRecommendations().isEmpty()) {
                    ApplicationData.ShowAlert(JourneyPlannerNewLive.this, getString(R.string.alert), getString(R.string.no_data_found));
                } else {
                    // Each reply gets a fresh adapter, and its listener sends the tapped
                    // recommendation to showModes.
                    recommendations_list.setAdapter(new RecommendationListAdapter(JourneyPlannerNewLive.this, response.body().getJourneyRecommendations(),
                            new RecommendationListAdapter.Listener() {
                                @Override
                                public void onRecommendation(RecommendationModel.JourneyRecommendation recommendation) {
                                    showModes(recommendation);
                                }
                            }));
                }
            }

            @Override
            public void onFailure(Call<RecommendationModel> call, Throwable t) {
                pd.dismiss();
                // The progress dialog is dismissed before the alert, so a failed call never leaves
                // it on screen.
                ApplicationData.ShowAlert(JourneyPlannerNewLive.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
            }
        });
    }

    /**
     * The recommendation's modes in a dialog: metro, bus and walk journeys have their own
     * adapters, any other (cab and auto) the Ola one.
     */
    void showModes(RecommendationModel.JourneyRecommendation recommendation) {
        // Each tap builds a new dialog, and the chosen adapter is given it along with this
        // activity.
        Dialog dialog = new Dialog(this);
        dialog.setTitle(recommendation.getRecommendationName());
        RecyclerView modes = new RecyclerView(this);
        modes.setLayoutManager(new LinearLayoutManager(this));
        String name = recommendation.getRecommendationName();
        // Matching ignores case, so "BUS" picks BusAdapter; a null name matches none of the three
        // and falls to the last branch.
        if ("Metro".equalsIgnoreCase(name)) {
            modes.setAdapter(new JourneyModesDetailsAdapter(recommendation.getJourneyModes(), this, dialog));
        } else if ("Bus".equalsIgnoreCase(name)) {
            modes.setAdapter(new BusAdapter(recommendation.getJourneyModes(), this, dialog));
        } else if ("Walk".equalsIgnoreCase(name)) {
            modes.setAdapter(new WalkAdapter(recommendation.getJourneyModes(), this, dialog));
        } else {
            modes.setAdapter(new OlaModesDetailsAdapter(recommendation.getJourneyModes(), this, dialog));
        }
        // The RecyclerView built in code is the dialog's whole content.
        dialog.setContentView(modes);
        dialog.show();
    }

    /**
     * Called by the journey adapters' "Book" button: the trip from the device to the station goes
     * to a cab booking app, or the booking web page where none is installed.
     */
    public void callOla() {
        // The start is whatever the last fix stored, or 0.0 if no fix has come yet; the values are
        // appended as Java double text.
        Utilities.openWebPage(this, "https://book.olacabs.com/?pickup_lat=" + latitudefrom + "&pickup_lng=" + longitudefrom
                + "&drop_lat=" + latitudeto + "&drop_lng=" + longitudeto);
    }
}
