/*
 * Runs the voter search screen, which has two tabs: a search by personal details and a search by
 * EPIC number, each checked against a locally drawn captcha. District and constituency lists are
 * fetched once into static ApplicationData fields and reused. Picking a district through
 * DynamicDialogAct filters its constituencies into consList, and picking one of those sets
 * constituencyId for the request. Either search strips the XML wrapper from the reply, parses the
 * records with Gson, posts their AC and part numbers to a second service, stores the
 * polling-station JSON it returns in ApplicationData.psData and opens SearchDetails. Microphone
 * buttons route speech results into fields through the shared fieldName tag.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.DynamicDataModels.DynamicDialogAct;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DistrictDataModel;
import com.talvemex.nic.electionapp.POJOModels.PSPostData;
import com.talvemex.nic.electionapp.POJOModels.PSPostList;
import com.talvemex.nic.electionapp.POJOModels.RecordDetails;
import com.talvemex.nic.electionapp.POJOModels.SearchRecordsData;
import com.talvemex.nic.electionapp.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that keeps every view reference and all search state in fields. Retrofit enqueue
 * callbacks run on the main thread on Android, so they write straight into these views and into
 * ApplicationData.
 */
public class MainActivity extends Activity {

    Button searchByText, searchByepic, searchInEpic;
    EditText enterName, enterFatherName, enterDob, enterEpicNumber, captcha_edit_text, captcha_edit_text_epic;
    /**
     * Microphone buttons that launch speech input for the field next to each one.
     */
    ImageButton enterNameMic, enterFatherNameMic, enterDobMic, selectGenderMic, selectStateMic, selectDistMic, selectConstituencyMic,
            enterEpicNumberMic, selectstateEpicMic, refresh_btn, refresh_btn_epic;
    /**
     * Language code read from the default SharedPreferences under the key mLanguageCode, and empty
     * when none was saved.
     */
    private String mLanguageCode = "";
    SharedPreferences sharedPreferences;
    Spinner selectGenderSpinner, selectStateEpicSpinner, selectAgeSpinner, selectStateSpinner;
    /**
     * The district and constituency pickers are TextViews rather than spinners. Their text doubles
     * as the current selection, and validate() compares it with the prompt strings.
     */
    TextView captcha_txt, captcha_txt_epic, selectDistSpinner, selectConstituencySpinner;
    Button SearchInSl;
    ImageButton home, back;
    View indicator1, indicator2;
    RelativeLayout SearchLayout, EpicLayout;
    /**
     * genderStrings and ageStrings hold a prompt at index 0 followed by the choices, so spinner
     * positions index straight into them.
     */
    String[] genderStrings, emptyStringArray, ageStrings;
    /**
     * Hold the result of the most recent validate() and validateEpic() calls.
     */
    boolean isValidate = false, isValidateEpic = false;
    /**
     * These strings are passed as the last argument of DynamicDialogAct together with the list
     * that the dialog shows.
     */
    public static String District = "District";
    public static String Dis_Constutency = "District_Con";
    public static String parlamentaryList = "parlamentaryList";
    public static String pollingStationsByParliamentaryCons = "pollingStationsByParliamentaryCons";
    /**
     * Today's date, captured by getFromDate so the picker opens on it.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * constituencyId holds the ACNO of the chosen constituency, set by the picker dialog or by
     * speech. genderValue holds the gender code that is sent.
     */
    String captchaStringInEpic, genderValue, constituencyId = "";
    /**
     * One progress dialog shared by both searches and both list loads. Whichever callback finishes
     * first dismisses it.
     */
    TransparentProgressDialog pd;
    /**
     * The picker dialog opened most recently. Its click listeners dismiss it through this field.
     */
    DynamicDialogAct dynamicDialogAct;

    /**
     * Request code that onActivityResult matches to recognise speech results.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Tag naming the field that the next speech result fills. promptSpeechInput sets it before the
     * recognizer starts.
     */
    String fieldName = "";

