/*
 * Shows the candidates standing in one assembly constituency, chosen by tapping a picker dialog,
 * by speaking its name, or passed in through the launching intent. Each route sets selectedModel,
 * shows its name and calls addconstituenctAction, which fetches the candidates over HTTP and
 * rebuilds the RecyclerView. Constituencies come from the shared static
 * ApplicationData.constituencyList, and the fetched candidates go into the shared
 * ApplicationData.candidatesList. The inner adapter reads that list directly, so it must be filled
 * before the adapter is attached.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.DynamicDataModels.DynamicDialogAct;
import com.talvemex.nic.electionapp.POJOModels.CandidatesInfoModel;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CandidatesList extends Activity
{
    /**
     * Header buttons: back closes this screen, home returns to the Dashboard.
     */
    ImageButton back, home;
    /**
     * Loading indicator, shown while a candidates request is in flight and dismissed when it
     * answers or fails.
     */
    TransparentProgressDialog pd;
    RecyclerView cadidatesListView;
    /**
     * Same list object as ApplicationData.constituencyList once getConstitueList runs, and null
     * until then.
     */
    List<ConsDataModel> consList;
    /**
     * Constituency currently shown, set by whichever of the intent, the dialog or the speech
     * result last chose one.
     */
    ConsDataModel selectedModel = null;
    TextView banner_candidates;
    /**
     * Request code that lets onActivityResult tell the speech recognizer's answer apart from other
     * results.
     */
    private final static int REQ_CODE_SPEECH_INPUT = 100;
    DynamicDialogAct dynamicDialogAct;
    ImageButton selectConstituencyMic_cl;
    TextView selectConstituencySpinner_cl;
    /**
     * Constituency number (ACNO) taken from the intent, or 0 when none was passed.
     */
    int constituency_position_id;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.candidates_list);
        home = (ImageButton) findViewById(R.id.home);
        back = (ImageButton) findViewById(R.id.back);
        pd = new TransparentProgressDialog(this, R.drawable.loader);
        cadidatesListView = (RecyclerView) findViewById(R.id.candidatesList);
        banner_candidates = (TextView) findViewById(R.id.banner_candidates);
        selectConstituencyMic_cl = (ImageButton) findViewById(R.id.selectConstituencyMic_cl);
        selectConstituencySpinner_cl = (TextView) findViewById(R.id.selectConstituencySpinner_cl);

        // The extra is read as a String and parsed, so a non-numeric value makes Integer.parseInt
        // throw. With no extra the list stays hidden until a constituency is chosen.
        if (getIntent() != null && getIntent().hasExtra("constituency_position_id")) {
            constituency_position_id = Integer.parseInt(getIntent().getStringExtra("constituency_position_id"));
        } else {
            constituency_position_id = 0;
            cadidatesListView.setVisibility(View.GONE);
        }

        // Runs before getConstitueList so the placeholder text is set first. A preselected
        // constituency's name then overwrites it; in the reverse order the placeholder would hide
        // that name.
        dist_contsActions();
        getConstitueList();
        banner_candidates.setText(getString(R.string.candidates_info));
        selectConstituencyMic_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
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

                Intent in = new Intent(CandidatesList.this, Dashboard.class);
                // CLEAR_TOP makes an existing Dashboard in the back stack come to the front and
                // finishes the activities above it, rather than stacking a second one.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

    }

    /**
     * Uses the dropdown layout for both the closed spinner and its list, then selects
     * constituency_position_id as an index into listofConst.
     */
    public void setSpinnerContent(String[] listofConst, Spinner SelectSpinner) {
        ArrayAdapter<String> availDataAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_dropdown_item, listofConst);
        availDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SelectSpinner.setAdapter(availDataAdapter);
        SelectSpinner.setSelection(constituency_position_id);
    }

    public void getConstitueList() {

        // Does nothing when the shared list is null or empty, which leaves consList null and makes
        // the picker dialog never open.
        if (ApplicationData.constituencyList != null && ApplicationData.constituencyList.size() > 0) {
            consList = new ArrayList<>();
            consList = ApplicationData.constituencyList;

            // Matches by comparing ACNO as text with the number, so 42 matches "42" but not "042".
            // The loop does not stop at a hit, so each matching entry starts its own request.
            if (constituency_position_id > 0) {

                for (int k = 0; k < ApplicationData.constituencyList.size(); k++) {
                    if (ApplicationData.constituencyList.get(k).getACNO().equalsIgnoreCase("" + constituency_position_id)) {
                        selectedModel = ApplicationData.constituencyList.get(k);
                        if (selectedModel != null) {
                            selectConstituencySpinner_cl.setText(selectedModel.getACNAMEE());
                            addconstituenctAction(selectedModel);
                        }

                    }
                }
            }
        }
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model for arbitrary speech. The language is the device locale as a BCP 47 tag,
        // for example "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }

    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Cancelled or empty recognitions are ignored, so the previous selection stays.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // select the constituency whose name matches the spoken text
                    for (int k = 0; ApplicationData.constituencyList != null && k < ApplicationData.constituencyList.size(); k++) {
                        // Only the top recognition result is used, and it must equal the English
                        // name ignoring case: "hyderabad" matches "HYDERABAD" but not "Hyderabad
                        // West".
                        if (ApplicationData.constituencyList.get(k).getACNAMEE().equalsIgnoreCase(""+result.get(0))) {
                            selectedModel = ApplicationData.constituencyList.get(k);
                            selectConstituencySpinner_cl.setText(selectedModel.getACNAMEE());
                            addconstituenctAction(selectedModel);
                        }

                    }
                }
                break;
            }

        }
    }


    public void loadConstituencyData() {
        // The dialog hands back the chosen item as an Object. It is cast to ConsDataModel, so the
        // dialog must be built from ConsDataModel items, as consList is.
        DialogListnerInterface dialogListnerInterface = new DialogListnerInterface() {
            @Override
            public void ondialogClick(Object consvalue, String type) {
                dynamicDialogAct.dismiss();
                selectedModel = (ConsDataModel) consvalue;
                selectConstituencySpinner_cl.setText(selectedModel.getACNAMEE());
                addconstituenctAction(selectedModel);
            }
        };
        if (consList != null && consList.size() > 0) {
            dynamicDialogAct = new DynamicDialogAct(this, consList, dialogListnerInterface, MainActivity.Dis_Constutency);
            dynamicDialogAct.show();
        }

    }

    /**
     * Takes the constituency's ACNO as an int for the request, so a non-numeric ACNO throws before
     * any call is made. The response is handled asynchronously on the callback.
     */
    public void addconstituenctAction(ConsDataModel selectedModel) {
        pd.show();
        Retrofit retrofit = ApiClient.getClientPhp(this);
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<String> call = apiService.getCandidatesInfo(Integer.parseInt(selectedModel.getACNO()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pd.dismiss();
                // Unsuccessful HTTP statuses only dismiss the loader; the list and the shared data
                // stay as they were.
                if (response.isSuccessful()) {
                    // The shared list is replaced before parsing, so a new result never mixes with
                    // candidates from an earlier constituency.
                    ApplicationData.candidatesList = new ArrayList<>();
                    JSONArray responseData = null;
                    try {
                        // The body must be a JSON array of objects. Each object is mapped by Gson
                        // onto CandidatesInfoModel through its JSON field names.
                        responseData = new JSONArray(response.body().trim());
                        if (responseData.length() > 0) {
                            for (int k = 0; k < responseData.length(); k++) {
                                JSONObject json = responseData.getJSONObject(k);
                                CandidatesInfoModel candidatesInfoModel = new CandidatesInfoModel();
                                Gson gson = new Gson();
                                candidatesInfoModel = gson.fromJson(json.toString(), CandidatesInfoModel.class);
                                Log.v("data_in_m", String.valueOf(candidatesInfoModel));
                                ApplicationData.candidatesList.add(candidatesInfoModel);
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse error the entries read before it are kept, so a half-parsed
                        // array still shows those candidates.
                        e.printStackTrace();
                        pd.dismiss();
                    }
                    if (ApplicationData.candidatesList.size() > 0) {
                        cadidatesListView.setVisibility(View.VISIBLE);
                        // A new layout manager and adapter are attached on every load, so the list
                        // always reflects the current shared candidatesList.
                        cadidatesListView.setLayoutManager(new LinearLayoutManager(CandidatesList.this));
                        cadidatesListView.setAdapter(new CandidatesAdapter());
                    } else {
                        // Removing the adapter clears the rows of the previous constituency before
                        // the no-candidates alert is shown.
                        cadidatesListView.setAdapter(null);
                        ApplicationData.ShowAlert(CandidatesList.this, getString(R.string.alert), getString(R.string.sorry_no_candidates_found));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures dismiss the loader and show nothing else.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    /**
     * Reads rows straight from ApplicationData.candidatesList, so the item count and the bound
     * rows follow that shared list.
     */
    public class CandidatesAdapter extends RecyclerView.Adapter<CandidatesAdapter.CandidateHolder> {
        @Override
        public CandidateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.candidates_row_list, parent, false);
            return new CandidateHolder(view);
        }

        @Override
        public void onBindViewHolder(CandidateHolder holder, int position) {
            CandidatesInfoModel mdl = ApplicationData.candidatesList.get(position);
            holder.candidateName.setText(mdl.getName());

            // Missing fields show "-NA-", so a row never shows the word "null".
            if (mdl.getAge() != null)
                holder.candidateAge.setText("Age : " + mdl.getAge());
            else
                holder.candidateAge.setText("Age : " + "-NA-");
            if (mdl.getEducation() != null)
                holder.candidateEducation.setText("Education : " + mdl.getEducation());
            else
                holder.candidateEducation.setText("Education : " + "-NA-");
            if (mdl.getPartyname() != null)
                holder.candidateParty.setText("" + mdl.getPartyname());
            else
                holder.candidateParty.setText(" " + "-NA-");

            if (mdl.getCandidateImage() != null) {
                String url = "https://images.example" + mdl.getCandidateImage();
                Picasso.with(CandidatesList.this).load(url)
                        .fit()
                        .into(holder.candidateImage);
            }

            // The party symbol is loaded the same way as the candidate photo, into its own view.
            if (mdl.getPartyImage() != null) {
                String url = "https://images.example" + mdl.getPartyImage();
                Picasso.with(CandidatesList.this).load(url)
                        .fit()
                        .into(holder.party_symbol);
            }

        }

        @Override
        public int getItemCount() {
            return ApplicationData.candidatesList.size();
        }

        /**
         * Looks up each row's views once when the row is created, so binding does not repeat
         * findViewById.
         */
        public class CandidateHolder extends RecyclerView.ViewHolder {
            ImageView candidateImage, party_symbol;
            TextView candidateName, candidateAge, candidateEducation, candidateParty;

            public CandidateHolder(View view) {
                super(view);
                candidateImage = (ImageView) view.findViewById(R.id.candidateImage);
                party_symbol = (ImageView) view.findViewById(R.id.party_symbol);
                candidateAge = (TextView) view.findViewById(R.id.candidateAge);
                candidateEducation = (TextView) view.findViewById(R.id.candidateEducation);
                candidateParty = (TextView) view.findViewById(R.id.candidateParty);
                candidateName = (TextView) view.findViewById(R.id.candidateName);
            }
        }
    }

    /**
     * Makes the constituency TextView act as a picker: it shows a prompt and opens the selection
     * dialog when tapped.
     */
    public void dist_contsActions() {
        selectConstituencySpinner_cl.setText(getString(R.string.select_assembly_constituency));
        selectConstituencySpinner_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadConstituencyData();
            }
        });

    }
}
