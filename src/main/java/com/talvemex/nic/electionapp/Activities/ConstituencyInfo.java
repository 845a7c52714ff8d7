/*
 * Shows details of one assembly constituency picked from ApplicationData.constituencyList, either
 * by tapping the selector to open a DynamicDialogAct or by speaking its name through the speech
 * recognizer. Both paths set selectedModel, reveal the hidden detail layouts and fill them through
 * addconstituenctAction. From the selected model, the BLO and electoral cards open their screens
 * after storing the model in the DataConstants singleton. The candidates card fetches candidates
 * by the numeric ACNO, parses each JSON element with Gson into ApplicationData.candidatesList, and
 * opens CandidatesList only when that list is non-empty. A progress dialog covers the network
 * request.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.talvemex.nic.electionapp.POJOModels.CandidatesInfoModel;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstituencyInfo extends Activity {
    /**
     * Progress overlay built in onCreate. The candidates card shows it, and it is dismissed on a
     * reply, on a failure while it is showing, or at once when nothing is selected.
     */
    TransparentProgressDialog pd = null;
    /**
     * Points at the same list object as ApplicationData.constituencyList when that list is
     * non-empty at creation; otherwise it stays null and the picker dialog never opens.
     */
    List<ConsDataModel> consList;
    TextView selectConstituencySpinner;
    ImageButton selectConstituencyMic;
    TextView banner_constituency;
    ImageButton home;
    ImageButton back;
    CardView viewCandidates;
    TextView cons_Candidate;
    TextView cons_name_text;
    TextView cons_DistCollector_text;
    TextView cons_name;
    TextView cons_DistCollector;
    TextView cons_DistSP_text;
    TextView cons_Candidate_text;
    TextView candidates_info_c_txt, blo_info_c_txt, electrol_info_c_txt;
    TextView parliamentary_cons_name, parliamentary_cons_name_text;
    TextView ero_name_txt, ero_name, email_txt_c, email_c, contact_txt_c, contact_c;
    LinearLayout constituency_info_c;
    CardView blo_info_c_cv, electrol_info_c_cv;
    /**
     * Null until the user picks a constituency by dialog or by voice; the card click handlers read
     * it.
     */
    ConsDataModel selectedModel = null;

    /**
     * Request code that ties the recognizer result in onActivityResult back to promptSpeechInput.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Kept as a field so the selection callback can dismiss the dialog it came from.
     */
    DynamicDialogAct dynamicDialogAct;
    RelativeLayout TotalLay;
    SharedPreferences sharedPreferences;
    private String mLanguageCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constituency_info);
        // consList is set only here, from the shared list as it stands when the screen is created.
        getConstitueList();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ConstituencyInfo.this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        // The labels below are read from string resources after this call with the stored language
        // code, which is empty when none was saved.
        LocaleHelper.setLocale(ConstituencyInfo.this, mLanguageCode);

        pd = new TransparentProgressDialog(ConstituencyInfo.this, R.drawable.loader);

        selectConstituencySpinner = (TextView) findViewById(R.id.selectConstituencySpinner);
        selectConstituencyMic = (ImageButton) findViewById(R.id.selectConstituencyMic);
        viewCandidates = (CardView) findViewById(R.id.viewCandidates);

        cons_name_text = (TextView) findViewById(R.id.cons_name_text);
        cons_name = (TextView) findViewById(R.id.cons_name);
        cons_DistCollector_text = (TextView) findViewById(R.id.cons_DistCollector_text);
        cons_DistCollector = (TextView) findViewById(R.id.cons_DistCollector);
        cons_DistSP_text = (TextView) findViewById(R.id.cons_DistSP_text);

        cons_Candidate_text = (TextView) findViewById(R.id.cons_Candidate_text);
        cons_Candidate = (TextView) findViewById(R.id.cons_Candidate);
        banner_constituency = (TextView) findViewById(R.id.banner_constituency);

        candidates_info_c_txt = (TextView) findViewById(R.id.candidates_info_c_txt);
        blo_info_c_cv = (CardView) findViewById(R.id.blo_info_c_cv);
        blo_info_c_txt = (TextView) findViewById(R.id.blo_info_c_txt);
        electrol_info_c_txt = (TextView) findViewById(R.id.electrol_info_c_txt);
        parliamentary_cons_name = (TextView) findViewById(R.id.parliamentary_cons_name);
        electrol_info_c_cv = (CardView) findViewById(R.id.electrol_info_c_cv);
        ero_name_txt = (TextView) findViewById(R.id.ero_name_txt);
        ero_name = (TextView) findViewById(R.id.ero_name);
        email_txt_c = (TextView) findViewById(R.id.email_txt_c);
        email_c = (TextView) findViewById(R.id.email_c);
        contact_txt_c = (TextView) findViewById(R.id.contact_txt_c);
        contact_c = (TextView) findViewById(R.id.contact_c);
        constituency_info_c = (LinearLayout) findViewById(R.id.constituency_info_c);
        parliamentary_cons_name_text = (TextView) findViewById(R.id.parliamentary_cons_name_text);
        // Placeholder text until addconstituenctAction writes the chosen name here.
        selectConstituencySpinner.setText(getString(R.string.select_assembly_constituency));

        TotalLay = (RelativeLayout) findViewById(R.id.TotalLay);
        home = (ImageButton) findViewById(R.id.home);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showdetailsIntent = new Intent(ConstituencyInfo.this, Dashboard.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing Dashboard in the task forward and
                // closes the activities above it, this one included.
                showdetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showdetailsIntent);
            }
        });

        selectConstituencyMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        cons_name.setText(getString(R.string.constituency_name));
        cons_DistCollector.setText(getString(R.string.district_collector));

        ero_name_txt.setText(getString(R.string.ERO_name));
        email_txt_c.setText(getString(R.string.ERO_email));
        contact_txt_c.setText(getString(R.string.ERO_address));
        cons_Candidate.setText(getString(R.string.no_of_candidates));

        banner_constituency.setText(getString(R.string.constituency_info));
        blo_info_c_txt.setText(getString(R.string.blo_info));
        electrol_info_c_txt.setText(getString(R.string.electrol_info));
        parliamentary_cons_name.setText(getString(R.string.parliamentary_constituency_name));
        candidates_info_c_txt.setText(getString(R.string.candidates_info));

        // Details stay hidden until a constituency is chosen; both selection paths make these two
        // layouts visible again.
        TotalLay.setVisibility(View.GONE);
        constituency_info_c.setVisibility(View.GONE);
        // Attaches the tap handler that opens the picker dialog.
        dist_contsActions();
        blo_info_c_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showdetailsIntent = new Intent(ConstituencyInfo.this, BLOInformation.class);
                // selectedModel must already be set here, since its name is read before the intent
                // is started.
                System.out.println("selectedModel::" + selectedModel.getACNAMEE());
                // The extra carries only the constituency name; the full model reaches the next
                // screen through the DataConstants singleton.
                showdetailsIntent.putExtra("constituency_position_id", selectedModel.getACNAMEE());
                DataConstants.getInstance().setSelectedConstutencyModel(selectedModel);
                startActivity(showdetailsIntent);
            }
        });

        electrol_info_c_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showdetailsIntent = new Intent(ConstituencyInfo.this, ElectrolInformation.class);
                // Same key as the BLO card, but holding the parliamentary constituency name, which
                // may be null.
                showdetailsIntent.putExtra("constituency_position_id", selectedModel.getPcNAME());
                DataConstants.getInstance().setSelectedConstutencyModel(selectedModel);
                startActivity(showdetailsIntent);
            }
        });
        viewCandidates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the null check so that both branches can dismiss it.
                pd.show();
                if (selectedModel != null) {
                    ApiInterface apiService = ApiClient.getClientPhp(ConstituencyInfo.this).create(ApiInterface.class);
                    // ACNO is stored as text and must parse as an int; Integer.parseInt throws on
                    // other text before any request is sent.
                    Call<String> call = apiService.getCandidatesInfo(Integer.parseInt(selectedModel.getACNO()));
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            pd.dismiss();
                            if (response.isSuccessful()) {
                                // Replaced on each successful reply, so candidates from an earlier
                                // selection never carry over.
                                ApplicationData.candidatesList = new ArrayList<>();
                                try {
                                    // The trimmed body must be a JSON array. If parsing fails, the
                                    // exception is printed and whatever was added before it stays
                                    // in the list; for example, an unparseable body leaves the
                                    // list empty.
                                    JSONArray jsonArr = new JSONArray(response.body().trim());
                                    if (jsonArr.length() > 0) {
                                        for (int i = 0; i < jsonArr.length(); i++) {
                                            JSONObject jsonObj = jsonArr.getJSONObject(i);
                                            CandidatesInfoModel candidatesInfoModel = new CandidatesInfoModel();
                                            Gson gson = new Gson();
                                            // Each array element is turned back into JSON text and
                                            // mapped by Gson onto a CandidatesInfoModel.
                                            candidatesInfoModel = gson.fromJson(jsonObj.toString(), CandidatesInfoModel.class);
                                            Log.v("data_in_m", String.valueOf(candidatesInfoModel));
                                            ApplicationData.candidatesList.add(candidatesInfoModel);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // An array with no elements, or a body that failed to parse, ends
                                // in the no-candidates alert instead of opening the list screen.
                                if (ApplicationData.candidatesList.size() > 0) {
                                    // CandidatesList gets only the ACNO; the parsed candidates
                                    // stay in the static ApplicationData.candidatesList.
                                    Intent startintent = new Intent(ConstituencyInfo.this, CandidatesList.class);
                                    startintent.putExtra("constituency_position_id", selectedModel.getACNO());
                                    startActivity(startintent);
                                } else {
                                    ApplicationData.ShowAlert(ConstituencyInfo.this, getString(R.string.alert), getString(R.string.sorry_no_candidates_found));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // On a network failure only the overlay is closed, and no message is
                            // shown.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    });
                } else {
                    // With nothing selected no request is made, and the user is asked to select a
                    // constituency.
                    pd.dismiss();
                    ApplicationData.ShowAlert(ConstituencyInfo.this, getString(R.string.alert), getString(R.string.select_your_constituency));
                }
            }
        });
    }

    /**
     * Binds the given strings to a Spinner, using the platform simple dropdown item layout for
     * both the closed view and the dropdown rows.
     */
    public void setSpinnerContent(String[] array_spinner, Spinner myspinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, array_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        myspinner.setAdapter(adapter);
    }

    /**
     * Takes the shared list reference only when it has at least one entry; a null or empty list
     * leaves consList unchanged, which is null on a fresh screen.
     */
    public void getConstitueList() {
        if (ApplicationData.constituencyList != null && ApplicationData.constituencyList.size() > 0) {
            consList = new ArrayList<>();

            consList = ApplicationData.constituencyList;
        }
    }

    /**
     * Asks for free-form speech in the default locale's language tag. When no app handles
     * ACTION_RECOGNIZE_SPEECH, the launch throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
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
        // Only results for REQ_CODE_SPEECH_INPUT are handled; a cancelled result or a missing data
        // intent changes nothing.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Select the constituency whose name matches the spoken text
                    ConsDataModel consDataModel;
                    // The null check sits in the loop condition, so a missing list just ends the
                    // loop. The loop does not stop on a match, so if two names match, the later
                    // one stays selected.
                    for (int j = 0; ApplicationData.constituencyList != null && j < ApplicationData.constituencyList.size(); j++) {

                        // Only the first recognition result is compared, ignoring case, with the
                        // English constituency name. For example, speech that differs from the
                        // name by one word matches nothing, and the screen stays as it was.
                        if (ApplicationData.constituencyList.get(j).getACNAMEE().equalsIgnoreCase("" + result.get(0))) {
                            consDataModel = ApplicationData.constituencyList.get(j);
                            TotalLay.setVisibility(View.VISIBLE);
                            constituency_info_c.setVisibility(View.VISIBLE);
                            selectedModel = consDataModel;
                            addconstituenctAction(selectedModel);
                        }
                    }

                }
                break;
            }

        }
    }


    /**
     * Builds the picker callback first, then opens DynamicDialogAct over consList only when it has
     * entries; with no entries a tap does nothing.
     */
    public void loadConstituencyData() {
        DialogListnerInterface dialogListnerInterface = new DialogListnerInterface() {
            @Override
            public void ondialogClick(Object objectModel, String from) {
                // The callback dismisses the dialog through the field, shows the details and casts
                // the picked object, so the dialog must hand back ConsDataModel items.
                dynamicDialogAct.dismiss();
                TotalLay.setVisibility(View.VISIBLE);
                constituency_info_c.setVisibility(View.VISIBLE);
                selectedModel = (ConsDataModel) objectModel;
                addconstituenctAction(selectedModel);
            }
        };
        if (consList != null && consList.size() > 0) {
            dynamicDialogAct = new DynamicDialogAct(ConstituencyInfo.this, consList, dialogListnerInterface, MainActivity.Dis_Constutency);
            dynamicDialogAct.show();
        }

    }

    /**
     * Writes the model into the detail views. Values are joined with strings, so a missing value
     * shows as the text null; for example, an absent collector name renders as null. Only the
     * parliamentary name gets the -NA- fallback.
     */
    public void addconstituenctAction(ConsDataModel selectedModel) {
        selectConstituencySpinner.setText(selectedModel.getACNAMEE());
        cons_name_text.setText("" + selectedModel.getACNAMEE());
        cons_DistCollector_text.setText("" + selectedModel.getDistrictCollectorName());
        if (selectedModel.getPcNAME() != null) {
            parliamentary_cons_name_text.setText("" + selectedModel.getPcNAME());
        } else {
            parliamentary_cons_name_text.setText(" -NA- ");
        }
        // Two-line text: the SP name, then the SP contact.
        cons_DistSP_text.setText(selectedModel.getDistrictSpName() + "\n" + selectedModel.getDistrictSpContact());
        // The ERO first and second names joined by a space, with the mobile number on the next
        // line.
        ero_name.setText(selectedModel.getEroFirstName() + " " + selectedModel.getEroSecondName() + "\n" + selectedModel.getEroMobileNumber());
        email_c.setText("" + selectedModel.getEroEmail());
        contact_c.setText("" + selectedModel.getEroAddress());
        cons_Candidate_text.setText("" + selectedModel.getNoOfCandidates());
    }

    /**
     * Looks the selector up again by its id and makes a tap on it open the picker dialog.
     */
    public void dist_contsActions() {

        selectConstituencySpinner = (TextView) findViewById(R.id.selectConstituencySpinner);

        selectConstituencySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadConstituencyData();
            }
        });
    }

}
