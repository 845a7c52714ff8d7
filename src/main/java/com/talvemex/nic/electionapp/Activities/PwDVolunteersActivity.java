/*
 * A screen where a voter files a complaint tied to an EPIC number and browses volunteers by
 * district, constituency and polling station. Submitting first looks the EPIC number up on one
 * server and stores the parsed record in ApplicationData.searchRecords. Only after that does it
 * post the EPIC number and complaint text as JSON through a second client. Choosing a district, by
 * dialog or by voice, filters ApplicationData.constituencyList into consList. Choosing a
 * constituency fetches its polling stations into a RecyclerView, and tapping a station fetches its
 * volunteers and opens VolunteersList. consList, constituencyId and fieldName carry state between
 * these steps, and shared ApplicationData lists carry results to other screens.
 */
package com.talvemex.nic.electionapp.Activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.DynamicDataModels.DynamicDialogAct;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DistrictDataModel;
import com.talvemex.nic.electionapp.POJOModels.SearchRecordsData;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.PsListDataByCons;
import com.talvemex.nic.electionapp.pojo.VolunterByPSData;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PwDVolunteersActivity extends AppCompatActivity {
    public static String Dis_Constutency = "District_Con";
  /**
   * These two TextViews act as pickers: tapping them opens a DynamicDialogAct, and their text
   * falls back to the prompt strings when a selection is cleared or a dialog is cancelled.
   */
  TextView district_spinner_c,constituency_c;
    String[] emptyStringArray;
    SharedPreferences sharedPreferences;
    /**
     * Language code read from default SharedPreferences under "mLanguageCode"; it is empty when
     * none was saved.
     */
    private String mLanguageCode="";
    EditText complaint_et,enterEpicNumber_c;
    DynamicDialogAct dynamicDialogAct;
    public static String District = "District";
    /**
     * Progress dialog shown before each request and dismissed in both the success and failure
     * callbacks; the nested complaint post runs after it has already been dismissed.
     */
    TransparentProgressDialog pd = null;
    ImageButton home,back;
    /**
     * Constituency number kept as text; it is written only when a constituency is picked by dialog
     * or voice, right before getPslistbyconstitution parses it back to an int.
     */
    String constituencyId = "null";
    /**
     * Constituencies of the chosen district, rebuilt by getConstList; the constituency dialog and
     * the voice path act only when it is non-empty, which is how a district choice gates the
     * constituency choice.
     */
    ArrayList<ConsDataModel> consList = null;
    /**
     * Once stations load, this points at the same list object as ApplicationData.psconstList;
     * tapping the district picker resets it to empty.
     */
    ArrayList<PsListDataByCons> psconstList;
    Button submit_c;
    RecyclerView recyclerView;
    TextView banner_complaint;
    ImageButton district_mic_c,constituency_mic_c,enterEpicNumberMic_c;
    /**
     * Request code that ties the recognizer launched in promptSpeechInput to its case in
     * onActivityResult.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Records which picker the pending voice result belongs to, "district" or "constituency"; it
     * must be set before the recognizer starts because the result only comes back through
     * onActivityResult.
     */
    String fieldName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // The saved language code is applied through LocaleHelper on every creation of the screen,
        // even when the code is empty.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        pd = new TransparentProgressDialog(this, R.drawable.loader);
        home = (ImageButton) findViewById(R.id.home);
        back = (ImageButton)findViewById(R.id.back);
        submit_c = (Button)findViewById(R.id.submit_c);
        complaint_et = (EditText)findViewById(R.id.complaint_et);
        enterEpicNumber_c = (EditText)findViewById(R.id.enterEpicNumber_c);

        enterEpicNumberMic_c = (ImageButton) findViewById(R.id.enterEpicNumberMic_c);
         constituency_c = (TextView)findViewById(R.id.constituency_c);
        emptyStringArray = new String[]{getString(R.string.select_assembly_constituency)};
        recyclerView = (RecyclerView)findViewById(R.id.recycler_const);
        // Runs after recyclerView is looked up, because the district picker listener it installs
        // clears that view's adapter.
        dist_contsActions();
        district_mic_c = (ImageButton) findViewById(R.id.district_mic_c);

        constituency_mic_c = (ImageButton) findViewById(R.id.constituency_mic_c);
        banner_complaint = (TextView)findViewById(R.id.banner_complaint);
        banner_complaint.setText(getString(R.string.PwD_volunteers));
        enterEpicNumber_c.setHint(getString(R.string.enter_EPIC_number));
        complaint_et.setHint(getString(R.string.enter_your_complaint));
        // The mic buttons only record the target field and launch the recognizer; matching the
        // spoken text to a list entry happens in onActivityResult.
        constituency_mic_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("constituency");
            }
        });
        district_mic_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("district");
            }
        });

        complaintOnClicks();
    }

    /**
     * Installs the submit, home and back handlers; submit chains two network calls, the lookup and
     * then the complaint post.
     */
    public void complaintOnClicks(){
        submit_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in order, EPIC number first, then complaint; emptiness is
                // tested on the raw text while the values sent are trimmed.
                if(enterEpicNumber_c.getText().toString().isEmpty()){
                    ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert) ,"Please Enter Epic Number");
                }else if(complaint_et.getText().toString().isEmpty()){
                    ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert) ,"Please Enter Your Complaint");
                }else{
                    pd.show();
                    // Lookup request carrying the credentials held in ApplicationData and the
                    // trimmed EPIC number; its reply is a string handled below.
                    final Call apiCall = ApiClient.getClient(PwDVolunteersActivity.this).create(ApiInterface.class).searchByEpicData(ApplicationData.Strusername, ApplicationData.Strpassword,""+enterEpicNumber_c.getText().toString().trim());
                    apiCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            if (response.isSuccessful()) {
                                // strip the XML wrapper around the returned payload
                                String repos = response.body().trim().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>","").replace("<string xmlns=\"http://www.microsoft.com/webservices/\">","").trim().replace("</string>","");
                                // Example: a body that wraps 100 in the XML declaration and the
                                // string element reduces to "100"; whatever remains after the
                                // three removals is treated as either a status code or a JSON
                                // record.
                                Log.d("repos..", repos);
                                // The status replies "100" and "104" each raise their own alert
                                // and stop here, so no complaint is posted for them.
                                if (repos.equalsIgnoreCase("100")) {
                                    apiCall.cancel();
                                    ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), "Invalid data");
                                } else if (repos.equalsIgnoreCase("104")) {
                                    apiCall.cancel();
                                    ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), "Username passwords are invalid");
                                } else {
                                    ApplicationData.searchRecords = new SearchRecordsData();
                                    Gson gson = new Gson();
                                    try {
                                        // If the reply is not valid JSON for SearchRecordsData,
                                        // the busy alert shows and the method returns, so the
                                        // complaint is only posted once the lookup reply parses.
                                        ApplicationData.searchRecords = gson.fromJson(repos, SearchRecordsData.class);
                                    } catch (JsonSyntaxException e) {
                                        ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                        return;
                                    }
                                    JSONObject jsonObject = new JSONObject();

                                    try {
                                        // Complaint body has the form {"EpicNo": ..., "Comment":
                                        // ...}, both values trimmed, and it is posted through
                                        // getOurLocalClient, a different client from the lookup.
                                        jsonObject.put("EpicNo", "" + enterEpicNumber_c.getText().toString().trim());
                                        jsonObject.put("Comment", "" + complaint_et.getText().toString().trim());
                                        final Call jsoncall = ApiClient.getOurLocalClient(PwDVolunteersActivity.this).create(ApiInterface.class).sendComplaint(jsonObject.toString());
                                        jsoncall.enqueue(new Callback<String>() {
                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response) {
                                                JSONObject data = null;
                                                // A missing body, such as on an error status, gets
                                                // the busy alert instead of a parse attempt.
                                                if (response.body() == null) {
                                                    ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                                    return;
                                                }
                                                try {
                                                    // The reply must be a JSON object with a boolean
                                                    // "success" and a "message"; if either key is
                                                    // missing, the JSONException is only logged, the
                                                    // screen stays as it is and no message appears.
                                                    data = new JSONObject(response.body());
                                                    // On success the server message is shown and the
                                                    // screen closes; otherwise the message is shown and
                                                    // the typed input stays so the user can resubmit.
                                                    if(data.getBoolean("success")){
                                                        Toast.makeText(PwDVolunteersActivity.this,""+data.getString("message"),Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    }else{
                                                        Toast.makeText(PwDVolunteersActivity.this,""+data.getString("message"),Toast.LENGTH_SHORT).show();
                                                        jsoncall.cancel();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                            @Override
                                            public void onFailure(Call<String> call, Throwable t) {
                                                ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                                            }
                                        });

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    };

                                }
                            } else {
                                // Reached when the lookup returns a non-2xx status.
                                ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), getString(R.string.sorry_server_busy_please_try_again));
                        }
                    });
                }

            }

        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PwDVolunteersActivity.this, Dashboard.class);
                // CLEAR_TOP returns to an existing Dashboard in the task and closes the activities
                // stacked above it, this one included.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled, and a cancelled run or one with no data is
        // ignored by the RESULT_OK and null checks.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {

                    // Only the first entry of the recognizer's result list is used for matching.
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Constituency voice input needs the whole spoken phrase to equal an English
                    // name, ignoring case; for example, "north" matches "NORTH" but not "North
                    // East". The loop keeps scanning after a match.
                    if(fieldName.equalsIgnoreCase("constituency")){
                        if(consList!=null && consList.size()>0){
                            for(int i=0;i<consList.size();i++){
                                if(consList.get(i).getACNAMEE().equalsIgnoreCase(""+result.get(0))){
                                   ConsDataModel constituencyData = consList.get(i);
                                    constituency_c.setText(constituencyData.getACNAMEE());
                                    constituencyId = ""+constituencyData.getACNO();
                                    getPslistbyconstitution(constituencyId);
                                }
                            }
                        }
                    }

                    if(fieldName.equalsIgnoreCase("district")) {
                        // While ApplicationData.districtList is not loaded, nothing is matched.
                        for(int i=0;ApplicationData.districtList!=null && i<ApplicationData.districtList.size();i++){
                            if(ApplicationData.districtList.get(i).getDISTNAMEE().equalsIgnoreCase(result.get(0))){
                                // consList is emptied and then refilled by getConstList, and the
                                // station list and constituency label are cleared so stations from
                                // an earlier constituency do not stay on screen.
                                consList = new ArrayList<>();
                                DistrictDataModel distData = ApplicationData.districtList.get(i);
                                district_spinner_c.setText(distData.getDISTNAMEE());
                                getConstList(distData.getDISTNO());
                                recyclerView.setAdapter(null);
                                constituency_c.setText(getString(R.string.select_assembly_constituency));

                            }
                        }
                    }
                }
                break;
            }

        }
    }
    /**
     * Fetches every district as a JSON array with keys DIST_NAME_E, DIST_NAME_UNIC and DIST_NO.
     * ApplicationData.districtList is replaced before parsing, so a malformed element leaves only
     * the entries read before it. A failed call just dismisses the progress dialog.
     */
    private void getDistrictData(){
        pd.show();
        final ApiInterface apiInterface = ApiClient.getClientPhp(PwDVolunteersActivity.this).create(ApiInterface.class);
        Call call = apiInterface.getDistrictListdata();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                if (response.isSuccessful()) {
                    try {
                        ApplicationData.districtList = new ArrayList<>();
                        JSONArray array = new JSONArray(response.body());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            DistrictDataModel districtDataModel = new DistrictDataModel();
                            districtDataModel.setDISTNAMEE(obj.getString("DIST_NAME_E"));
                            districtDataModel.setDISTNAMEUNIC(obj.getString("DIST_NAME_UNIC"));
                            districtDataModel.setDISTNO(obj.getInt("DIST_NO"));
                            ApplicationData.districtList.add(districtDataModel);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();

            }
        });
    }
    /**
     * Builds a picker array with the prompt at index 0 and names shifted up by one; for example, 3
     * districts give length 4, with district i at i+1. It needs ApplicationData.districtList to be
     * non-null.
     */
    public String[] getDistList() {
        String[] DistList = new String[ApplicationData.districtList.size()+1];
        DistList[0]=getString(R.string.select_district);
        for (int i = 0; i < ApplicationData.districtList.size(); i++) {
            DistList[i+1] = ApplicationData.districtList.get(i).getDISTNAMEE();

        }

        return DistList;
    }

    /**
     * Filters the shared constituency list down to one district and stores the result in consList;
     * the returned name array has the prompt at index 0, like getDistList.
     */
    public String[] getConstList(int distNo){
        consList = new ArrayList<>();
        for(int i=0;i<ApplicationData.constituencyList.size();i++){
            // The comparison is textual: distNo 7 becomes "7", which matches a DISTNO of "7" but
            // not "07".
            if(String.valueOf(distNo).equalsIgnoreCase(ApplicationData.constituencyList.get(i).getDISTNO())){
                consList.add(ApplicationData.constituencyList.get(i));
            }
        }
        String[] consNames = new String[consList.size()+1];
        consNames[0]=getString(R.string.select_assembly_constituency);
        for (int i=0; i<consList.size(); i++){
            consNames[i+1] = consList.get(i).getACNAMEE();
        }
        return consNames;
    }

    /**
     * Uses the same platform dropdown layout for both the closed spinner and its open list.
     */
    public void setSpinnerContent(String[] names, Spinner m_spinner) {
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_spinner.setAdapter(adapter);
    }
    private void getPslistbyconstitution(String acno) {
        pd.show();
        // parseInt throws NumberFormatException on non-numeric text; both callers pass the ACNO
        // value of a picked constituency.
        int acNo = Integer.parseInt(acno);
        final ApiInterface apiInterface = ApiClient.getClientPhp(PwDVolunteersActivity.this).create(ApiInterface.class);
        Call call = apiInterface.GetPslistbyconstitution(acNo);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                if (response.isSuccessful()) {
                    System.out.println("getPslistbyconstitution::"+response.body());
                    try {
                        JSONArray jsonArray = new JSONArray(response.body());
                        // The shared list is replaced before parsing, and a fresh adapter with a
                        // vertical LinearLayoutManager is attached only after the whole array is
                        // read.
                        ApplicationData.psconstList=new ArrayList<>();
                        for(int i = 0 ; i < jsonArray.length(); i++ ){
                            JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                            PsListDataByCons  psListDataByCons = new PsListDataByCons();
                            psListDataByCons.setACNo(jsonObject.getInt("AC_No"));
                            psListDataByCons.setSno(jsonObject.getInt("sno"));
                            psListDataByCons.setPartNo(jsonObject.getInt("Part_No"));
                            psListDataByCons.setPSNAME(jsonObject.getString("PS_NAME"));
                            // Coordinates go through getDouble, so a missing or non-numeric value
                            // becomes 0.0; any of the other keys throws instead and stops the
                            // whole parse.
                            psListDataByCons.setLATITUDE(getDouble("LATITUDE",jsonObject));
                            psListDataByCons.setLANGITUDE(getDouble("LANGITUDE",jsonObject));

                            ApplicationData.psconstList.add(psListDataByCons);
                        }
                        // An empty array shows the no-data alert and attaches no new adapter.
                        if (ApplicationData.psconstList!=null && ApplicationData.psconstList.size()>0 ) {
                            psconstList=ApplicationData.psconstList;
                            RecyclerView.LayoutManager recyce = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
                            recyclerView.setLayoutManager(recyce);
                            PollingNamesAdapter pollingNamesAdapter = new PollingNamesAdapter(psconstList);
                            recyclerView.setAdapter(pollingNamesAdapter);

                        } else {
                            ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), getString(R.string.no_data_found));
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();

            }
        });
    }

    /**
     * Returns the value or 0.0 and never throws. org.json also converts numeric strings, so
     * "17.38" gives 17.38, while an absent key or text such as "NA" gives 0.0 after the stack
     * trace is logged.
     */
    public Double getDouble(String key,JSONObject jsonObject){
        Double data = 0.0;
        try {
            return  jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * ps_no receives the station's sno from the adapter, not its Part_No.
     */
    private void getvolunteerbyps(int ps_no) {
        pd.show();
        final ApiInterface apiInterface = ApiClient.getClientPhp(PwDVolunteersActivity.this).create(ApiInterface.class);
        Call call = apiInterface.getvolunteerbyps(ps_no);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                if (response.isSuccessful()) {
                    System.out.println("getvolunteerbyps::"+response.body());
                    try {
                        JSONArray jsonArray = new JSONArray(response.body());
                        // Volunteers are kept in ApplicationData.volunterByPSData; the Intent that
                        // opens VolunteersList carries no extras.
                        ApplicationData.volunterByPSData=new ArrayList<>();
                        for(int i = 0 ; i < jsonArray.length(); i++ ){
                            JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                            VolunterByPSData volunterByPSData=new VolunterByPSData();
                            volunterByPSData.setId(jsonObject.getInt("id"));
                            volunterByPSData.setContactnumber(jsonObject.getString("contactnumber"));
                            volunterByPSData.setDesignation(jsonObject.getString("designation"));
                            volunterByPSData.setPsNo(jsonObject.getInt("ps_no"));
                            volunterByPSData.setName(jsonObject.getString("name"));

                            ApplicationData.volunterByPSData.add(volunterByPSData);
                        }
                        // An empty array shows the not-available alert and does not navigate.
                        if (ApplicationData.volunterByPSData!=null && ApplicationData.volunterByPSData.size()>0 ) {
                            Intent intent = new Intent(PwDVolunteersActivity.this, VolunteersList.class);
                            startActivity(intent);
                        } else {
                            ApplicationData.ShowAlert(PwDVolunteersActivity.this, getString(R.string.alert), getString(R.string.volunteers_data_not_available_for_this_polling_station));
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();

            }
        });
    }

    /**
     * Launches the platform recognizer with the free-form model, the language tag of
     * Locale.getDefault() and a prompt string.
     */
    private void promptSpeechInput(String field) {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        // Set before launching so onActivityResult knows which picker to fill.
        fieldName = field;

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the district dialog only when ApplicationData.districtList is non-empty; otherwise the
     * tap shows nothing, although the constituency state was already cleared by the caller.
     */
    public void loaddistrictData() {
        DialogListnerInterface dialogListnerInterface = new DialogListnerInterface() {
            @Override
            public void ondialogClick(Object object, String from) {

                dynamicDialogAct.dismiss();
                DistrictDataModel districtDataModel;
                districtDataModel = (DistrictDataModel) object;
                district_spinner_c.setText(districtDataModel.getDISTNAMEE());
                // The returned array is not used; only the side effect of refilling consList
                // matters here.
                getConstList(districtDataModel.getDISTNO());
            }
        };
        if (ApplicationData.districtList != null && ApplicationData.districtList.size() > 0) {
            dynamicDialogAct = new DynamicDialogAct(this, ApplicationData.districtList, dialogListnerInterface, MainActivity.District);
            dynamicDialogAct.show();
            dynamicDialogAct.setCanceledOnTouchOutside(true);
            dynamicDialogAct.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling restores the prompt, but consList was already emptied by the tap,
                    // so the constituency picker will ask for a district again.
                    district_spinner_c.setText(getString(R.string.select_district));

                }
            });
        }
    }

    /**
     * Opens the constituency dialog for the current consList. A pick stores the name and number
     * and immediately loads that constituency's polling stations; an empty list gives the
     * please-select-district toast instead.
     */
    public void loadConstituencyData() {
        if(consList!=null && consList.size() >0) {
            DialogListnerInterface dialogListnerInterface = new DialogListnerInterface() {
                @Override
                public void ondialogClick(Object object, String from) {
                    dynamicDialogAct.dismiss();
                    ConsDataModel consDataModel = (ConsDataModel) object;
                    constituency_c.setText(consDataModel.getACNAMEE());
                    constituencyId = "" + consDataModel.getACNO();
                    getPslistbyconstitution(constituencyId);

                }
            };

            // Repeats the outer check, so this branch is always taken when reached.
            if (consList != null && consList.size() > 0) {
                dynamicDialogAct = new DynamicDialogAct(this, consList, dialogListnerInterface, MainActivity.Dis_Constutency);
                dynamicDialogAct.show();
                dynamicDialogAct.setCanceledOnTouchOutside(true);
                dynamicDialogAct.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        constituency_c.setText(getString(R.string.select_assembly_constituency));
                    }
                });
            }
        }else{
            Toast.makeText(this, getString(R.string.please_select_district),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets both picker labels to their prompts and attaches the tap handlers that open the
     * district and constituency dialogs.
     */
    public void dist_contsActions() {
        district_spinner_c = (TextView) findViewById(R.id.district_spinner_complaint);
        constituency_c = (TextView) findViewById(R.id.constituency_c);
        district_spinner_c.setText(getString(R.string.select_district));
        constituency_c.setText(getString(R.string.select_assembly_constituency));
        district_spinner_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing stations, constituencies and the label before the dialog opens keeps an
                // old constituency from surviving a district change, even if the dialog is then
                // cancelled.
                psconstList = new ArrayList<>();
                consList = new ArrayList<>();
                recyclerView.setAdapter(null);
                constituency_c.setText(getString(R.string.select_assembly_constituency));
                loaddistrictData();

            }
        });

        constituency_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadConstituencyData();

            }
        });

    }

    /**
     * Lists polling station names; tapping a name loads that station's volunteers through the
     * enclosing activity's getvolunteerbyps.
     */
    public class PollingNamesAdapter  extends RecyclerView.Adapter<PollingNamesAdapter.ViewHolder>{

        ArrayList<PsListDataByCons> stationNamesModels;

        /**
         * Keeps the passed list object itself, so the adapter shows whatever that list holds when
         * it is bound.
         */
        public PollingNamesAdapter(ArrayList<PsListDataByCons> stationNamesModels){
            this.stationNamesModels=stationNamesModels;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.polling_name,viewGroup,false);
            return new ViewHolder(view);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Each row shows the station name plus a fixed label string.
            viewHolder.pollingstation_name_txt.setText(stationNamesModels.get(i).getPSNAME());
            viewHolder.psn_txt.setText(getString(R.string.polling_station_name));

            viewHolder.pollingstation_name_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position i is captured when the row is bound; the click uses that row's sno
                    // as the station number.
                    int psNo =stationNamesModels.get(i).getSno();
                    getvolunteerbyps(psNo);
                }
            });

        }



        @Override
        public int getItemCount() {

            // The row count is the size of the list given to the constructor.
            return stationNamesModels.size();
        }

        /**
         * Holds the two text views of the polling_name row layout so onBindViewHolder can fill
         * them without looking them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView pollingstation_name_txt,psn_txt;
            public ViewHolder(View itemView) {
                super(itemView);

                pollingstation_name_txt = (TextView)itemView.findViewById(R.id.pollingstation_name_txt);
                psn_txt = (TextView)itemView.findViewById(R.id.psn_txt);

            }
        }
    }
}
