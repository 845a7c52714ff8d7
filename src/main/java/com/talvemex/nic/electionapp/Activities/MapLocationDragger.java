/*
 * Shows a map and a list of nearby places for the type that DataConstants holds, and keeps both in
 * step with where the map is centred. onCreate applies the saved language, reads the type, sets
 * the banner and an empty adapter, then starts showMapAndLocation once location permission is
 * granted, either at once or through onRequestPermissionsResult. The map's camera-idle listener
 * passes the centre to getNearbyPlaces. Its reply fills busStops or places, which NearbyAdapter
 * reads by the same type, and draws one marker per entry. locationGot is shared by the location
 * callback and the map-ready callback, so whichever of the two runs second moves the camera to the
 * first fix.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.NearBusStopResponse;
import com.talvemex.nic.electionapp.pojo.NearByPost;
import com.talvemex.nic.electionapp.pojo.NearByResponse;
import com.talvemex.nic.electionapp.pojo.PostNearBustop;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Polling stations, bus stops or MeeSeva centres (DataConstants' nearbyType "polingstation", "bus"
 * or "meeseva") near the map's centre. The map opens at the device's location; each time the user
 * drags it and it comes to rest, the places near its new centre are fetched and shown as markers
 * and as a list, nearest first.
 */
public class MapLocationDragger extends FragmentActivity implements LocationListener {
    ImageButton back, home;
    TextView banner;
    RecyclerView nearby_list;
    GoogleMap googleMapMain;
    Location locationGot;
    TransparentProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Set once in onCreate. It picks the banner, the endpoint in getNearbyPlaces and which of the
     * two lists NearbyAdapter shows, so all three agree for the life of the screen.
     */
    String nearbyType;
    /**
     * Filled from the getnearby reply and emptied at the start of each reply, so the rows show
     * only the latest centre's places.
     */
    ArrayList<NearByResponse.Place> places = new ArrayList<>();
    /**
     * Used only for the bus type, with the same replace-on-each-reply rule as places.
     */
    ArrayList<NearBusStopResponse.BusStop> busStops = new ArrayList<>();
    private String mLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_location_dragger);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The saved language code, empty when none was stored, is applied before any getString
        // call below, so the banner uses it.
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        pd = new TransparentProgressDialog(this, R.drawable.loader);
        nearbyType = DataConstants.getInstance().getNearbyType();
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        banner = findViewById(R.id.banner_nearby);
        nearby_list = findViewById(R.id.nearby_list);
        nearby_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter reads the activity's lists directly, so later replies only need
        // notifyDataSetChanged and never set a new adapter.
        nearby_list.setAdapter(new NearbyAdapter());
        // Comparing on the literal handles a null type: any type other than bus or meeseva, null
        // included, falls to the polling station banner.
        if ("bus".equals(nearbyType)) {
            banner.setText(getString(R.string.bus_stops));
        } else if ("meeseva".equals(nearbyType)) {
            banner.setText(getString(R.string.mee_seva));
        } else {
            banner.setText(getString(R.string.polling_station));
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapLocationDragger.this, Dashboard.class);
                // CLEAR_TOP brings back a Dashboard already in the task and finishes the screens
                // above it, instead of stacking a new Dashboard.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // When permission is missing this requests it and returns false, so the map is then set up
        // from onRequestPermissionsResult instead.
        if (ApplicationData.checkPermission_FOR_LOCATIONS(this)) {
            showMapAndLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, and only the first result counts, which is fine
        // location because ApplicationData lists it first. On a denial the map and list stay
        // empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showMapAndLocation();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Readies the map, which fetches the places near its centre whenever it comes to rest, and
     * asks for the device's location, which the map is moved to once.
     */
    @SuppressLint("MissingPermission")
    private void showMapAndLocation() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.nearby_map);
        // The map arrives later through this callback, so the location fix below may come before
        // or after onMapReady.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMapMain = googleMap;
                // Runs only after the permission check has passed, which is what the SuppressLint
                // annotations rely on.
                googleMapMain.setMyLocationEnabled(true);
                // Fires whenever a pan or zoom settles, including the moveCamera to the first fix.
                // That move is therefore what loads the first set of places.
                googleMapMain.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        getNearbyPlaces(googleMapMain.getCameraPosition().target);
                    }
                });
                // Handles a fix that arrived before the map was ready, which onLocationChanged
                // could only store because googleMapMain was still null.
                if (locationGot != null) {
                    googleMapMain.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationGot.getLatitude(), locationGot.getLongitude()), 14));
                }
            }
        });
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to providers that are switched on.
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        // A cached fix is used at once, so the map need not wait for the first update.
        Location location = locationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            onLocationChanged(location);
        }
        // Updates come at least 20000 ms apart with no minimum distance. Only the first one moves
        // the camera; later ones just replace locationGot.
        locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix moves the map; later ones would undo the user's dragging.
        boolean firstFix = locationGot == null;
        locationGot = location;
        // Without a map yet, the fix waits in locationGot for onMapReady to apply it.
        if (firstFix && googleMapMain != null) {
            googleMapMain.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
        }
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

    /**
     * Bus stops come from getnearbusstop; polling stations and MeeSeva centres from getnearby with
     * the nearby type. The reply replaces the markers and the list.
     */
    private void getNearbyPlaces(LatLng centre) {
        // Every camera stop sends a new request. The dialog is dismissed in both the response and
        // the failure callbacks.
        pd.show();
        if ("bus".equals(nearbyType)) {
            PostNearBustop postNearBustop = new PostNearBustop();
            postNearBustop.setLatitude(centre.latitude);
            postNearBustop.setLongitude(centre.longitude);
            Call<NearBusStopResponse> call = ApiClient.getClientPhp(this).create(ApiInterface.class).getNearByBusTop(postNearBustop);
            call.enqueue(new Callback<NearBusStopResponse>() {
                @Override
                public void onResponse(Call<NearBusStopResponse> call, Response<NearBusStopResponse> response) {
                    pd.dismiss();
                    // Markers and rows are cleared before success is checked, so an unsuccessful
                    // or bodiless reply leaves the map bare instead of showing the previous area's
                    // places.
                    googleMapMain.clear();
                    busStops.clear();
                    if (response.body() != null && response.body().isSuccess()) {
                        busStops.addAll(response.body().getData());
                        for (NearBusStopResponse.BusStop busStop : busStops) {
                            googleMapMain.addMarker(new MarkerOptions().position(new LatLng(busStop.getLatitude(), busStop.getLongitude())).title(busStop.getStopName()));
                        }
                    } else {
                        // An unsuccessful reply, or one with no body, is reported as "none found"
                        // rather than as a server error.
                        ApplicationData.ShowAlert(MapLocationDragger.this, getString(R.string.alert), getString(R.string.none_found_near_this_place));
                    }
                    // Runs in both branches, so the list also drops the rows cleared above.
                    nearby_list.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<NearBusStopResponse> call, Throwable t) {
                    pd.dismiss();
                    // Nothing is cleared on a network failure, so the previous markers and rows
                    // stay in place.
                    ApplicationData.ShowAlert(MapLocationDragger.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                }
            });
        } else {
            NearByPost nearByPost = new NearByPost();
            nearByPost.setLatitude(centre.latitude);
            nearByPost.setLongitude(centre.longitude);
            // The same type string the screen was opened with tells the server whether to return
            // polling stations or MeeSeva centres.
            nearByPost.setType(nearbyType);
            Call<NearByResponse> call = ApiClient.getClientPhp(this).create(ApiInterface.class).getNearBy(nearByPost);
            call.enqueue(new Callback<NearByResponse>() {
                @Override
                public void onResponse(Call<NearByResponse> call, Response<NearByResponse> response) {
                    pd.dismiss();
                    googleMapMain.clear();
                    places.clear();
                    if (response.body() != null && response.body().isSuccess()) {
                        places.addAll(response.body().getData());
                        for (NearByResponse.Place place : places) {
                            googleMapMain.addMarker(new MarkerOptions().position(new LatLng(place.getLatitude(), place.getLongitude())).title(place.getName()));
                        }
                    } else {
                        ApplicationData.ShowAlert(MapLocationDragger.this, getString(R.string.alert), getString(R.string.none_found_near_this_place));
                    }
                    nearby_list.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<NearByResponse> call, Throwable t) {
                    pd.dismiss();
                    ApplicationData.ShowAlert(MapLocationDragger.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                }
            });
        }
    }

    /** Rows of the bus stops (name and distance) or of the places (name, address, distance). */
    public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(MapLocationDragger.this).inflate(R.layout.nearby_place_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // This branch must match getItemCount's, or positions would index the wrong list.
            // Since nearbyType is fixed for the screen, a recycled row does not switch branch, and
            // the address hidden for bus rows does not need to be shown again.
            if ("bus".equals(nearbyType)) {
                holder.place_name.setText(busStops.get(position).getStopName());
                holder.place_address.setVisibility(View.GONE);
                // distance_km is a format string that takes the distance as its argument.
                holder.place_distance.setText(getString(R.string.distance_km, busStops.get(position).getDistance()));
            } else {
                holder.place_name.setText(places.get(position).getName());
                holder.place_address.setText(places.get(position).getAddress());
                holder.place_distance.setText(getString(R.string.distance_km, places.get(position).getDistance()));
            }
        }

        @Override
        public int getItemCount() {
            return "bus".equals(nearbyType) ? busStops.size() : places.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView place_name, place_address, place_distance;

            public ViewHolder(View v) {
                super(v);
                place_name = v.findViewById(R.id.place_name);
                place_address = v.findViewById(R.id.place_address);
                place_distance = v.findViewById(R.id.place_distance);
            }
        }
    }
}
