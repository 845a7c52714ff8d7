/*
 * Screen that takes an EPIC number, checks it together with a captcha generated on the device, and
 * turns it into directions to a polling station. A valid search first calls searchByEpicData,
 * strips the XML wrapper from the reply and parses the JSON into ApplicationData.searchRecords. It
 * then sends each record's AC and part numbers to getPsList and stores the returned array in
 * ApplicationData.psData. The station for the first record is looked up, and its name and
 * coordinates are written to the DataConstants singleton before JourneyPlannerNewLive opens,
 * because that screen is started with no extras. A microphone button can fill the EPIC field
 * through the platform speech recognizer.
 */
package com.talvemex.nic.electionapp.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.POJOModels.PollingStationInfo;
import com.talvemex.nic.electionapp.POJOModels.RecordDetails;
import com.talvemex.nic.electionapp.POJOModels.SearchRecordsData;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.journey.JourneyPlannerNewLive;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReachYourPollingStation extends AppCompatActivity {

    /**
     * Language code read from default shared preferences in onCreate; it falls back to "" when no
     * value has been saved.
     */
    private String mLanguageCode = "";
    ImageButton home, back;

    EditText enterEpicNumber;
    ImageButton enterEpicNumberMic;
    TextView banner_rps;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult to pick
     * out speech results.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Set by promptSpeechInput to the name of the field being dictated.
     */
    String fieldName;

    SharedPreferences sharedPreferences;

    EditText captcha_edit_text_epic;
    TextView captcha_txt_epic;
    ImageButton refresh_btn_epic;
    Button search_new;


    /**
     * One loader dialog is created in onCreate and reused for every search, so both callbacks
     * check isShowing before dismissing it.
     */
    TransparentProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        // Locale is applied before any text below is fetched with getString, so the hints, button
        // and banner come out in the saved language.
        LocaleHelper.setLocale(this, mLanguageCode);

        pd = new TransparentProgressDialog(this, R.drawable.loader);


        home = (ImageButton) findViewById(R.id.home);
        back = (ImageButton) findViewById(R.id.back);
        banner_rps = (TextView) findViewById(R.id.banner_rps);
        enterEpicNumber = (EditText) findViewById(R.id.enterEpicNumber);
        search_new = (Button) findViewById(R.id.search_new);

        captcha_edit_text_epic = (EditText) findViewById(R.id.captcha_edit_text_epic);
        captcha_txt_epic = (TextView) findViewById(R.id.captcha_txt_epic);
        refresh_btn_epic = (ImageButton) findViewById(R.id.refresh_btn_epic);

        captcha_edit_text_epic = (EditText) findViewById(R.id.captcha_edit_text_epic);


        // Change language
        enterEpicNumber.setHint(getString(R.string.enter_EPIC_number));
        // Hints and labels are set from resources in code after setLocale, not only from the
        // layout, so they follow the locale just applied.
        captcha_edit_text_epic.setHint(getString(R.string.enter_captcha));
        search_new.setText(getString(R.string.search));
        banner_rps.setText(getString(R.string.reach_your_polling_station));


        //Generate Random captcha
        captcha_txt_epic.setText(ApplicationData.randomString());

        // Refresh replaces the captcha text with a new random string; a value already typed is
        // only accepted if it matches the new text.
        refresh_btn_epic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captcha_txt_epic.setText(ApplicationData.randomString());
            }
        });

        enterEpicNumberMic = (ImageButton) findViewById(R.id.enterEpicNumberMic);

        // Attaches the search, home and back listeners; every view it uses must already be bound
        // above.
        feedBackOnClicks();

        enterEpicNumberMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "EnterEpicNumber" is stored in fieldName; onActivityResult always writes the
                // spoken text into the EPIC field.
                promptSpeechInput("EnterEpicNumber");
            }
        });


    }

    // Prompt Speech Input
    private void promptSpeechInput(String fieldname) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for recognition in the device's default locale as a language tag, for example en_US
        // becomes "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        fieldName = fieldname;
        try {
            // When no app can handle the speech intent, ActivityNotFoundException is caught and a
            // toast is shown instead of crashing.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    //speech input result received
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQ_CODE_SPEECH_INPUT is handled; other request codes go only to the superclass.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a missing Intent leaves the field unchanged.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of the recognizer's candidate list replaces whatever was in
                    // the EPIC field.
                    enterEpicNumber.setText(result.get(0));
                }
                break;
            }
        }
    }

    public void feedBackOnClicks() {


// Button Search Records
        search_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure: empty EPIC, EPIC too short,
                // empty captcha, wrong captcha. Only input that passes all four starts a request.
                if (enterEpicNumber.getText().toString().trim().isEmpty()) {
                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "" + getString(R.string.please_enter_EPIC_number));
                } else if (enterEpicNumber.getText().toString().trim().length() < 8) {
                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "" + getString(R.string.please_enter_valid_EPIC_number));
                } else if (captcha_edit_text_epic.getText().toString().trim().isEmpty()) {
                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "" + getString(R.string.please_enter_captcha));
                } else if (!captcha_edit_text_epic.getText().toString().trim().equalsIgnoreCase(captcha_txt_epic.getText().toString().trim())) {
                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "" + getString(R.string.incorrect_captcha_try_again));
                } else {

                    //Show Progress Dialog
                    pd.show();

                    //Remove Old Captcha
                    captcha_txt_epic.setText(ApplicationData.randomString());

                    // Set Text to empty captcha edittext
                    captcha_edit_text_epic.setText("");

                    // call api to search records by EPIC number
                    ApiInterface apiService =
                            ApiClient.getClient(ReachYourPollingStation.this).create(ApiInterface.class);

                    // Credentials come from static ApplicationData fields; the EPIC is sent
                    // trimmed.
                    Call<String> call = apiService.searchByEpicData(ApplicationData.Strusername, ApplicationData.Strpassword, "" + enterEpicNumber.getText().toString().trim());

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            //Close Progress Dialog
                            if (pd != null) {
                                // The dialog is dismissed before the response is examined, so
                                // every branch below runs with the loader closed.
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }

                            if (response.isSuccessful()) {

                                // The body arrives as JSON inside an XML string element. Removing
                                // the declaration, the opening tag and the closing tag leaves only
                                // the JSON text, or a bare code such as "100".
                                String res = response.body().trim().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
                                res = res.replace("<string xmlns=\"http://www.microsoft.com/webservices/\">", "").trim();
                                res = res.replace("</string>", "");

                                Log.d("repos..", res);


                                // The service returns plain codes instead of JSON. The code maps
                                // "100" to a no-data alert and "104" to an invalid-credentials
                                // alert; any other text is parsed as JSON.
                                if (res.equalsIgnoreCase("100")) {
                                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "No data found");
                                } else if (res.equalsIgnoreCase("104")) {
                                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "Username passwords are invalid");
                                } else {

                                    ApplicationData.searchRecords = new SearchRecordsData();
                                    // The parsed result replaces the shared
                                    // ApplicationData.searchRecords, which is read again from
                                    // inside the second callback.
                                    ApplicationData.searchRecords = new Gson().fromJson(res, SearchRecordsData.class);


                                    // When the table is empty, no second request is made and no
                                    // alert is shown.
                                    if (ApplicationData.searchRecords.getTable().size() > 0) {

                                        JSONObject jsonObject = null;
                                        JSONArray jsonArray = new JSONArray();

                                        // Each record becomes one object whose "id" is its index.
                                        // Two records give, for example,
                                        // [{"AC_No":..,"Part_No":..,"id":0},{"AC_No":..,"Part_No":..,"id":1}].
                                        for (int i = 0; i < ApplicationData.searchRecords.getTable().size(); i++) {

                                            RecordDetails recordDetails = ApplicationData.searchRecords.getTable().get(i);

                                            jsonObject = new JSONObject();

                                            // A JSONException on one record is logged and only
                                            // that record is left out of the array.
                                            try {
                                                jsonObject.put("AC_No", recordDetails.getACNO());
                                                jsonObject.put("Part_No", recordDetails.getPARTNO());
                                                jsonObject.put("id", i);

                                                jsonArray.put(jsonObject);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The station request is sent only when at least one
                                        // record produced an object.
                                        if (jsonArray.length() > 0) {

                                            // Uses a different client, getClientPhp, than the
                                            // search call. No loader is shown while this request
                                            // runs.
                                            ApiInterface apiService =
                                                    ApiClient.getClientPhp(ReachYourPollingStation.this).create(ApiInterface.class);

                                            Call<String> psListCall = apiService.getPsList(jsonArray.toString());
                                            psListCall.enqueue(new Callback<String>() {
                                                @Override
                                                public void onResponse(Call<String> call, Response<String> response) {
                                                    // A non-successful station response produces no
                                                    // alert and no navigation.
                                                    if (response.isSuccessful()) {
                                                        try {

                                                            // The station list is stored in
                                                            // ApplicationData.psData. The lookup below uses only
                                                            // the first search record's AC and part numbers,
                                                            // even when several records were sent.
                                                            ApplicationData.psData = new JSONArray(response.body());

                                                            PollingStationInfo stationInfo = ApplicationData.getElementByIDs(ApplicationData.searchRecords.getTable().get(0).getACNO(), ApplicationData.searchRecords.getTable().get(0).getPARTNO());

                                                            // A missing coordinate can come back as Java null or
                                                            // as the literal text "null"; both cases, and any
                                                            // other text that is not a number, show the station
                                                            // name without opening the planner. A station not in
                                                            // the list shows as "-NA-".
                                                            if (stationInfo != null && stationInfo.getLATITUDE() != null && !stationInfo.getLATITUDE().equalsIgnoreCase("null") && stationInfo.getLANGITUDE() != null && !stationInfo.getLANGITUDE().equalsIgnoreCase("null")) {

                                                                // Name and coordinates are written to DataConstants
                                                                // before the planner starts. If the latitude parses
                                                                // but the longitude does not, the name and latitude
                                                                // are already set when the alert appears.
                                                                try {
                                                                    DataConstants.getInstance().setPSNAME(stationInfo.getPSNAME());
                                                                    // Parsing fails for text such as "" or "N/A", and
                                                                    // the NumberFormatException branch shows the station
                                                                    // name without a location.
                                                                    DataConstants.getInstance().setLatitude(Double.parseDouble(stationInfo.getLATITUDE()));
                                                                    DataConstants.getInstance().setLongitude(Double.parseDouble(stationInfo.getLANGITUDE()));

                                                                    startActivity(new Intent(ReachYourPollingStation.this, JourneyPlannerNewLive.class));
                                                                } catch (NumberFormatException e) {
                                                                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "Your polling station name \n\n" + stationInfo.getPSNAME() + "" + "\n\nSorry...Location is not available for your polling booth");
                                                                }
                                                            } else {
                                                                ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "Your polling station name \n\n" + (stationInfo != null ? stationInfo.getPSNAME() : "-NA-") + "" + "\n\nSorry...Location is not available for your polling booth");
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "Sorry, Server busy please try again...");
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<String> call, Throwable t) {
                                                    // Network failure of the station request gives the
                                                    // same generic alert as an unparseable body.
                                                    ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "Sorry, Server busy please try again...");
                                                }
                                            });


                                        }

                                    }

                                }

                            } else {
                                // On a non-2xx search response, the call is cancelled and a
                                // generic retry alert is shown.
                                call.cancel();
                                ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "Sorry, Server busy please try again...");
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Only a socket timeout produces an alert; other failures just close
                            // the loader without a message.
                            if (t instanceof SocketTimeoutException) {
                                ApplicationData.ShowAlert(ReachYourPollingStation.this, "" + getString(R.string.alert), "Session Timed out. Please try again.");
                            }
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    // Exceptions from dismiss are swallowed, so a failure while
                                    // closing the dialog does not escape the callback.
                                    try {
                                        pd.dismiss();
                                    } catch (Exception ed) {
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });


        //Button Home click
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashboard = new Intent(ReachYourPollingStation.this, Dashboard.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a Dashboard instance is already in the task,
                // the activities above it, including this one, are finished and that Dashboard is
                // brought forward.
                dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboard);
            }
        });


        //Button Back click
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity opened this screen, without the
                // clear-top behaviour of the home button.
                finish();
            }
        });


    }
}
