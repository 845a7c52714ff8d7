/*
 * Lists the police stations near the device, fetched once for the first location fix. onCreate
 * applies the saved language and sets up the list with its adapter. getLocation runs after the
 * location permission check passes, either directly or from onRequestPermissionsResult. It feeds a
 * cached fix and later updates to onLocationChanged, which calls getPoliceStations only while
 * locationGot is still null. The reply is appended to policeStations, which PoliceStationAdapter
 * reads for each row.
 */
package com.talvemex.nic.electionapp.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.NearByPost;
import com.talvemex.nic.electionapp.pojo.NearByResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The police stations near the device's location (getnearby with type "policestation"), nearest
 * first: name, address, phone and distance. They are fetched once, for the first fix.
 */
public class NearByPoliceStations extends Activity implements LocationListener {
    ImageButton back, home;
    TextView banner;
    RecyclerView police_list;
    /**
     * Stays null until the first fix and serves as the flag that limits onLocationChanged to one
     * request.
     */
    Location locationGot;
    TransparentProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Starts empty, so the list shows no rows until the reply arrives.
     */
    ArrayList<NearByResponse.Place> policeStations = new ArrayList<>();
    private String mLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_police_stations);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        pd = new TransparentProgressDialog(this, R.drawable.loader);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        banner = findViewById(R.id.banner_police);
        banner.setText(getString(R.string.police_station));
        police_list = findViewById(R.id.police_list);
        police_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter reads policeStations directly, so the reply only needs notifyDataSetChanged.
        police_list.setAdapter(new PoliceStationAdapter());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearByPoliceStations.this, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // When permission is missing this requests it and returns false; getLocation then runs
        // from onRequestPermissionsResult.
        if (ApplicationData.checkPermission_FOR_LOCATIONS(this)) {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any request code is accepted, and only the first permission's result is checked. After a
        // denial no location is sought and the list stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        // A cached fix goes through onLocationChanged at once, so the request need not wait for a
        // fresh update.
        Location location = locationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            onLocationChanged(location);
        }
        // Updates come at least 20000 ms apart with no minimum distance. After the first, they
        // only replace locationGot and send nothing.
        locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The check comes before locationGot is assigned, so the fix that sends the request is the
        // first one.
        if (locationGot == null) {
            getPoliceStations(location);
        }
        locationGot = location;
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

    private void getPoliceStations(Location location) {
        pd.show();
        NearByPost nearByPost = new NearByPost();
        nearByPost.setLatitude(location.getLatitude());
        nearByPost.setLongitude(location.getLongitude());
        // The same getnearby endpoint as MapLocationDragger, with the type fixed to police
        // stations.
        nearByPost.setType("policestation");
        Call<NearByResponse> call = ApiClient.getClientPhp(this).create(ApiInterface.class).getNearBy(nearByPost);
        call.enqueue(new Callback<NearByResponse>() {
            @Override
            public void onResponse(Call<NearByResponse> call, Response<NearByResponse> response) {
                pd.dismiss();
                // Only a reply with a body and success fills the list. Otherwise the list stays
                // empty and the user is told none were found.
                if (response.body() != null && response.body().isSuccess()) {
                    // Rows are appended to what is already there. With one request per screen,
                    // this forms the whole list.
                    policeStations.addAll(response.body().getData());
                    police_list.getAdapter().notifyDataSetChanged();
                } else {
                    ApplicationData.ShowAlert(NearByPoliceStations.this, getString(R.string.alert), getString(R.string.none_found_near_this_place));
                }
            }

            @Override
            public void onFailure(Call<NearByResponse> call, Throwable t) {
                pd.dismiss();
                // A network failure leaves the list empty and reports the server as busy.
                ApplicationData.ShowAlert(NearByPoliceStations.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
            }
        });
    }

    public class PoliceStationAdapter extends RecyclerView.Adapter<PoliceStationAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(NearByPoliceStations.this).inflate(R.layout.nearby_place_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.place_name.setText(policeStations.get(position).getName());
            holder.place_address.setText(policeStations.get(position).getAddress());
            // Only this adapter shows and fills the contact view of the shared nearby_place_row
            // layout.
            holder.place_contact.setVisibility(View.VISIBLE);
            // The translated label is followed by the contact value. Java string concatenation
            // turns a null contact into the text "null".
            holder.place_contact.setText(getString(R.string.contact) + ": " + policeStations.get(position).getContact());
            // The distance is formatted through the distance_km string resource.
            holder.place_distance.setText(getString(R.string.distance_km, policeStations.get(position).getDistance()));
        }

        @Override
        public int getItemCount() {
            return policeStations.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView place_name, place_address, place_contact, place_distance;

            public ViewHolder(View v) {
                super(v);
                place_name = v.findViewById(R.id.place_name);
                place_address = v.findViewById(R.id.place_address);
                place_contact = v.findViewById(R.id.place_contact);
                place_distance = v.findViewById(R.id.place_distance);
            }
        }
    }
}