    /**
     * Constituencies of the chosen district, filled by getConstList. It is null until a district
     * is chosen, and it is emptied when the district label is tapped or the district dialog is
     * cancelled.
     */
    ArrayList<ConsDataModel> consList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView, so the layout and every getString
        // call below resolve in that locale.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        setContentView(R.layout.activity_main);
        // Must run before the two setText calls below, because it binds the views they use.
        dist_contsActions();
        home = findViewById(R.id.home_button);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this activity.
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity.this, Dashboard.class);
                // CLEAR_TOP makes a Dashboard already in the back stack come forward and closes
                // the activities above it, instead of stacking a new Dashboard.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
        selectConstituencySpinner.setText(getString(R.string.select_assembly_constituency));
        selectDistSpinner.setText(getString(R.string.select_district));
        // Created before init and before the list loads, because getDistrictData and
        // getConstituencyList call pd.show() straight away.
        pd = new TransparentProgressDialog(MainActivity.this, R.drawable.loader);

        // Binds the remaining views and builds genderStrings, which setSpinnerContent reads
        // further down.
        init();
        // Index 0 holds the prompt and index i holds i + 17, so the choices run from 18 at index 1
        // to 120 at index 103.
        ageStrings = new String[104];
        for (int i = 0; i < 104; i++) {
            if (i == 0) {
                ageStrings[i] = getString(R.string.select_age);
            } else {
                ageStrings[i] = String.valueOf(i + 17);
            }
        }
        setSpinnerContent(ageStrings, selectAgeSpinner);
        // The lists live in static ApplicationData fields, so each is fetched only while it is
        // still null and later visits reuse it.
        if (ApplicationData.districtList == null) {
            getDistrictData();
        }
        if (ApplicationData.constituencyList == null) {
            getConstituencyList();
        }
        setSpinnerContent(genderStrings, selectGenderSpinner);
        selectGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 is the view the closed spinner shows, and it is recoloured here. The
                // null checks cover the moment before that view exists.
                if (parent != null && parent.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#004b87"));
                }
                // Only the English labels are matched here. The code that is actually sent is
                // worked out again from the position when search is pressed.
                if (selectGenderSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Gender")) {
                    genderValue = null;
                } else if (selectGenderSpinner.getSelectedItem().toString().equalsIgnoreCase("Male")) {
                    genderValue = "M";
                } else if (selectGenderSpinner.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    genderValue = "F";
                } else if (selectGenderSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                    genderValue = "O";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                genderValue = null;
            }
        });
        selectAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only recolours the shown text and logs the position. The age itself is read from
                // the spinner at submit.
                if (parent != null && parent.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#004b87"));
                    Log.v("position", position + "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Switches tabs by showing the details form and its indicator while hiding the EPIC form.
        // The EPIC tab button does the reverse.
        searchByText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    indicator1.setVisibility(View.VISIBLE);
                    indicator2.setVisibility(View.GONE);
                    SearchLayout.setVisibility(View.VISIBLE);
                    EpicLayout.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    System.out.println("Nullpointer........" + e.getMessage());
                }
            }
        });
        searchByepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    indicator2.setVisibility(View.VISIBLE);
                    indicator1.setVisibility(View.GONE);
                    SearchLayout.setVisibility(View.GONE);
                    EpicLayout.setVisibility(View.VISIBLE);
                } catch (NullPointerException np) {
                    System.out.println("Nullpointer........" + np.getMessage());
                }
            }
        });
        enterDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a date picker that writes the chosen date into enterDob as month/day/year.
                getFromDate(enterDob);
            }
        });
        SearchInSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate() shows its own alert at the first failed check, so nothing more is
                // done here when it fails.
                if (validate()) {

                    pd.show();
                    String searchRequest = "";
                    // A new captcha is drawn and the typed one cleared before the request, so
                    // searching again requires typing the new captcha.
                    captcha_txt.setText(ApplicationData.randomString());
                    captcha_edit_text.setText("");
                    searchRequest = ApplicationData.Strusername + "&strpassword=" + ApplicationData.Strpassword +
                            "&strName=" + enterName.getText().toString().trim() + "&strRelationname=" + enterFatherName.getText().toString().trim() + "&strage=" + selectAgeSpinner.getSelectedItem().toString() +
                            "&strGender=" + genderValue + "&stracno=" + constituencyId;
                    // The details search uses the getClient base, while the polling-station lookup
                    // further down uses getClientPhp.
                    ApiInterface apiService = ApiClient.getClient(MainActivity.this).create(ApiInterface.class);

                    // A blank relative's name is sent as an empty string.
                    if (enterFatherName.getText().toString().trim().isEmpty()) {
                        fatherName = "";
                    } else {
                        fatherName = enterFatherName.getText().toString().trim();
                    }

                    // While the age prompt is still selected, an empty age is sent instead of the
                    // prompt text.
                    if (selectAgeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_age))) {
                        ageString = "";
                    } else {
                        ageString = selectAgeSpinner.getSelectedItem().toString();
                    }

                    // Positions 1 to 3 are male, female and others in every language (see
                    // genderStrings), so the code sent is taken from the position.
                    if (selectGenderSpinner.getSelectedItemPosition() == 0) {
                        genderValue = "";
                    } else {
                        genderValue = new String[]{"M", "F", "O"}[selectGenderSpinner.getSelectedItemPosition() - 1];
                    }
                    // LinkedHashMap iterates in insertion order, so the parameters stay in this
                    // order when getSearchFields builds the request.
                    LinkedHashMap<String, String> searchMap = new LinkedHashMap<>();
                    searchMap.put("strusername", ApplicationData.Strusername);
                    searchMap.put("strpassword", ApplicationData.Strpassword);
                    searchMap.put("strName", enterName.getText().toString().trim());
                    searchMap.put("strRelationname", fatherName);
                    searchMap.put("strage", ageString);
                    searchMap.put("strGender", genderValue);
                    if (constituencyId == getString(R.string.select_assembly_constituency)) {
                        searchMap.put("stracno", "");
                    } else {
                        searchMap.put("stracno", constituencyId);
                    }
                    Call<String> call = apiService.getSearchFields(searchMap);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The dialog is closed before the reply is handled, so any alert that
                            // follows is not hidden behind it.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            if (response.isSuccessful()) {

                                // Removes the XML declaration and the wrapping string element,
                                // which leaves either JSON or a bare status code.
                                String reply = response.body().trim().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").
                                        replace("<string xmlns=\"http://www.microsoft.com/webservices/\">", "").trim().replace("</string>", "");
                                // A bare 100 shows the no-data alert and 104 shows the
                                // invalid-credentials alert. Any other reply is parsed as records.
                                if (reply.equalsIgnoreCase("100")) {
                                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.no_data_found));
                                } else if (reply.equalsIgnoreCase("104")) {
                                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.username_passwords_are_invalid));
                                } else {
                                    ApplicationData.searchRecords = new SearchRecordsData();
                                    // The parsed reply replaces the static
                                    // ApplicationData.searchRecords.
                                    ApplicationData.searchRecords = new Gson().fromJson(reply, SearchRecordsData.class);
                                    // An empty table stops here with no alert, and the progress
                                    // dialog is already closed.
                                    if (ApplicationData.searchRecords.getTable().size() > 0) {
                                        JSONArray jsonArray = new JSONArray();
                                        ArrayList<PSPostData> psPostList = new ArrayList<>();
                                        // Adds one object per record holding its AC_No, its
                                        // Part_No and its index as id, so three records give ids
                                        // 0, 1 and 2. A failing put skips only that record.
                                        for (int i = 0; i < ApplicationData.searchRecords.getTable().size(); i++) {
                                            RecordDetails records = ApplicationData.searchRecords.getTable().get(i);
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("AC_No", records.getACNO());
                                                json.put("Part_No", records.getPARTNO());
                                                json.put("id", i);
                                                jsonArray.put(json);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        PSPostList psListObj = new PSPostList();
                                        psListObj.setPslist(psPostList);
                                        // Only a non-empty array is posted.
                                        if (jsonArray.length() > 0) {
                                            ApiInterface apiService2 = ApiClient.getClientPhp(MainActivity.this).create(ApiInterface.class);

                                            // The array is sent as its JSON text.
                                            Call<String> psListCall = apiService2.getPsList(jsonArray.toString());
                                            psListCall.enqueue(new Callback<String>() {
                                                @Override
                                                public void onResponse(Call<String> call, Response<String> psListResponse) {
                                                    // SearchDetails opens only if the reply is a
                                                    // successful response whose body parses as a JSON
                                                    // array. A failed request or a parse error shows
                                                    // the server-busy alert; an unsuccessful reply
                                                    // leaves the user here without a message.
                                                    if (psListResponse.isSuccessful()) {
                                                        try {
                                                            ApplicationData.psData = new JSONArray(psListResponse.body());
                                                            Intent intent = new Intent(MainActivity.this, SearchDetails.class);
                                                            startActivity(intent);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<String> call, Throwable t) {
                                                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // Any reply that is not successful shows the server-busy alert
                                // before the call is cancelled.
                                ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                call.cancel();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Only a timeout gets an alert, and every other failure just closes
                            // the dialog. The dismiss is wrapped so that an exception it throws is
                            // swallowed.
                            if (t instanceof SocketTimeoutException) {
                                ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.session_timed_out_please_try_again));
                            }
                            if (pd != null && pd.isShowing()) {
                                try {
                                    pd.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }

        });
        searchInEpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: an empty number, a number
                // shorter than 8 characters (a 7-character entry is rejected), an empty captcha,
                // then a captcha that differs ignoring case.
                if (enterEpicNumber.getText().toString().trim().isEmpty()) {
                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_EPIC_number));
                } else if (enterEpicNumber.getText().toString().trim().length() < 8) {
                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_valid_EPIC_number));
                } else if (captcha_edit_text_epic.getText().toString().trim().isEmpty()) {
                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_captcha));
                } else if (!captcha_txt_epic.getText().toString().trim().equalsIgnoreCase(captcha_edit_text_epic.getText().toString().trim())) {
                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.incorrect_captcha_try_again));
                } else {
                    // As in the details search, a fresh captcha is drawn and the input cleared
                    // before the request goes out.
                    captcha_txt_epic.setText(ApplicationData.randomString());
                    captcha_edit_text_epic.setText("");
                    pd.show();
                    ApiInterface apiService = ApiClient.getClient(MainActivity.this).create(ApiInterface.class);
                    // The credentials and the trimmed EPIC number are passed as three separate
                    // arguments rather than as a map.
                    Call<String> call = apiService.searchByEpicData(ApplicationData.Strusername, ApplicationData.Strpassword, enterEpicNumber.getText().toString().trim() + "");
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            if (response.isSuccessful()) {

                                String reply = response.body().trim().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").
                                        replace("<string xmlns=\"http://www.microsoft.com/webservices/\">", "").trim().replace("</string>", "");
                                // The stripped reply is logged, then checked for the same 100 and
                                // 104 codes as the details search.
                                Log.d("repos..", reply);
                                if (reply.equalsIgnoreCase("100")) {
                                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.no_data_found));
                                } else if (reply.equalsIgnoreCase("104")) {
                                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.username_passwords_are_invalid));
                                } else {
                                    ApplicationData.searchRecords = new SearchRecordsData();
                                    ApplicationData.searchRecords = new Gson().fromJson(reply, SearchRecordsData.class);
                                    // Records become the same array of AC_No, Part_No and id
                                    // objects as in the details search, and follow the same path
                                    // to SearchDetails.
                                    if (ApplicationData.searchRecords.getTable().size() > 0) {
                                        JSONArray jsonArray = new JSONArray();
                                        for (int i = 0; i < ApplicationData.searchRecords.getTable().size(); i++) {
                                            RecordDetails records = ApplicationData.searchRecords.getTable().get(i);
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("AC_No", records.getACNO());
                                                json.put("Part_No", records.getPARTNO());
                                                json.put("id", i);
                                                jsonArray.put(json);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (jsonArray.length() > 0) {
                                            ApiInterface apiService2 = ApiClient.getClientPhp(MainActivity.this).create(ApiInterface.class);

                                            Call<String> psListCall = apiService2.getPsList(jsonArray.toString());
                                            psListCall.enqueue(new Callback<String>() {
                                                @Override
                                                public void onResponse(Call<String> call, Response<String> psListResponse) {
                                                    // SearchDetails opens only when the reply is
                                                    // successful and its body parses as a JSON array. A
                                                    // parse error or a failed call shows the server-busy
                                                    // alert.
                                                    if (psListResponse.isSuccessful()) {
                                                        try {
                                                            ApplicationData.psData = new JSONArray(psListResponse.body());
                                                            Intent intent = new Intent(MainActivity.this, SearchDetails.class);
                                                            startActivity(intent);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<String> call, Throwable t) {
                                                    ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                }
                                            });
                                        }


                                    }
                                }
                            } else {
                                // A reply that is not successful cancels the call and then shows
                                // the server-busy alert.
                                call.cancel();
                                ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (t instanceof SocketTimeoutException) {
                                ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.session_timed_out_please_try_again));
                            }
                            if (pd != null && pd.isShowing()) {
                                try {
                                    pd.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        });

        // The details captcha is drawn when the screen opens and drawn again on refresh or after
        // each submitted search.
        captcha_txt.setText(ApplicationData.randomString());
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captcha_txt.setText(ApplicationData.randomString());
            }
        });

        // The EPIC captcha follows the same rule, using its own text view and refresh button.
        captcha_txt_epic.setText(ApplicationData.randomString());
        refresh_btn_epic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captcha_txt_epic.setText(ApplicationData.randomString());
            }
        });

        enterNameMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each microphone passes a tag, and onActivityResult uses that tag to choose the
                // target field.
                promptSpeechInput("EnterName");
            }
        });

        enterFatherNameMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("EnterFatherName");
            }
        });

        enterDobMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date-of-birth microphone passes the SelectAge tag, so its result selects an
                // age in the age spinner rather than filling enterDob.
                promptSpeechInput("SelectAge");
            }
        });

        selectGenderMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("SelectGender");
            }
        });

        selectConstituencyMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("SelectConstituency");
            }
        });

        enterEpicNumberMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("EnterEpicNumber");
            }
        });

        selectDistMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spoken district also reloads that district's constituencies, as the
                // SelectDistrict branch of onActivityResult shows.
                promptSpeechInput("SelectDistrict");
            }
        });

    }

    /**
     * Launches the system speech recognizer in free-form mode, using the language tag of the
     * current default locale. fieldVar is stored in fieldName first so the result can be routed.
     * Only one field can be waiting, and a second tap before the result arrives overwrites the
     * tag.
     */
    private void promptSpeechInput(String fieldVar) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        fieldName = fieldVar;
        try {
            // When no activity handles the recognize intent, a toast is shown instead and
            // fieldName still holds the new tag.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the speech request code is handled. A cancelled result or a null intent changes
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    // Every branch below uses only the first entry of the results list.
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    if (fieldName.equalsIgnoreCase("EnterName")) {
                        enterName.setText(result.get(0));
                    } else if (fieldName.equalsIgnoreCase("EnterFatherName")) {
                        enterFatherName.setText(result.get(0));
                    } else if (fieldName.equalsIgnoreCase("SelectAge")) {
                        // Looks for an exact text match in ageStrings. A spoken "25" selects index
                        // 8, because index i holds i + 17.
                        for (int i = 0; i < ageStrings.length; i++) {
                            if (ageStrings[i].equalsIgnoreCase(result.get(0))) {
                                selectAgeSpinner.setSelection(i);
                            }
                        }
                    } else if (fieldName.equalsIgnoreCase("SelectGender")) {
                        // Matches the localized gender labels. The recognized text "Mail" also
                        // selects position 1, which is the male entry.
                        for (int i = 0; i < genderStrings.length; i++) {
                            if (genderStrings[i].equalsIgnoreCase(result.get(0))) {
                                selectGenderSpinner.setSelection(i);
                            } else if (result.get(0).equalsIgnoreCase("Mail")) {
                                selectGenderSpinner.setSelection(1);
                            }
                        }
                    } else if (fieldName.equalsIgnoreCase("SelectConstituency")) {
                        // Looks up the spoken text in consList by English name. With no district
                        // chosen, consList is null or empty and nothing changes. A match sets both
                        // the label and constituencyId.
                        if (consList != null && consList.size() > 0) {
                            for (int i = 0; i < consList.size(); i++) {
                                if (consList.get(i).getACNAMEE().equalsIgnoreCase(result.get(0) + "")) {
                                    selectConstituencySpinner.setText(consList.get(i).getACNAMEE());
                                    constituencyId = consList.get(i).getACNO();
                                }
                            }
                        }
                    } else if (fieldName.equalsIgnoreCase("EnterEpicNumber")) {
                        enterEpicNumber.setText(result.get(0));
                    } else if (fieldName.equalsIgnoreCase("SelectDistrict")) {
                        // ApplicationData.districtList must already be loaded before a spoken
                        // district name can be matched; while it is not, nothing is matched.
                        for (int i = 0; ApplicationData.districtList != null && i < ApplicationData.districtList.size(); i++) {
                            // On a match the district label is set, consList is rebuilt for that
                            // district and the constituency label goes back to its prompt.
                            if (ApplicationData.districtList.get(i).getDISTNAMEE().equalsIgnoreCase(result.get(0))) {
                                selectDistSpinner.setText(ApplicationData.districtList.get(i).getDISTNAMEE());
                                DistrictDataModel districtDataModel = ApplicationData.districtList.get(i);
                                getConstList(districtDataModel.getDISTNO());
                                consList = new ArrayList<>();
                                selectConstituencySpinner.setText(getString(R.string.select_assembly_constituency));
                                getConstList(districtDataModel.getDISTNO());
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The relative's name and the age prepared for the most recent details search.
     */
    String fatherName, ageString;

    /**
     * Fetches polling-station details with the stored credentials. When the stripped reply parses
     * as a JSON array, it replaces ApplicationData.psData; a parse error leaves psData as it was.
     * This method uses its own progress dialog rather than pd.
     */
    private void getPollingStationInfo() {
        final TransparentProgressDialog pdFor = new TransparentProgressDialog(MainActivity.this, R.drawable.loader);
        pdFor.show();
        ApiInterface apiService = ApiClient.getClient(MainActivity.this).create(ApiInterface.class);
        Call<String> call = apiService.getPsDetails(ApplicationData.Strusername, ApplicationData.Strpassword);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pdFor.dismiss();
                if (response.isSuccessful()) {
                    String reply = response.body().trim().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").
                            replace("<string xmlns=\"http://www.microsoft.com/webservices/\">", "").trim().replace("</string>", "");
                    try {
                        ApplicationData.psData = new JSONArray(reply);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pdFor.dismiss();
            }
        });
    }


    /**
     * Loads the districts from the getClientPhp service into ApplicationData.districtList, reading
     * DIST_NAME_E, DIST_NAME_UNIC and DIST_NO from each element. The body is parsed as JSON
     * directly, with no XML stripping.
     */
    private void getDistrictData() {
        pd.show();
        ApiInterface apiService = ApiClient.getClientPhp(MainActivity.this).create(ApiInterface.class);
        Call<String> call = apiService.getDistrictListdata();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        // The list is replaced before parsing starts. After a parse error it
                        // therefore holds only the entries read before the error and is no longer
                        // null, so onCreate does not request it again.
                        ApplicationData.districtList = new ArrayList<>();
                        JSONArray distArray = new JSONArray(response.body());
                        for (int i = 0; i < distArray.length(); i++) {
                            JSONObject distJson = (JSONObject) distArray.get(i);
                            DistrictDataModel districtDataModel = new DistrictDataModel();
                            districtDataModel.setDISTNAMEE(distJson.getString("DIST_NAME_E"));
                            districtDataModel.setDISTNAMEUNIC(distJson.getString("DIST_NAME_UNIC"));
                            districtDataModel.setDISTNO(distJson.getInt("DIST_NO"));
                            ApplicationData.districtList.add(districtDataModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed call only closes the dialog. districtList keeps its earlier value, which is
            // null on the first load, so the next onCreate tries again.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Opens the district picker only when the district list has entries; otherwise the tap does
     * nothing. Picking a district sets the label and fills consList through getConstList.
     * Cancelling resets both labels and empties consList.
     */
    public void loaddistrictData() {
        DialogListnerInterface dialogListnerInterface = new DialogListnerInterface() {
            @Override
            public void ondialogClick(Object object, String fromAct) {
                dynamicDialogAct.dismiss();
                DistrictDataModel districtDataModel = (DistrictDataModel) object;
                selectDistSpinner.setText(districtDataModel.getDISTNAMEE());
                getConstList(districtDataModel.getDISTNO());

            }
        };
        if (ApplicationData.districtList != null && ApplicationData.districtList.size() > 0) {
            dynamicDialogAct = new DynamicDialogAct(MainActivity.this, ApplicationData.districtList, dialogListnerInterface, District);
            dynamicDialogAct.show();
            // Touching outside the dialog cancels it, which runs the cancel listener below.
            dynamicDialogAct.setCanceledOnTouchOutside(true);
            dynamicDialogAct.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    selectDistSpinner.setText(MainActivity.this.getString(R.string.select_district));
                    selectConstituencySpinner.setText(MainActivity.this.getString(R.string.select_assembly_constituency));
                    consList = new ArrayList<>();

                }
            });
        }
    }

    /**
     * Opens the constituency picker when consList has entries and the district label differs from
     * the constituency prompt text; otherwise a toast asks for a district. Picking an entry sets
     * the label and stores its ACNO as text in constituencyId.
     */
    public void loadConstituencyData() {
        if (consList != null && consList.size() > 0 && !selectDistSpinner.getText().toString().
                equalsIgnoreCase(MainActivity.this.getString(R.string.select_assembly_constituency))) {
            DialogListnerInterface dialogListnerInterface = new DialogListnerInterface() {
                @Override
                public void ondialogClick(Object object, String fromAct) {
                    dynamicDialogAct.dismiss();
                    ConsDataModel consDataModel = (ConsDataModel) object;
                    selectConstituencySpinner.setText(consDataModel.getACNAMEE());
                    constituencyId = consDataModel.getACNO() + "";
                }
            };
            if (consList != null && consList.size() > 0) {
                dynamicDialogAct = new DynamicDialogAct(MainActivity.this, consList, dialogListnerInterface, Dis_Constutency);
                dynamicDialogAct.show();
            }
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.please_select_district), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the two picker labels. Tapping the district label first clears consList and resets the
     * constituency label, so a constituency from an earlier district cannot stay selected, and
     * then opens the district dialog.
     */
    public void dist_contsActions() {
        selectDistSpinner = findViewById(R.id.selectDistSpinner);
        selectConstituencySpinner = findViewById(R.id.selectConstituencySpinner);
        selectDistSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consList = new ArrayList<>();
                selectConstituencySpinner.setText(getString(R.string.select_assembly_constituency));
                loaddistrictData();
            }
        });

        selectConstituencySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConstituencyData();
            }
        });
    }

    /**
     * Builds the district names for a spinner with the prompt at index 0, so n districts give n +
     * 1 entries. Requires ApplicationData.districtList to be non-null.
     */
    public String[] getDistList() {
        String[] distArray = new String[ApplicationData.districtList.size() + 1];
        distArray[0] = getString(R.string.select_district);
        for (int i = 0; i < ApplicationData.districtList.size(); i++) {
            distArray[i + 1] = ApplicationData.districtList.get(i).getDISTNAMEE();
        }
        return distArray;
    }


    /**
     * Rebuilds consList with the constituencies whose DISTNO text equals distId. For example,
     * distId 7 matches "7" but not "07". It returns their names after the prompt label, so 5
     * matches give an array of 6. While the constituency list is not loaded, nothing matches.
     */
    public String[] getConstList(int distId) {
        consList = new ArrayList<>();
        for (int i = 0; ApplicationData.constituencyList != null && i < ApplicationData.constituencyList.size(); i++) {
            if (String.valueOf(distId).equalsIgnoreCase(ApplicationData.constituencyList.get(i).getDISTNO())) {
                consList.add(ApplicationData.constituencyList.get(i));
            }
        }

        String[] constArray = new String[consList.size() + 1];
        constArray[0] = getString(R.string.select_assembly_constituency);
        for (int i = 0; i < consList.size(); i++) {
            constArray[i + 1] = consList.get(i).getACNAMEE();
        }
        return constArray;
    }


    /**
     * Runs the details-form checks in order and stops at the first failure, showing its alert. The
     * checks are: an empty name, a name under 3 characters (so "Al" fails), the district label
     * still showing its prompt, a null constituencyId, the constituency label still showing its
     * prompt, an empty captcha, and a captcha that differs ignoring case. The relative's name, age
     * and gender are optional. The result is also stored in isValidate.
     */
    public boolean validate() {
        if (enterName.getText().toString().trim().isEmpty()) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_name));
            isValidate = false;
        } else if (enterName.getText().toString().trim().length() < 3) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_name_as_in_your_voter_id_card));
            isValidate = false;
        } else if (selectDistSpinner.getText().toString().equalsIgnoreCase(getString(R.string.select_district))) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_select_district));
            isValidate = false;
        } else if (constituencyId == null) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_select_constituency));
            isValidate = false;
        } else if (selectConstituencySpinner.getText().toString().equalsIgnoreCase(getString(R.string.select_assembly_constituency))) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.select_assembly_constituency));
            isValidate = false;
        } else if (captcha_edit_text.getText().toString().trim().isEmpty()) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_captcha));
            isValidate = false;
        } else if (!captcha_txt.getText().toString().trim().equalsIgnoreCase(captcha_edit_text.getText().toString().trim())) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.incorrect_captcha_try_again));
            isValidate = false;
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    /**
     * Checks the EPIC form in order. It requires a non-empty number, a state chosen past the
     * prompt in selectStateEpicSpinner, a non-empty captcha and a captcha that matches ignoring
     * case.
     */
    public boolean validateEpic() {
        if (enterEpicNumber.getText().toString().trim().isEmpty()) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_EPIC_number));
        } else if (selectStateEpicSpinner.getSelectedItemPosition() == 0) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.select_state));
        } else if (captcha_edit_text_epic.getText().toString().trim().isEmpty()) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.please_enter_captcha));
        } else if (!captcha_txt_epic.getText().toString().trim().equalsIgnoreCase(captcha_edit_text_epic.getText().toString().trim())) {
            ApplicationData.ShowAlert(MainActivity.this, getString(R.string.alert), getString(R.string.incorrect_captcha_try_again));
        } else {
            isValidateEpic = true;
        }
        return isValidateEpic;
    }

    /**
     * Binds the remaining views and applies the localized labels and hints.
     */
    public void init() {
        searchByText = findViewById(R.id.searchByText);
        searchByepic = findViewById(R.id.searchByepic);
        indicator1 = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);
        SearchLayout = findViewById(R.id.SearchLayout);
        EpicLayout = findViewById(R.id.EpicLayout);
        enterName = findViewById(R.id.enterName);
        enterFatherName = findViewById(R.id.enterFatherName);
        enterDob = findViewById(R.id.enterDob);
        captcha_edit_text = findViewById(R.id.captcha_edit_text);
        enterNameMic = findViewById(R.id.enterNameMic);
        enterFatherNameMic = findViewById(R.id.enterFatherNameMic);
        enterDobMic = findViewById(R.id.enterDobMic);
        selectGenderMic = findViewById(R.id.selectGenderMic);
        selectStateMic = findViewById(R.id.selectStateMic);
        selectDistMic = findViewById(R.id.selectDistMic);
        selectConstituencyMic = findViewById(R.id.selectConstituencyMic);
        refresh_btn = findViewById(R.id.refresh_btn);
        selectGenderSpinner = findViewById(R.id.selectGenderSpinner);
        selectStateSpinner = findViewById(R.id.selectStateSpinner);
        selectAgeSpinner = findViewById(R.id.selectAgeSpinner);

        captcha_txt = findViewById(R.id.captcha_txt);
        SearchInSl = findViewById(R.id.SearchInSl);
        searchInEpic = findViewById(R.id.searchInEpic);
        enterEpicNumber = findViewById(R.id.enterEpicNumber);
        captcha_edit_text_epic = findViewById(R.id.captcha_edit_text_epic);
        enterEpicNumberMic = findViewById(R.id.enterEpicNumberMic);
        selectstateEpicMic = findViewById(R.id.selectstateEpicMic);
        refresh_btn_epic = findViewById(R.id.refresh_btn_epic);
        selectStateEpicSpinner = findViewById(R.id.selectStateEpicSpinner);
        captcha_txt_epic = findViewById(R.id.captcha_txt_epic);

        searchByText.setText(getString(R.string.Search_by_details));
        searchByepic.setText(getString(R.string.Search_by_epic_no));
        enterName.setHint(getString(R.string.Enter_name));
        enterFatherName.setHint(getString(R.string.father_or_husband_name));
        enterDob.setHint(getString(R.string.enter_date_of_birth));
        searchInEpic.setText(getString(R.string.search));
        enterEpicNumber.setHint(getString(R.string.enter_EPIC_number));
        captcha_edit_text_epic.setHint(getString(R.string.enter_captcha));
        SearchInSl.setText(R.string.search);

        // The order prompt, male, female, others is relied on by the position-to-code mapping at
        // submit and by the speech gender match.
        genderStrings = new String[]{getString(R.string.select_gender), getString(R.string.male), getString(R.string.female), getString(R.string.others)};
        emptyStringArray = new String[]{getString(R.string.select_assembly_constituency)};
        captcha_edit_text.setHint(getString(R.string.enter_captcha));

    }

    /**
     * Opens a date picker set to today and writes the chosen date into dobED as month/day/year,
     * without leading zeros.
     */
    public void getFromDate(final EditText dobED) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear counts from 0, so 1 is added; the first month shows as 1.
                        String date = (monthOfYear + 1) + "/" + dayOfMonth
                                + "/" + year;

                        dobED.setText(date);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Uses the same dropdown item layout for the closed spinner and for its open list.
     */
    public void setSpinnerContent(String[] items, Spinner spinner) {
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinner_adapter);
    }

    /**
     * Loads every constituency from the getStaging client into ApplicationData.constituencyList,
     * mapping each element into ConsDataModel with Gson. getConstList later filters this list by
     * district.
     */
    public void getConstituencyList() {
        pd.show();
        ApiInterface apiService = ApiClient.getStaging(MainActivity.this).create(ApiInterface.class);

        Call<String> call = apiService.getConsList();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        JSONArray constArray = new JSONArray(response.body());
                        // The list is assigned only after the body parses as a JSON array. A body
                        // that does not parse leaves the earlier value, null on the first load, so
                        // onCreate requests the list again.
                        ApplicationData.constituencyList = new ArrayList<>();
                        for (int i = 0; i < constArray.length(); i++) {
                            JSONObject consJson = (JSONObject) constArray.get(i);
                            ConsDataModel consDataModel = new ConsDataModel();
                            consDataModel = (new Gson()).fromJson(consJson.toString(), ConsDataModel.class);
                            ApplicationData.constituencyList.add(consDataModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

    }

    /**
     * Background task that reads the district list over HttpURLConnection. Back on the main thread
     * it strips the XML wrapper and fills ApplicationData.districtList from the same fields
     * getDistrictData reads. pd is shown before the request and dismissed afterwards.
     */
    private class DistService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            try {
                String urlString = "http://election-service.example/HTS_SERVICE/Service.asmx/DISTLIST";
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder result = new StringBuilder();
                String line;
                // readLine drops line breaks, so the lines are joined without them.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                response = result.toString();
                Log.d("rep", response);
                urlConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }


        @Override
        protected void onPostExecute(String result) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            try {
                ApplicationData.districtList = new ArrayList<>();

                // The declaration and the opening element are removed only when they appear
                // together as one string, and every closing element is removed after that.
                result = result.trim().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://www.microsoft.com/webservices/\">", "").replaceAll("</string>", "");
                JSONArray distArray = new JSONArray(result);
                for (int i = 0; i < distArray.length(); i++) {
                    JSONObject distJson = (JSONObject) distArray.get(i);
                    DistrictDataModel districtDataModel = new DistrictDataModel();
                    districtDataModel.setDISTNAMEE(distJson.getString("DIST_NAME_E"));
                    districtDataModel.setDISTNAMEUNIC(distJson.getString("DIST_NAME_UNIC"));
                    districtDataModel.setDISTNO(distJson.getInt("DIST_NO"));
                    ApplicationData.districtList.add(districtDataModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
