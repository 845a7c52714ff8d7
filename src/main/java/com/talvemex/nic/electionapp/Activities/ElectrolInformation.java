/*
 * Shows voter counts (men, women, others) for a chosen parliamentary constituency, and optionally
 * one polling station in it, as a paged list whose first row holds the totals. A constituency
 * comes from the launching intent, a picker dialog or speech. Each choice resets the station
 * filter and the rows, then requests page 1 through electrolData and the constituency's stations
 * through getPslistbyconstitution. Picking a station, by dialog or speech, reloads page 1 with
 * that station's part and assembly numbers. Rows build up in psListItemArrayList, which the inner
 * adapter reads directly, and the scroll listener requests later pages with the current ids.
 */
package com.talvemex.nic.electionapp.Activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.DynamicDataModels.DynamicDialogAct;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.POJOModels.DataConstitutions;
import com.talvemex.nic.electionapp.POJOModels.ElectrolPostData;
import com.talvemex.nic.electionapp.POJOModels.ElectrolResponse;
import com.talvemex.nic.electionapp.POJOModels.ParlamentaryDataItem;
import com.talvemex.nic.electionapp.POJOModels.PsListItem;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.Util.EndlessRecyclerViewScrollListener;
import com.talvemex.nic.electionapp.pojo.PsListDataByCons;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectrolInformation extends AppCompatActivity {
    /**
     * Holds a spinner index as text; it is set from the launching intent or to "0" and later
     * parsed as an int by setSpinnerContent, so it must stay a numeric string.
     */
    String constituency_position_id;
    ImageButton home,back;
    RelativeLayout men_electrol_lay,women_electrol_lay,others_electrol_lay,polling_st_women_lay, polling_st_men_lay,polling_st_other_lay;
    TextView constituency_spinner_electrol,polling_station_spinner_electrol,banner_electrol,no_data_found;
    RecyclerView polling_st_recycle;
    ImageButton selectConstituencyMic_electrol,polling_station_mic_electrol;
    /**
     * constitiutionId is the parliamentary constituency number sent with every electoral request.
     * pollingStationId and assembly_constituion_id use -1 for "no station chosen", and
     * electrolData leaves those numbers out of the request when it receives -1.
     */
    int constitiutionId,pollingStationId=-1,assembly_constituion_id=-1;
    /**
     * One progress dialog is shared by all three network calls and every callback hides it, so the
     * first response to arrive hides it even while another call is still running.
     */
    TransparentProgressDialog pd = null;
    /**
     * Station names from the last station-list response, with the select prompt at index 0 and
     * station i at index i+1.
     */
    String[] pnames= null;
    DynamicDialogAct dynamicDialogAct;

    /**
     * Constituencies parsed by getParlomentoryList, offered by the picker dialog and searched for
     * spoken input; parsed entries are appended to the list created in onCreate.
     */
    ArrayList<ParlamentaryDataItem> parlamentaryList;
    /**
     * Names kept in the same order as parlamentaryList but shifted by one, so index 0 holds the
     * select prompt.
     */
    String[] parlamentaryStringList;

    /**
     * Lets onActivityResult recognise the reply from the speech recognizer.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Names the field the pending speech result is for ("constituencyInfo" or "pollingStationM");
     * it is set before the recognizer starts and read when the result returns.
     */
    String fieldName="";

    CardView electrol_info_cv;

    /**
     * Adapter with two row types over the activity's psListItemArrayList field. It reads the field
     * on every call, so assigning a new list to the field changes what it shows once it is
     * notified or re-attached.
     */
    public class ElectrolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ConsHolder extends RecyclerView.ViewHolder {
            /**
             * Count and label views of the totals row at position 0; the labels are set once in
             * the constructor, and only the counts change on bind.
             */
            public TextView men_count;
            public TextView women_electrol_count;
            public TextView others_electrol_count;
            public TextView men_electrol_txt;
            public TextView women_electrol_txt;
            public TextView others_electrol_txt;



            public ConsHolder(View view) {
                super(view);
                men_count = view.findViewById(R.id.men_count);
                women_electrol_count = view.findViewById(R.id.women_electrol_count);
                others_electrol_count = view.findViewById(R.id.others_electrol_count);

                men_electrol_txt = view.findViewById(R.id.men_electrol_txt);
                women_electrol_txt = view.findViewById(R.id.women_electrol_txt);
                others_electrol_txt = view.findViewById(R.id.others_electrol_txt);

                men_electrol_txt.setText(getString(R.string.men));
                women_electrol_txt.setText(getString(R.string.women));
                others_electrol_txt.setText(getString(R.string.others));
            }
        }


        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views of one station row: its name plus a labelled count for men, women and others.
             */
            public TextView polling_st_label;
            public TextView polling_st_men_txt;
            public TextView polling_st_men_count;
            public TextView polling_st_women_txt;
            public TextView polling_st_other_txt;
            public TextView polling_st_women_count;
            public TextView polling_st_other_count;



            public MyViewHolder(View view) {
                super(view);
                polling_st_label = view.findViewById(R.id.polling_st_label);
                polling_st_men_txt = view.findViewById(R.id.polling_st_men_txt);
                polling_st_men_count = view.findViewById(R.id.polling_st_men_count);
                polling_st_women_txt = view.findViewById(R.id.polling_st_women_txt);
                polling_st_other_txt = view.findViewById(R.id.polling_st_other_txt);
                polling_st_women_count = view.findViewById(R.id.polling_st_women_count);
                polling_st_other_count = view.findViewById(R.id.polling_st_other_count);
                polling_st_men_txt.setText(getString(R.string.men));
                polling_st_women_txt.setText(getString(R.string.women));
                polling_st_other_txt.setText(getString(R.string.others));
            }
        }


        /**
         * View type 0 inflates the constituency totals layout and any other type inflates the
         * station row layout, matching getItemViewType.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // create a new view
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.electrol_cons_info_view, parent, false);
                return new ConsHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.electrol_info_view, parent, false);
                return new MyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int postion) {


            switch (holder.getItemViewType()) {
                case 0:
                    final ConsHolder consRow = (ConsHolder) holder;
                    // Position 0 must hold the totals item that electrolData inserts when the list
                    // is empty at response time.
                    final PsListItem consTotals = psListItemArrayList.get(postion);
                    consRow.men_count.setText(consTotals.getMaleCount());
                    consRow.women_electrol_count.setText(consTotals.getFemaleCount());
                    consRow.others_electrol_count.setText(consTotals.getOthers());
                    break;
                case 1:
                    final MyViewHolder stationRow = (MyViewHolder) holder;
                    final PsListItem station = psListItemArrayList.get(postion);
                    // Each missing station value is written as " NA ". Because holders are
                    // recycled, skipping the setText would leave another station's number in the
                    // view.
                    if (station.getFemaleCount() != null) {
                        stationRow.polling_st_women_count.setText(station.getFemaleCount());
                    }else {
                        stationRow.polling_st_women_count.setText(" NA ");
                    }
                    if (station.getMaleCount() != null) {
                        stationRow.polling_st_men_count.setText(station.getMaleCount());
                    }else {
                        stationRow.polling_st_men_count.setText(" NA ");
                    }
                    if (station.getOthers() != null) {
                        stationRow.polling_st_other_count.setText(station.getOthers());
                    }else {
                        stationRow.polling_st_other_count.setText(" NA ");
                    }
                    if (station.getPsName() !=null){
                        stationRow.polling_st_label.setText(station.getPsName());
                    }else {
                        stationRow.polling_st_label.setText(" NA ");
                    }

                    break;
            }
        }


        @Override
        public int getItemCount() {
            // Counts the totals row as well, so one page of 10 stations gives 11 rows.
            return psListItemArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on position: the first row always uses the totals layout and
            // every later row uses the station layout.
            if (position == 0)
                return 0;
            else
                return 1;
        }
    }
    /**
     * Created in onCreate and kept for the activity's life; it is attached to the RecyclerView on
     * page-1 loads and detached when a load or a cancelled picker empties the list.
     */
    ElectrolAdapter electrolAdapter = null;
    LinearLayoutManager layoutManager = null;
    /**
     * Rows shown by the adapter: the totals item at index 0, then the stations from every page
     * loaded so far. The field gets a new empty list whenever the selection changes.
     */
    ArrayList<PsListItem> psListItemArrayList = null;
    EndlessRecyclerViewScrollListener scrollListener = null;
    /**
     * Stations of the current constituency, filled by getPslistbyconstitution and used by the
     * station picker and by spoken station matching. It is emptied when a new constituency is
     * being picked.
     */
    ArrayList < PsListDataByCons> pollingStationsByParliamentaryCons = null;
    /**
     * Binds the views, applies a constituency chosen by the launching intent, starts the
     * constituency list request, and wires the clicks, speech buttons and paging.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrol_information);
        parlamentaryList = new ArrayList<>();

        pd = new TransparentProgressDialog(this, R.drawable.loader);
        home = findViewById(R.id.home);
        back = findViewById(R.id.back);

        polling_st_recycle = findViewById(R.id.polling_st_recycle);
        pollingStationsByParliamentaryCons = new ArrayList<>();
        psListItemArrayList = new ArrayList<>();

        banner_electrol = findViewById(R.id.banner_electrol);
        electrol_info_cv = findViewById(R.id.electrol_info_cv);
        no_data_found = findViewById(R.id.no_data_found);
        constituency_spinner_electrol = findViewById(R.id.constituency_spinner_electrol);
        polling_station_spinner_electrol = findViewById(R.id.polling_station_spinner_electrol);
        men_electrol_lay = findViewById(R.id.men_electrol_lay);
        women_electrol_lay = findViewById(R.id.women_electrol_lay);
        others_electrol_lay = findViewById(R.id.others_electrol_lay);
        polling_st_women_lay = findViewById(R.id.polling_st_women_lay);
        polling_st_men_lay = findViewById(R.id.polling_st_men_lay);
        polling_st_other_lay = findViewById(R.id.polling_st_other_lay);
        polling_station_mic_electrol = findViewById(R.id.polling_station_mic_electrol);
        selectConstituencyMic_electrol = findViewById(R.id.selectConstituencyMic_electrol);

        polling_station_spinner_electrol.setText(getString(R.string.select_polling_station));
        constituency_spinner_electrol.setText(getString(R.string.select_parlament_const_));

        banner_electrol.setText(getString(R.string.electrol_info));
        no_data_found.setText(getString(R.string.no_data_found));
            // With the "constituency_position_id" extra, the constituency comes from the model
            // selected in the DataConstants singleton, and page 1 and its station list load at
            // once without opening the picker.
            if (getIntent() != null && getIntent().hasExtra("constituency_position_id")) {
                constituency_position_id = getIntent().getStringExtra("constituency_position_id");
                ConsDataModel consDataModel = DataConstants.getInstance().getSelectedConstutencyModel();
                constituency_spinner_electrol.setText(consDataModel.getPcNAME());
                constitiutionId = consDataModel.getPcNo();
                pollingStationId = -1;
                assembly_constituion_id=-1;
                psListItemArrayList = new ArrayList<>();
                psListItemArrayList.clear();
                // psId 0 is not the -1 marker, so electrolData sends part number 0 with this first
                // page.
                electrolData(constitiutionId,0,1,assembly_constituion_id);
                getPslistbyconstitution(""+consDataModel.getPcNo());
            } else {
                // Without the extra, the spinner index points at the first entry.
                constituency_position_id = "0";
            }
        // Runs in both cases so the constituency picker and spoken constituency matching have
        // names to work with.
        getParlomentoryList();


        constituency_spinner_electrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old constituency's stations before the picker opens, so the station
                // picker shows its toast until a new station list arrives.
                pollingStationsByParliamentaryCons = new ArrayList<>();
                polling_station_spinner_electrol.setText(getString(R.string.select_polling_station));
                loadParlamentaryData();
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
                Intent intent=new Intent(ElectrolInformation.this, Dashboard.class);
                // If Dashboard is already in the task, CLEAR_TOP finishes every activity above it,
                // this one included, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        selectConstituencyMic_electrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag tells onActivityResult to match the spoken text against constituency
                // names.
                promptSpeechInput("constituencyInfo");
            }
        });
        polling_station_mic_electrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag tells onActivityResult to match the spoken text against the stations of
                // the current constituency.
                promptSpeechInput("pollingStationM");
            }
        });

        polling_station_spinner_electrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPollingStationData();
            }
        });

        layoutManager = new LinearLayoutManager(this);
        polling_st_recycle.setLayoutManager(layoutManager);
        electrolAdapter = new ElectrolAdapter();
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                    // Asks for the next page only once the list holds at least 50 rows (the totals
                    // row counts), with the current constituency, station and assembly ids.
                    // pollingStationId is still -1 after a constituency pick, so those later pages
                    // carry no part number. For example, a callback with page 1 requests page 2.
                    if(totalItemsCount>=50){
                        Log.d("totalSize........",totalItemsCount+"page......."+page);
                        electrolData(constitiutionId,pollingStationId,page+1,assembly_constituion_id);
                    }
                }
        };
        polling_st_recycle.addOnScrollListener(scrollListener);
    }

    /**
     * Fills the given spinner with the names and preselects the entry at constituency_position_id.
     * parseInt throws NumberFormatException if the id is not numeric, and the index must lie
     * inside the array.
     */
    public void setSpinnerContent(String[] selectConstituency, Spinner spinner)
    {
        ArrayAdapter<String> constitutionAdapter=new ArrayAdapter<String>(ElectrolInformation.this,android.R.layout.simple_spinner_dropdown_item,selectConstituency);
        constitutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(constitutionAdapter);
        spinner.setSelection(Integer.parseInt(constituency_position_id));
    }

    /**
     * Builds the constituency names with the select prompt first: three constituencies give a
     * four-entry array, with the prompt at 0 and the names at 1 to 3. A null or empty shared list
     * returns only the prompt.
     */
    public String[] getConstitueList() {
        if (ApplicationData.constituencyList != null && ApplicationData.constituencyList.size() > 0) {
            String[] constituencyNames = new String[ApplicationData.constituencyList.size()+1];
            constituencyNames[0]=getString(R.string.select_constituency);
            for (int i = 0; i < ApplicationData.constituencyList.size(); i++) {
                constituencyNames[i+1] = ApplicationData.constituencyList.get(i).getACNAMEE();
            }
            return constituencyNames;
        } else {
            return new String[]{getString(R.string.select_constituency)};
        }
    }

     /**
      * Fetches the stations of parliamentary constituency s and rebuilds
      * pollingStationsByParliamentaryCons and pnames from the JSON array in the body. s must be a
      * decimal number string, because parseInt throws otherwise.
      */
     private void getPslistbyconstitution(String s) {
        pd.show();
        int pcNo = Integer.parseInt(s);
         ApiInterface apiInterface = ApiClient.getStaging(ElectrolInformation.this).create(ApiInterface.class);
         apiInterface.GetPslistbyParlconstitution(pcNo)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // The dialog is hidden on any response, successful or not, before the body
                        // is read.
                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                        if (response.isSuccessful()) {
                            System.out.println("getPslistbyconstitution::" + response.body());
                            // j runs one ahead of i, so station i's name lands in pnames[i + 1]
                            // behind the prompt; two stations give a three-slot array.
                            int j = 0;
                            try {
                                JSONArray jsonArray = new JSONArray(response.body());
                                pnames = new String[jsonArray.length() + 1];
                                // Each response gets a fresh list, so stations of the previous
                                // constituency are not mixed in.
                                pollingStationsByParliamentaryCons = new ArrayList<>();
                                pnames[0]= getString(R.string.select_polling_station);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    j++;

                                    PsListDataByCons psListDataByCons = new PsListDataByCons();
                                    // Each element needs integer AC_No, sno and Part_No and a
                                    // PS_NAME. A missing or mistyped key throws JSONException,
                                    // which is only printed, and the stations parsed before it
                                    // stay in the list.
                                    psListDataByCons.setACNo(jsonObject.getInt("AC_No"));
                                    psListDataByCons.setSno(jsonObject.getInt("sno"));
                                    psListDataByCons.setPartNo(jsonObject.getInt("Part_No"));
                                    psListDataByCons.setPSNAME(jsonObject.getString("PS_NAME"));


                                    pnames[j] = jsonObject.getString("PS_NAME");
                                    pollingStationsByParliamentaryCons.add(psListDataByCons);
                                }

                                // An empty JSON array reaches this point with no stations and
                                // shows the toast.
                                if (pollingStationsByParliamentaryCons != null && pollingStationsByParliamentaryCons.size() > 0) {
                                    ArrayAdapter pollingStationAdapter = new ArrayAdapter(ElectrolInformation.this, android.R.layout.simple_spinner_dropdown_item, pnames);
                                    pollingStationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                } else {
                                    Toast.makeText(ElectrolInformation.this, "No Records Found", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        // On a network failure the dialog is hidden and the station list keeps
                        // whatever it held.
                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });


    }

    /**
     * Requests one page of electoral counts. constituenctid is always sent, psId and ac_id are
     * added only when they are not -1, and page is sent as given, starting at 1. Stations are
     * appended to psListItemArrayList, and a response arriving while the list is empty also puts a
     * totals row in front.
     */
    public void electrolData(int constituenctid, int psId,int page,int ac_id) {
        // The dialog is shown only if another call has not already shown it.
        if(pd!=null && !pd.isShowing()){
            pd.show();
        }
        ApiInterface apiInterface = ApiClient.getStaging(ElectrolInformation.this).create(ApiInterface.class);
        ElectrolPostData electrolPostData = new ElectrolPostData();
        if(ac_id!=-1){
            electrolPostData.setAcNo(ac_id);
        }
        electrolPostData.setPcNo(constituenctid);
        if(psId!=-1) {
            electrolPostData.setPartNo(psId);
        }
        electrolPostData.setPageno(page);

        apiInterface.getElectrolInfo(electrolPostData).enqueue(new Callback<ElectrolResponse>() {
            @Override
            public void onResponse(Call<ElectrolResponse> call, Response<ElectrolResponse> response) {
                if(response.isSuccessful()){
                    pd.dismiss();
                 // A page with stations hides the no-data text; a page without stations goes to
                 // the else branch below.
                 if(response.body().getDataPollingStationE().getPsList().size()>0){
                     no_data_found.setVisibility(View.GONE);
                     // The totals row is built from DataConstitutions only while the list is still
                     // empty, that is on the first successful page after a reset, so later pages
                     // do not add it again.
                     if(psListItemArrayList.size()==0){
                         DataConstitutions dataConstitutions = response.body().getDataPollingStationE().getDataConstitutions();
                         PsListItem item = new PsListItem();
                         item.setFemaleCount(dataConstitutions.getFemalCount());
                         item.setMaleCount(dataConstitutions.getMaleCount());
                         item.setOthers(dataConstitutions.getOthers());
                         psListItemArrayList.add(0,item);
                     }
                     // Stations are appended after the totals, so page 2 continues below the rows
                     // of page 1.
                     psListItemArrayList.addAll(response.body().getDataPollingStationE().getPsList());
                    // Page 1 re-attaches the adapter, which redraws from the top, with or without
                    // a station filter. Later pages use notifyDataSetChanged, which keeps the
                    // current scroll position.
                    if(psId!=-1 && page==1){
                        polling_st_recycle.setAdapter(electrolAdapter);
                    }else{
                        if(page==1) {
                            polling_st_recycle.setAdapter(electrolAdapter);
                        }else{
                            electrolAdapter.notifyDataSetChanged();
                        }
                    }

                 }else{
                     // An empty first page means the selection has no data: the text is shown, the
                     // list is replaced and the adapter detached, so no earlier rows remain. An
                     // empty later page only refreshes.
                     if(page==1) {
                         no_data_found.setVisibility(View.VISIBLE);
                         psListItemArrayList = new ArrayList<>();
                         psListItemArrayList.clear();
                         electrolAdapter.notifyDataSetChanged();
                         polling_st_recycle.setAdapter(null);
                     }else{
                         electrolAdapter.notifyDataSetChanged();
                     }
                 }

                }else{
                    // A non-success status only hides the dialog and leaves the list as it was.
                    pd.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ElectrolResponse> call, Throwable t) {
                // A network or conversion failure shows a short toast and hides the dialog, and no
                // rows change.
                Toast.makeText(ElectrolInformation.this, "failure", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        });
    }


    /**
     * Showing google speech input dialog
     * */
    private void promptSpeechInput(String s) {
        // Free-form recognition in the device's default locale; the reply comes back to
        // onActivityResult with REQ_CODE_SPEECH_INPUT.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // Stored before the recognizer starts so the result can be routed when it comes back.
        fieldName=s;
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // On a device with no speech recognizer activity, the user gets a toast and nothing
            // else happens.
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
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a null intent is ignored.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Only the first result is compared, by whole-string case-insensitive
                    // equality: the exact constituency name matches and a partial name does not.
                    // With no match nothing changes.
                    if(fieldName.equalsIgnoreCase("constituencyInfo")){
                        if (parlamentaryList != null && parlamentaryList.size() > 0) {
                            for (int i = 0; i < parlamentaryList.size(); i++) {
                                // A match does the same resets and loads as a pick in
                                // loadParlamentaryData.
                                if (parlamentaryList.get(i).getPCNAME().equalsIgnoreCase("" + result.get(0))) {
                                    constitiutionId = Integer.parseInt(parlamentaryList.get(i).getPCNO());
                                    constituency_spinner_electrol.setText(parlamentaryList.get(i).getPCNAME());
                                    pollingStationsByParliamentaryCons = new ArrayList<>();
                                    polling_station_spinner_electrol.setText(getString(R.string.select_polling_station));
                                    pollingStationId = -1;
                                    assembly_constituion_id = -1;
                                    psListItemArrayList = new ArrayList<>();
                                    psListItemArrayList.clear();
                                    electrolAdapter.notifyDataSetChanged();
                                    // Page 1 with psId 0, then the station list of the matched
                                    // constituency, each through its own request.
                                    electrolData(constitiutionId, 0, 1, assembly_constituion_id);
                                    getPslistbyconstitution(parlamentaryList.get(i).getPCNO());
                                }
                            }
                        }

                    }else  if (fieldName.equalsIgnoreCase("pollingStationM")) {
                        if (pollingStationsByParliamentaryCons != null && pollingStationsByParliamentaryCons.size() > 0) {
                            for (int i = 0; i < pollingStationsByParliamentaryCons.size(); i++) {
                                // A spoken station match loads that station's counts, as a pick
                                // from the list does.
                                if (pollingStationsByParliamentaryCons.get(i).getPSNAME().equalsIgnoreCase("" + result.get(0))) {
                                    polling_station_spinner_electrol.setText(pollingStationsByParliamentaryCons.get(i).getPSNAME());
                                    // Replacing the list before the request lets the response put
                                    // a fresh totals row in front for this station.
                                    psListItemArrayList = new ArrayList<>();
                                    electrolAdapter.notifyDataSetChanged();
                                    // The part and assembly numbers are kept in fields so that
                                    // paging requests stay filtered to this station.
                                    pollingStationId = pollingStationsByParliamentaryCons.get(i).getPartNo();
                                    assembly_constituion_id = pollingStationsByParliamentaryCons.get(i).getACNo();
                                    electrolData(constitiutionId, pollingStationId, 1, assembly_constituion_id);
                                }
                            }

                        }

                    }
                }
                break;

            }

        }
    }


    /**
     * Fetches all parliamentary constituencies, appends them to parlamentaryList, and copies their
     * names into parlamentaryStringList behind the select prompt.
     */
    public void getParlomentoryList() {
        pd.show();
        ApiInterface apiInterface = ApiClient.getStaging(ElectrolInformation.this).create(ApiInterface.class);
        apiInterface.getParlamentoryList()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                        if (response.isSuccessful()) {
                            int j = 0;
                            // isSuccessful also accepts other 2xx codes, but only a 200 body is
                            // parsed.
                            if (response.code() == 200) {

                                try {
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    parlamentaryStringList = new String[jsonArray.length() + 1];
                                    parlamentaryStringList[0] = getString(R.string.select_parlament_const_);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        j++;
                                        // Each element needs PC_NAME and PC_NO keys. A failing
                                        // element throws JSONException, which is printed, and the
                                        // entries parsed before it are kept.
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        ParlamentaryDataItem parlamentaryData = new ParlamentaryDataItem();
                                        parlamentaryData.setPCNAME(jsonObject.getString("PC_NAME"));
                                        parlamentaryData.setPCNO(jsonObject.getString("PC_NO"));
                                        parlamentaryList.add(parlamentaryData);

                                        parlamentaryStringList[j] = jsonObject.getString("PC_NAME");

                                    }

                                        if (parlamentaryList.size() > 0) {
                                            ArrayAdapter parlamentaryAdapter = new ArrayAdapter(ElectrolInformation.this, android.R.layout.simple_spinner_dropdown_item, parlamentaryStringList);
                                            parlamentaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                             }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The raw body is logged whether or not parsing succeeded.
                                Log.d("........", response.body());
                            }

                        }


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        // On failure the constituency list stays as it was; if it is empty, the
                        // picker in loadParlamentaryData does not open.
                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });


    }


    /**
     * Opens the constituency picker over parlamentaryList, and nothing opens while that list is
     * empty. A pick resets the station filter and the rows, then loads page 1 and the station
     * list, as the intent and speech paths do.
     */
    public void loadParlamentaryData() {
        DialogListnerInterface mListner = new DialogListnerInterface() {
            @Override
            public void ondialogClick(Object object, String from) {

                // The dialog is closed first. The object is cast to ParlamentaryDataItem, so this
                // dialog must be built with that list.
                dynamicDialogAct.dismiss();
                ParlamentaryDataItem data = (ParlamentaryDataItem) object;
                constituency_spinner_electrol.setText(data.getPCNAME());
                // PC_NO is kept as a string, so parseInt throws if it is not numeric.
                constitiutionId = Integer.parseInt(data.getPCNO());
                pollingStationId = -1;
                assembly_constituion_id=-1;
                psListItemArrayList = new ArrayList<>();
                psListItemArrayList.clear();
                electrolAdapter.notifyDataSetChanged();
                electrolData(constitiutionId,0,1,assembly_constituion_id);
                getPslistbyconstitution(data.getPCNO());
            }
        };
        if (parlamentaryList != null && parlamentaryList.size() > 0) {
            dynamicDialogAct = new DynamicDialogAct(ElectrolInformation.this, parlamentaryList, mListner, MainActivity.parlamentaryList);
            dynamicDialogAct.show();
            dynamicDialogAct.setCanceledOnTouchOutside(true);
            // Cancelling, including a touch outside, resets the label, empties the rows and
            // detaches the adapter; constitiutionId keeps its previous value.
            dynamicDialogAct.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    constituency_spinner_electrol.setText(getString(R.string.select_parlament_const_));
                    psListItemArrayList = new ArrayList<>();
                    psListItemArrayList.clear();
                    electrolAdapter.notifyDataSetChanged();
                    polling_st_recycle.setAdapter(null);
                }
            });

        }

    }

    /**
     * Opens the station picker over the current constituency's stations. When none are loaded, it
     * shows a toast asking for a constituency first.
     */
    public void loadPollingStationData() {
        if (pollingStationsByParliamentaryCons != null && pollingStationsByParliamentaryCons.size() > 0) {
            DialogListnerInterface mListner = new DialogListnerInterface() {
                @Override
                public void ondialogClick(Object object, String from) {

                    dynamicDialogAct.dismiss();
                    PsListDataByCons data = (PsListDataByCons) object;
                    polling_station_spinner_electrol.setText(data.getPSNAME());
                    // Replacing the list before the request lets the next response put a fresh
                    // totals row in front.
                    psListItemArrayList = new ArrayList<>();
                    electrolAdapter.notifyDataSetChanged();
                    pollingStationId = data.getPartNo();
                    assembly_constituion_id = data.getACNo();
                    // Loads page 1 filtered by the station's part and assembly numbers; both are
                    // also kept in fields for paging.
                    electrolData(constitiutionId, data.getPartNo(), 1, assembly_constituion_id);
                }
            };
            if (pollingStationsByParliamentaryCons != null && pollingStationsByParliamentaryCons.size() > 0) {
                dynamicDialogAct = new DynamicDialogAct(ElectrolInformation.this, pollingStationsByParliamentaryCons, mListner, MainActivity.pollingStationsByParliamentaryCons);
                dynamicDialogAct.show();

            }
        }
        else {
            Toast.makeText(this, getString(R.string.please_select_parliamentary_constituency), Toast.LENGTH_SHORT).show();
        }

    }

}
