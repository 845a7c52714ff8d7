/*
 * Shows recommended journeys between a start and an end point, requesting them for a fixed pair of
 * coordinates as soon as the screen opens. Tapping the from or to text opens the Places
 * autocomplete picker, limited to India. The tap records which end was asked for in
 * from_address_wrapper_click_satus, and onActivityResult reads it back to update that end's text
 * and coordinates and request again. Every request clears the list first and, when recommendations
 * come back, fills the RecyclerView with a fresh RecommendationListAdapter.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.journey.RecommendationListAdapter;
import com.talvemex.nic.electionapp.pojo.RecommendationModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JourneyPlanner extends Activity {
    RecyclerView searchRecycle;
    LinearLayoutManager layoutManager;
    LayoutAnimationController controller = null;
    TextView from_address_wrapper,to_address_wrapper;
    // Until a place is picked, each end is the one of the first request.
    double latitudefrom = 17.437461399999997, longitudefrom = 78.4482878, latitudeto = 17.512511399999994, longitudeto = 78.3522278;
    SharedPreferences sharedPreferences;

    /**
     * Which address text opened the picker. It is set before each launch and matched in
     * onActivityResult.
     */
    String from_address_wrapper_click_satus="";
    private String mLanguageCode = "";
    /**
     * Identifies the picker's result among activity results.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.serach_details);
        searchRecycle = (RecyclerView) findViewById(R.id.search_details_Recycle);

        // Looks up the address views, which the click listeners below need.
        getIds();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the code that LanguageSelection saves; with nothing saved, the empty default is
        // passed to LocaleHelper.
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);



        getrecommendationApi("17.437461399999997", "78.4482878", "17.512511399999994", "78.3522278");


        from_address_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                from_address_wrapper_click_satus = "from_address_wrapper";
                callPlaceAutocomplete();
            }
        });

        to_address_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from_address_wrapper_click_satus = "to_address_wrapper";
                callPlaceAutocomplete();
            }
        });




    }

    private void callPlaceAutocomplete() {
        // If Play services is missing or needs repair, the exception is caught and nothing is
        // shown, so the tap has no visible effect.
        try {
            // The country filter limits suggestions to places in India.
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()

                    .setCountry("IN")

                    .build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setFilter(typeFilter)
                            .build(this);
            // The chosen place comes back in onActivityResult under
            // PLACE_AUTOCOMPLETE_REQUEST_CODE.
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        }

    }

    public void getIds() {

        to_address_wrapper = findViewById(R.id.to_address);
        from_address_wrapper = findViewById(R.id.from_address);
        // The shared layout hides them for the search results screen.
        to_address_wrapper.setVisibility(View.VISIBLE);
        from_address_wrapper.setVisibility(View.VISIBLE);


    }

    public void getrecommendationApi(final String fromlat,final String fromlon, final String tolat,final String tolon) {
        // The list is cleared first so old recommendations are not shown while the request runs.
        // If the response brings none, the list stays empty.
        searchRecycle.setAdapter(null);
        // The four coordinate strings become the request's from and to points.
        Call<RecommendationModel> call = ApiClient.getClientLandt(this).create(ApiInterface.class).getJPRecommendationapi(fromlat, fromlon,
                tolat, tolon, "YOUR_API_KEY", "", "");

        // enqueue runs the call off the main thread, and Retrofit on Android posts the callbacks
        // back to the main thread, so they may touch views.
        call.enqueue(new Callback<RecommendationModel>() {
            @Override
            public void onResponse(Call<RecommendationModel> call, final Response<RecommendationModel> response) {

                Log.e("fhkldfn", "" + response.body());
                // An error status has no body and gets the failure's alert. An empty or missing
                // recommendation list takes the empty branch.
                if (response.body() == null) {
                    ApplicationData.ShowAlert(JourneyPlanner.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                } else if (response.body().getJourneyRecommendations() == null || !(response.body().getJourneyRecommendations().size() > 0)) {

                } else {

                    // A new layout manager and adapter are set on each successful response; this
                    // screen passes null as the adapter's third argument.
                    List<RecommendationModel.JourneyRecommendation> journeyRecommendations = response.body().getJourneyRecommendations();
                    layoutManager = new LinearLayoutManager(JourneyPlanner.this);
                    searchRecycle.setLayoutManager(layoutManager);
                    searchRecycle.setAdapter(new RecommendationListAdapter(JourneyPlanner.this, journeyRecommendations, null));

                }

            }

            @Override
            public void onFailure(Call<RecommendationModel> call, Throwable t) {
                // A network or parsing failure shows the same busy-server alert as a missing body.
                ApplicationData.ShowAlert(JourneyPlanner.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or another request code, leaves both ends and the list as they were.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);


                // The recorded field decides which end is replaced, and the other end keeps its
                // last value. Changing only the to-address therefore keeps the default or the
                // earlier chosen start. Concatenating with "" turns each double into its decimal
                // text for the request.
                switch(from_address_wrapper_click_satus){
                    case "to_address_wrapper":
                        to_address_wrapper.setText(place.getAddress());
                        latitudeto = place.getLatLng().latitude;
                        longitudeto = place.getLatLng().longitude;
                        getrecommendationApi(""+latitudefrom,""+longitudefrom,""+latitudeto,""+longitudeto);
                        break;
                    case "from_address_wrapper":
                        from_address_wrapper.setText(place.getAddress());

                        latitudefrom = place.getLatLng().latitude;
                        longitudefrom = place.getLatLng().longitude;
                        getrecommendationApi(""+latitudefrom,""+longitudefrom,""+latitudeto,""+longitudeto);
                        break;
                }


                Log.i("nnckln", "Place: " + place.getName());
            }
        }
    }

}
