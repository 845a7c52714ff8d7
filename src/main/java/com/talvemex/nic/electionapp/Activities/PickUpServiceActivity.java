/*
 * Runs a pick-up service lookup screen. The user enters an EPIC number, typed or spoken, plus an
 * on-screen captcha, and this starts a chain of three asynchronous requests. The search request
 * returns a wrapped JSON record table. If the first record has PWDMARK 1 and a usable mobile
 * number, a second request sends the AC and part numbers of all rows and stores the returned list.
 * A third request then asks for an OTP and, on success, opens EnterOTPActivity. Results go into
 * static fields of ApplicationData, one progress dialog wraps the calls, and failures are reported
 * through alert dialogs.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.RecordDetails;
import com.talvemex.nic.electionapp.POJOModels.SearchRecordsData;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.OtpModel;
import com.talvemex.nic.electionapp.pojo.OtpResponse;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its views, the language code and the progress dialog as fields so the listeners set up in
 * pickUpOnClicks and their nested callbacks can reach them.
 */
public class PickUpServiceActivity extends AppCompatActivity {

    EditText enterEpicNumber;
    Button searchInEpic;
    ImageButton refresh_btn_epic_ps, home, back;
    TextView captcha_txt_epic_ps, banner;
    EditText captcha_edit_text_epic_ps;
    SharedPreferences sharedPreferences;
    /**
     * Read from preferences in onCreate; it stays empty when no language was saved, as the default
     * argument shows.
     */
    private String mLanguageCode = "";
    ImageButton enterEpicNumberMic;
    /**
     * Passed to startActivityForResult and matched in onActivityResult to pick out the speech
     * recognizer's result.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Says which field the pending speech result should fill; set by promptSpeechInput and read in
     * onActivityResult, where only "epicnum" is acted on.
     */
    String fieldName = "";
    /**
     * One dialog is shared by all three requests; the callbacks check isShowing before dismissing,
     * so a dialog already closed is not dismissed again.
     */
    TransparentProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_service);

        // The language choice is read from the default shared preferences under the key
        // mLanguageCode and applied before any label below is set from string resources.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(PickUpServiceActivity.this, mLanguageCode);

        enterEpicNumber = findViewById(R.id.enterEpicNumber_p);
        searchInEpic = findViewById(R.id.searchInEpic);
        refresh_btn_epic_ps = findViewById(R.id.refresh_btn_epic_ps);
        captcha_txt_epic_ps = findViewById(R.id.captcha_txt_epic_ps);
        captcha_edit_text_epic_ps = findViewById(R.id.captcha_edit_text_epic_ps);
        enterEpicNumberMic = findViewById(R.id.enterEpicNumberMic);
        banner = findViewById(R.id.banner);
        banner.setText(getString(R.string.pick_up_service));
        enterEpicNumber.setHint(getString(R.string.enter_EPIC_number));
        captcha_edit_text_epic_ps.setHint(getString(R.string.enter_captcha));
        searchInEpic.setText(getString(R.string.search));
        home = findViewById(R.id.home);
        back = findViewById(R.id.back);

        pd = new TransparentProgressDialog(this, R.drawable.loader);

        // A fresh captcha is shown at start, and the search handler compares the typed text
        // against this label.
        captcha_txt_epic_ps.setText(ApplicationData.randomString());
        // Listeners are attached only after every view above has been looked up, because the
        // handlers use these fields.
        pickUpOnClicks();
    }

    /**
     * Attaches the handlers for search, microphone, captcha refresh, home and back. The search
     * handler checks its input in a fixed order, stops at the first failed check with an alert,
     * and only then starts the request chain.
     */
    public void pickUpOnClicks() {
        searchInEpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterEpicNumber.getText().toString().trim().isEmpty()) {
                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.please_enter_EPIC_number));
                } else if (enterEpicNumber.getText().toString().trim().length() < 8) {
                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.please_enter_valid_EPIC_number));
                } else if (captcha_edit_text_epic_ps.getText().toString().trim().isEmpty()) {
                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.please_enter_captcha));
                } else if (!captcha_txt_epic_ps.getText().toString().trim().equalsIgnoreCase(captcha_edit_text_epic_ps.getText().toString().trim())) {
                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.incorrect_captcha_try_again));
                } else {
                    // Once validation passes, the captcha is replaced and the input cleared before
                    // the request, so any retry, whatever the outcome, needs the new captcha.
                    pd.show();
                    captcha_txt_epic_ps.setText(ApplicationData.randomString());
                    captcha_edit_text_epic_ps.setText("");

                    ApiInterface apiService = ApiClient.getClient(PickUpServiceActivity.this).create(ApiInterface.class);
                    // Credentials come from static fields of ApplicationData, and the EPIC number
                    // is sent trimmed.
                    Call<String> call = apiService.searchByEpicData(ApplicationData.Strusername, ApplicationData.Strpassword, enterEpicNumber.getText().toString().trim() + "");
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The loader is dismissed first so that each alert below appears
                            // without it.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            if (response.isSuccessful()) {
                                // Strip the SOAP/XML wrapper around the JSON payload
                                String repos = response.body().trim().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace("<string xmlns=\"http://www.microsoft.com/webservices/\">", "").trim().replace("</string>", "");
                                Log.d("repos..", repos);

                                // After the wrapper is stripped, a bare body of 100 shows the
                                // no-data alert and 104 the invalid-credentials alert; any other
                                // text is parsed as JSON.
                                if (repos.equalsIgnoreCase("100")) {
                                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.no_data_found));
                                } else if (repos.equalsIgnoreCase("104")) {
                                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.username_passwords_are_invalid));
                                } else {
                                    ApplicationData.searchRecords = new SearchRecordsData();
                                    try {
                                        // If the text is not valid JSON, parsing throws and the
                                        // stack trace is printed, but the object created on the
                                        // line before stays assigned, so the table check below
                                        // still runs on a non-null value.
                                        ApplicationData.searchRecords = new Gson().fromJson(repos, SearchRecordsData.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }

                                    // Gson returns null for empty input, so an empty body also
                                    // lands here, as does a table that is missing; both show the
                                    // busy-server alert.
                                    if (ApplicationData.searchRecords == null || ApplicationData.searchRecords.getTable() == null) {
                                        ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                    } else if (ApplicationData.searchRecords.getTable().size() > 0) {
                                        // Builds one object per row with its AC number, part
                                        // number and index as id; for two rows the array holds ids
                                        // 0 and 1.
                                        JSONArray jsonArray = new JSONArray();
                                        for (int i = 0; i < ApplicationData.searchRecords.getTable().size(); i++) {
                                            // This static field is overwritten on each pass, so
                                            // after the loop it holds the last row of the table.
                                            ApplicationData.recordDetails = ApplicationData.searchRecords.getTable().get(i);
                                            RecordDetails row = ApplicationData.searchRecords.getTable().get(i);
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("AC_No", row.getACNO());
                                                jsonObject.put("Part_No", row.getPARTNO());
                                                jsonObject.put("id", i);
                                                jsonArray.put(jsonObject);
                                            } catch (JSONException e) {
                                                // A row that fails to serialise is left out of the
                                                // array, which is why the array length is checked
                                                // again below.
                                                e.printStackTrace();
                                            }
                                        }

                                        if (jsonArray.length() > 0) {

                                            // Eligibility and the mobile number come from the
                                            // first row only; any PWDMARK other than 1 leads to
                                            // the not-eligible dialog.
                                            if (ApplicationData.searchRecords.getTable().get(0).getPWDMARK() == 1) {
                                                // The number must be non-null, not blank, and at
                                                // least ten characters long; the length is counted
                                                // on the untrimmed value.
                                                if (ApplicationData.searchRecords.getTable().get(0).getMOBILE() != null && !ApplicationData.searchRecords.getTable().get(0).getMOBILE().trim().isEmpty() && ApplicationData.searchRecords.getTable().get(0).getMOBILE().length() >= 10) {

                                                    // The loader is shown again because the search
                                                    // callback dismissed it.
                                                    pd.show();

                                                    // The list and OTP requests use the client from
                                                    // getClientPhp, not the getClient one used for the
                                                    // search.
                                                    ApiInterface phpApi = ApiClient.getClientPhp(PickUpServiceActivity.this).create(ApiInterface.class);
                                                    Call<String> phpcall = phpApi.getPsList(jsonArray.toString());
                                                    phpcall.enqueue(new Callback<String>() {
                                                        @Override
                                                        public void onResponse(Call<String> call, Response<String> response) {
                                                            if (pd != null && pd.isShowing()) {
                                                                pd.dismiss();
                                                            }
                                                            if (response.isSuccessful()) {
                                                                // The whole body must parse as a JSON array; any
                                                                // other shape throws JSONException, the busy alert
                                                                // in the catch is shown, and the OTP request is
                                                                // never sent.
                                                                final String data = response.body();

                                                                try {
                                                                    ApplicationData.psData = new JSONArray(data);
                                                                    // Keyed on the first row's AC and part numbers, the
                                                                    // same row whose eligibility and mobile number were
                                                                    // checked.
                                                                    ApplicationData.selectedRecords = ApplicationData.getElementByIDs(ApplicationData.searchRecords.getTable().get(0).getACNO(), ApplicationData.searchRecords.getTable().get(0).getPARTNO());

                                                                    final OtpModel otpModel = new OtpModel();
                                                                    // The EPIC number here is read from the field
                                                                    // untrimmed, unlike the trimmed value sent in the
                                                                    // search.
                                                                    otpModel.setEpicno(enterEpicNumber.getText().toString() + "");
                                                                    otpModel.setMobileNumber(ApplicationData.searchRecords.getTable().get(0).getMOBILE() + "");

                                                                    ApiInterface apiService = ApiClient.getClientPhp(PickUpServiceActivity.this).create(ApiInterface.class);
                                                                    Call<OtpResponse> otpCall = apiService.getOtp(otpModel);
                                                                    otpCall.enqueue(new Callback<OtpResponse>() {
                                                                        @Override
                                                                        public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                                                                            // Success needs a parsed body and its success flag;
                                                                            // a non-2xx status leaves the body null and takes
                                                                            // the alert branch.
                                                                            if (response.body() != null && response.body().isSuccess()) {
                                                                                Toast.makeText(PickUpServiceActivity.this, "success", Toast.LENGTH_SHORT).show();
                                                                                Log.v("Status", "success");

                                                                                // EnterOTPActivity receives the source tag pickUp,
                                                                                // the EPIC number and the mobile number that was
                                                                                // passed to getOtp.
                                                                                Bundle extras = new Bundle();
                                                                                extras.putString("fromData", "pickUp");
                                                                                extras.putString("epicnumberP", enterEpicNumber.getText().toString() + "");
                                                                                extras.putString("phonenumber", ApplicationData.searchRecords.getTable().get(0).getMOBILE() + "");
                                                                                Intent intent = new Intent(PickUpServiceActivity.this, EnterOTPActivity.class);
                                                                                intent.putExtras(extras);
                                                                                startActivity(intent);

                                                                            } else {
                                                                                Log.v("Status12", "fail");
                                                                                ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailure(Call<OtpResponse> call, Throwable exceptionMessages) {
                                                                            Log.v("Status12", "error");
                                                                            ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                                        }
                                                                    });

                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                    // Anything in the list data that fails to parse as a
                                                                    // JSON array is reported as a busy server.
                                                                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                                }
                                                            } else {
                                                                ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<String> call, Throwable t) {
                                                            // The loader is closed before the alert so the list
                                                            // request failure is not hidden behind it.
                                                            if (pd != null && pd.isShowing()) {
                                                                pd.dismiss();
                                                            }
                                                            ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                        }
                                                    });
                                                } else {
                                                    // A first row marked eligible but lacking a usable
                                                    // number shows the error_02 alert, and no further
                                                    // request is made.
                                                    ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.error_02));
                                                }
                                            } else {
                                                // For a first row that is not eligible, a custom
                                                // dialog is built from the alert_info_dialog layout
                                                // instead of the shared alert helper.
                                                final AlertDialog info_dialog = new AlertDialog.Builder(PickUpServiceActivity.this).create();
                                                LayoutInflater inflater = (LayoutInflater) PickUpServiceActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                View dialog_layout = inflater.inflate(R.layout.alert_info_dialog, null);
                                                TextView tv_title = dialog_layout.findViewById(R.id.vaccine_title);
                                                tv_title.setText(getString(R.string.alert));
                                                TextView tv_message = dialog_layout.findViewById(R.id.vaccine_desc);
                                                tv_message.setText(getString(R.string.sorry_you_are_not_eligible_for_this_service));
                                                Button ok = dialog_layout.findViewById(R.id.ok);
                                                info_dialog.setView(dialog_layout);
                                                // With both cancel paths turned off, back and
                                                // outside touches do nothing, so OK is the only way
                                                // out, and it also closes this screen.
                                                info_dialog.setCancelable(false);
                                                info_dialog.setCanceledOnTouchOutside(false);
                                                ok.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        info_dialog.dismiss();
                                                        finish();
                                                    }
                                                });

                                                info_dialog.show();
                                            }
                                        }
                                    }
                                }

                            } else {
                                // A non-2xx status on the search cancels the call object and shows
                                // the busy alert.
                                call.cancel();
                                ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A timeout gets its own session message, and every other failure is
                            // shown as a busy server.
                            if (t instanceof java.net.SocketTimeoutException) {
                                ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.session_timed_out_please_try_again));
                            } else {
                                ApplicationData.ShowAlert(PickUpServiceActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                            }
                            // Here the loader is dismissed after the alert, and any exception from
                            // dismissing is ignored.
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

        //Enter EPIC Number
        enterEpicNumberMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag names the field the spoken text should fill once the recognizer returns.
                promptSpeechInput("epicnum");
            }
        });

        refresh_btn_epic_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the captcha label is replaced; whatever the user typed in the captcha box
                // is kept.
                captcha_txt_epic_ps.setText(ApplicationData.randomString());
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickUpServiceActivity.this, Dashboard.class);
                // If a Dashboard already exists in the task, each activity above it, including
                // this one, is closed instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works the same as home, returning to the Dashboard rather than just
                // finishing this screen.
                Intent intent = new Intent(PickUpServiceActivity.this, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Launches the system speech recognizer in free-form mode and saves fieldName first, so
     * onActivityResult knows where the text should go.
     */
    private void promptSpeechInput(String fieldName) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // The language tag follows the default locale, not the mLanguageCode preference read in
        // onCreate.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        this.fieldName = fieldName;
        try {
            // The result arrives in onActivityResult under REQ_CODE_SPEECH_INPUT; when no app can
            // handle the intent, a toast says speech is not supported.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Cancelled recognition or a missing result intent is ignored, and the field is
                // left unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    if (fieldName.equalsIgnoreCase("epicnum")) {
                        // The recognizer lists candidates best first, so the top match fills the
                        // EPIC field, and the trim and length checks still apply when searching.
                        enterEpicNumber.setText(result.get(0));
                    } 
                }
                break;
            }

        }
    }

}
