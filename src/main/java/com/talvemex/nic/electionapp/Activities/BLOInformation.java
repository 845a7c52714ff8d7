/*
 * Shows booth level officer records for a chosen assembly constituency and, optionally, one
 * polling station, fetched page by page from a server. A constituency is picked from a dialog, by
 * speech, or passed in through the launching intent. That choice starts two requests: one fills
 * the shared ApplicationData.psconstList with the constituency's polling stations, and one fetches
 * the first page of officers. Picking a station then narrows the officer request by part number.
 * Officer results build up in bloList, which the inner BLOAdapter reads directly, so selection
 * handlers replace bloList before refreshing or reattaching the adapter, and scrolling appends
 * later pages.
 */
package com.talvemex.nic.electionapp.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.DynamicDataModels.DynamicDialogAct;
import com.talvemex.nic.electionapp.POJOModels.BloResponse;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DataConstants;
import com.talvemex.nic.electionapp.POJOModels.DataItem;
import com.talvemex.nic.electionapp.POJOModels.POstDataForBlo;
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

public class BLOInformation extends Activity {
    TextView constituency_spinner_btn, polling_station_spinner_btn;
    RecyclerView blo_recycle;
    String[] stringData;
    ImageButton home, back, selectConstituencyMic_b, polling_station_mic;
    /**
     * Request code that lets onActivityResult tell the speech recognizer's reply apart from other
     * results.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Created near the end of onCreate; the asynchronous officer callbacks that use it run after
     * onCreate has returned.
     */
    BLOAdapter bloAdapte = null;
    ConstitutionSpinnerAdapter constitutionSpinnerAdapter = null;
    DynamicDialogAct dynamicDialogAct;
    DialogListnerInterface dialogListnerInterface;
    String constituency_position_id;
    TransparentProgressDialog pd = null;
    String[] pnames = null;
    /**
     * Records which microphone button started speech recognition ("ConstituencyMic" or
     * "PollingstMic"), so onActivityResult knows which list to match the spoken text against.
     */
    String fieldName = "";
    int constitiutionId;
    /**
     * -1 means no polling station is selected; getBloDataForList then leaves the part number out
     * of the request.
     */
    int pollingStationId = -1;
    /**
     * The list that BLOAdapter reads on every bind and count, so reassigning this field changes
     * what the adapter shows after the next notify or setAdapter.
     */
    ArrayList<DataItem> bloList = null;
    TextView banner_constituency, no_data_found_blo;
    EndlessRecyclerViewScrollListener scrollListener = null;
    LinearLayoutManager layoutManager = null;
    /**
     * Module code handed to DynamicDialogAct and compared case-insensitively in ondialogClick to
     * decide how to cast the chosen item.
     */
    public static String Constituency = "constituency";
    public static String Pollingstation = "pollingstation";

    /**
     * Full copy of the constituencies, used by the filter and by speech matching so that neither
     * is limited by a narrowed list.
     */
    ArrayList<ConsDataModel> constituencyListDump = null;
    /**
     * Working list shown by the dialogs; ConstitutionSpinnerAdapter.filter clears and refills it
     * from constituencyListDump.
     */
    ArrayList<ConsDataModel> constituencyListData = null;
    Dialog constitutionSpinnerDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloinformation);
        bloList = new ArrayList<>();
        // DynamicDialogAct reports the tapped item together with the module code it was built
        // with. The object is cast to a constituency or a polling-station model according to that
        // code.
        dialogListnerInterface = new DialogListnerInterface() {
            @Override
            public void ondialogClick(Object object, String moduleCode) {
                dynamicDialogAct.dismiss();
                if (moduleCode.equalsIgnoreCase(Constituency)) {
                    ConsDataModel cons = (ConsDataModel) object;
                    constituency_spinner_btn.setText("" + cons.getACNAMEE());
                    // The polling-station request starts before the officer request, and both
                    // share one progress dialog, so the first response to arrive dismisses it.
                    getPslistbyconstitution(cons.getACNO());
                    constitiutionId = Integer.parseInt(cons.getACNO());
                    // A new constituency invalidates any previously chosen station, so the officer
                    // query is widened back to the whole constituency.
                    pollingStationId = -1;
                    bloList = new ArrayList<>();
                    // The adapter reads the bloList field, so after reassignment this notify
                    // empties the visible list until the new page arrives.
                    bloAdapte.notifyDataSetChanged();
                    getBloDataForList(constitiutionId, -1, 0);
                } else if (moduleCode.equalsIgnoreCase(Pollingstation)) {
                    PsListDataByCons ps = (PsListDataByCons) object;
                    polling_station_spinner_btn.setText(ps.getPSNAME());
                    bloList = new ArrayList<>();
                    bloAdapte.notifyDataSetChanged();
                    // The station's part number is kept so that later pages from the scroll
                    // listener use the same filter.
                    pollingStationId = ps.getPartNo();
                    getBloDataForList(constitiutionId, ps.getPartNo(), 0);
                }
            }
        };


        blo_recycle = findViewById(R.id.blo_recycle);
        home = findViewById(R.id.home);
        back = findViewById(R.id.back);
        polling_station_spinner_btn = findViewById(R.id.polling_station_spinner_btn);
        constituencyListDump = new ArrayList<>();
        constituencyListData = new ArrayList<>();
        // Both lists get their own copy of the shared constituencies so that filtering
        // constituencyListData leaves constituencyListDump and the shared list unchanged.
        if (ApplicationData.constituencyList != null) {
            constituencyListDump.addAll(ApplicationData.constituencyList);
            constituencyListData.addAll(ApplicationData.constituencyList);
        }
        constituency_spinner_btn = findViewById(R.id.constituency_spinner_btn);
        constituency_spinner_btn.setText(getString(R.string.select_assembly_constituency));
        polling_station_spinner_btn.setText(getString(R.string.select_polling_station));
        selectConstituencyMic_b = findViewById(R.id.selectConstituencyMic_b);
        polling_station_mic = findViewById(R.id.polling_station_mic);
        banner_constituency = findViewById(R.id.banner_constituency);
        no_data_found_blo = findViewById(R.id.no_data_found_blo);
        pd = new TransparentProgressDialog(BLOInformation.this, R.drawable.loader);
        banner_constituency.setText(getString(R.string.booth_level_officer));

        // When another screen passes a constituency, the screen opens already filtered to it. The
        // label shows the passed string, while the id comes from the model held by DataConstants.
        if (getIntent() != null && getIntent().hasExtra("constituency_position_id")) {
            constituency_position_id = getIntent().getStringExtra("constituency_position_id");
            System.out.println("constituency_position_id::" + constituency_position_id);
            constituency_spinner_btn.setText("" + constituency_position_id);
            ConsDataModel conModel = DataConstants.getInstance().getSelectedConstutencyModel();
            getPslistbyconstitution(conModel.getACNO());
            // Integer.parseInt throws NumberFormatException if ACNO is not a decimal number.
            constitiutionId = Integer.parseInt(conModel.getACNO());
            pollingStationId = -1;
            bloList = new ArrayList<>();
            getBloDataForList(constitiutionId, -1, 0);
        }

        selectConstituencyMic_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("ConstituencyMic");
            }
        });

        polling_station_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput("PollingstMic");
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
                Intent intent = new Intent(BLOInformation.this, Dashboard.class);
                // If Dashboard is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes the
                // activities above it instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        constituency_spinner_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station list is cleared before the constituency dialog opens, so the station
                // picker refuses to open until a new station list has been loaded.
                ApplicationData.psconstList=new ArrayList<>();
                polling_station_spinner_btn.setText(BLOInformation.this.getString(R.string.select_polling_station));
                loadDataToConstituency();
            }
        });

        polling_station_spinner_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDatatopollingstation();
            }
        });

        layoutManager = new LinearLayoutManager(this);
        blo_recycle.setLayoutManager(layoutManager);
        bloAdapte = new BLOAdapter();

        // Loads the next page only once a full first page (50 items) is present
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // With fewer than 50 items, for example after a first page of 30, the callback
                // does nothing. Once 50 or more are loaded, the page number supplied by the
                // listener is sent with the current constituency and station ids.
                if (totalItemsCount >= 50) {
                    Log.d("totalSize........", "" + totalItemsCount);
                    getBloDataForList(constitiutionId, pollingStationId, page);
                }
            }
        };

        blo_recycle.addOnScrollListener(scrollListener);


    }


    /**
     * Resets the station filter, then reloads page 0 for whatever constituency id is currently
     * held (0 before any choice). After that it opens the selection dialog, but only when
     * constituencies are available.
     */
    public void loadDataToConstituency() {
        pollingStationId = -1;
        bloList = new ArrayList<>();
        bloAdapte.notifyDataSetChanged();
        getBloDataForList(constitiutionId, -1, 0);
        if (constituencyListData != null && constituencyListData.size() > 0) {
            dynamicDialogAct = new DynamicDialogAct(BLOInformation.this, constituencyListData, dialogListnerInterface, Constituency);
            dynamicDialogAct.show();
            dynamicDialogAct.setCanceledOnTouchOutside(true);
            // Cancelling restores the placeholder label and detaches the adapter, which leaves the
            // officer list blank until a new choice is made.
            dynamicDialogAct.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    constituency_spinner_btn.setText(BLOInformation.this.getString(R.string.select_assembly_constituency));
                    blo_recycle.setAdapter(null);
                    bloList = new ArrayList<>();
                }
            });
        }
    }

    /**
     * Opens the station picker only when a station list has been loaded and the constituency label
     * no longer shows its placeholder. Otherwise it shows a toast asking for a constituency first.
     */
    public void loadDatatopollingstation() {
        if (ApplicationData.psconstList != null && ApplicationData.psconstList.size() > 0 && !constituency_spinner_btn.getText().toString().equalsIgnoreCase(BLOInformation.this.getString(R.string.select_assembly_constituency))) {
            dynamicDialogAct = new DynamicDialogAct(BLOInformation.this, ApplicationData.psconstList, dialogListnerInterface, Pollingstation);
            dynamicDialogAct.show();
            dynamicDialogAct.setCanceledOnTouchOutside(true);
            // Cancelling the station picker clears the station filter and reloads page 0 for the
            // whole constituency.
            dynamicDialogAct.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    polling_station_spinner_btn.setText(BLOInformation.this.getString(R.string.select_polling_station));
                    pollingStationId = -1;
                    bloList = new ArrayList<>();
                    bloAdapte.notifyDataSetChanged();
                    getBloDataForList(constitiutionId, -1, 0);
                }
            });
        } else {
            Toast.makeText(BLOInformation.this, BLOInformation.this.getString(R.string.please_select_assembly_constituency), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Binds the given strings to the spinner, using the platform's simple dropdown layout for both
     * the closed and the open views.
     */
    public void setSpinnerContent(String[] constitution, Spinner constitution_spinner) {
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, constitution);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        constitution_spinner.setAdapter(adapter);
    }

    /**
     * Builds an array with the placeholder prompt at index 0 and the constituency names after it.
     * For example, 2 constituencies give a length of 3. With no constituencies only the
     * placeholder is returned.
     */
    public String[] getConstitueList() {
        if (constituencyListData != null && constituencyListData.size() > 0) {
            String[] cons = new String[constituencyListData.size() + 1];
            cons[0] = BLOInformation.this.getString(R.string.select_assembly_constituency);
            for (int i = 0; i < constituencyListData.size(); i++) {
                cons[i + 1] = constituencyListData.get(i).getACNAMEE();
            }
            return cons;
        } else {
            return new String[]{BLOInformation.this.getString(R.string.select_assembly_constituency)};
        }
    }

    /**
     * Launches the platform speech recognizer in free-form mode using the device locale. fieldName
     * is stored before launching because the reply arrives later in onActivityResult.
     */
    private void promptSpeechInput(String fieldName) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        this.fieldName = fieldName;
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    // Only the first recognition result is used. It must equal a name exactly,
                    // ignoring case; partial matches are not accepted.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (fieldName.equalsIgnoreCase("ConstituencyMic")) {
                        // Matching runs against the unfiltered constituencyListDump. On a match it
                        // repeats the dialog selection path: it clears the old station list and
                        // label, fetches the new stations, and reloads page 0.
                        for (int i = 0; i < constituencyListDump.size(); i++) {
                            if (constituencyListDump.get(i).getACNAMEE().equalsIgnoreCase(""+result.get(0))){
                                constituency_spinner_btn.setText(constituencyListDump.get(i).getACNAMEE());

                                ConsDataModel cons=constituencyListDump.get(i);
                                ApplicationData.psconstList=new ArrayList<>();
                                polling_station_spinner_btn.setText(BLOInformation.this.getString(R.string.select_polling_station));
                                getPslistbyconstitution(cons.getACNO());
                                constitiutionId = Integer.parseInt(cons.getACNO());
                                pollingStationId = -1;
                                bloList = new ArrayList<>();
                                bloAdapte.notifyDataSetChanged();
                                getBloDataForList(constitiutionId, -1, 0);
                            }
                        }
                    } else if (fieldName.equalsIgnoreCase("PollingstMic")) {
                        // Searches the station list loaded by the last getPslistbyconstitution
                        // call, so no station can match before a constituency has been chosen.
                        for (int i = 0; i < ApplicationData.psconstList.size(); i++) {
                            if (ApplicationData.psconstList.get(i).getPSNAME().equalsIgnoreCase(""+result.get(0))) {
                                PsListDataByCons ps = ApplicationData.psconstList.get(i);
                                polling_station_spinner_btn.setText(ps.getPSNAME());
                                bloList = new ArrayList<>();
                                bloAdapte.notifyDataSetChanged();
                                pollingStationId = ps.getPartNo();
                                getBloDataForList(constitiutionId, ps.getPartNo(), 0);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Fetches the stations of one constituency as a JSON string and rebuilds
     * ApplicationData.psconstList from it. The station picker and station speech matching both
     * read that list.
     */
    private void getPslistbyconstitution(String acNo) {
        pd.show();
        // Throws NumberFormatException before any request is made if acNo is not numeric.
        int ACno = Integer.parseInt(acNo);
        ApiInterface apiService = ApiClient.getClientPhp(BLOInformation.this).create(ApiInterface.class);
        Call<String> call = apiService.GetPslistbyconstitution(ACno);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // On a non-success response the existing station list is kept unchanged.
                if (response.isSuccessful()) {

                    System.out.println("getPslistbyconstitution::" + response.body());
                    try {

                        JSONArray json = new JSONArray(response.body());
                        // Slot 0 holds the placeholder, so the array is one longer than the
                        // station list. For example, 3 stations give a length of 4 with names in
                        // indexes 1 to 3.
                        pnames = new String[json.length() + 1];
                        ApplicationData.psconstList = new ArrayList<>();
                        pnames[0] = BLOInformation.this.getString(R.string.select_polling_station);
                        for (int i = 0; i < json.length(); i++) {
                            // Each element must be an object with AC_No, sno, Part_No and PS_NAME.
                            // If a key is missing, the JSONException ends the loop and keeps the
                            // stations parsed so far.
                            JSONObject j = (JSONObject) json.get(i);
                            PsListDataByCons ps = new PsListDataByCons();
                            ps.setACNo(j.getInt("AC_No"));
                            ps.setSno(j.getInt("sno"));
                            ps.setPartNo(j.getInt("Part_No"));
                            ps.setPSNAME(j.getString("PS_NAME"));
                            pnames[i + 1] = j.getString("PS_NAME");
                            ApplicationData.psconstList.add(ps);
                        }

                        // An empty JSON array leaves psconstList empty, so
                        // loadDatatopollingstation will show its prompt instead of a picker.
                        if (ApplicationData.psconstList != null && ApplicationData.psconstList.size() > 0) {

                            ArrayAdapter<String> polling_station_arrayadapter = new ArrayAdapter<String>(BLOInformation.this, android.R.layout.simple_spinner_dropdown_item, pnames);
                            polling_station_arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        } else {
                            Toast.makeText(BLOInformation.this, "No Records Found", Toast.LENGTH_SHORT).show();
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
     * Requests one page of officer records for a constituency, optionally narrowed to a part
     * number, and appends the results to bloList. Page 0 is sent when a selection changes; higher
     * pages come from the scroll listener.
     */
    public void getBloDataForList(int acNo, int partNO, int page) {
        // The dialog is shown only if not already visible, so overlapping requests share one
        // dialog.
        if (pd != null && !pd.isShowing()) pd.show();
        POstDataForBlo postData = new POstDataForBlo();
        postData.setAcNo(acNo);
        // -1 is the no-station value, so in that case the part number is left unset in the posted
        // data.
        if (partNO != -1) {
            postData.setPartNo(partNO);
        }
        postData.setPage(page);
        ApiInterface apiService = ApiClient.getStaging(BLOInformation.this).create(ApiInterface.class);
        Call<BloResponse> call = apiService.getBloDetails(postData);
        call.enqueue(new Callback<BloResponse>() {
            @Override
            public void onResponse(Call<BloResponse> call, Response<BloResponse> response) {
                if (pd != null && pd.isShowing()) pd.dismiss();
                // With Retrofit, a non-success response has a null body, so the only visible
                // effect then is the dismissed dialog.
                if (response.body() != null) {
                    if (response.body().getData().size() > 0) {
                        no_data_found_blo.setVisibility(View.GONE);
                        // Results are appended, never replaced, so callers must reset bloList
                        // before requesting page 0.
                        bloList.addAll(response.body().getData());
                        // On page 0 the adapter is attached again, which rebinds from the current
                        // bloList reference. Later pages, with or without a polling station, use
                        // notifyDataSetChanged on the adapter that is already attached.
                        if (partNO != -1 && page == 0) {
                            blo_recycle.setAdapter(bloAdapte);
                        } else {
                            if (page == 0) {
                                blo_recycle.setAdapter(bloAdapte);

                            } else {

                                bloAdapte.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty page 0 means the selection has no officers: the adapter is
                        // detached and the no-data text shown. An empty later page only means the
                        // end of the list was reached.
                        if (page == 0) {
                            blo_recycle.setAdapter(null);
                            bloList=new ArrayList<>();
                            no_data_found_blo.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(BLOInformation.this, getString(R.string.no_more_records), Toast.LENGTH_SHORT).show();
                            bloAdapte.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<BloResponse> call, Throwable t) {
                Log.d("ex..", "" + t.getMessage());
                if (pd != null && pd.isShowing()) pd.dismiss();
            }
        });
    }

    /**
     * Binds each officer in the outer bloList to a card. Because it holds no list of its own, the
     * item count always follows the current bloList field.
     */
    public class BLOAdapter extends RecyclerView.Adapter<BLOAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.blo_data_view, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DataItem data = bloList.get(position);
            // Each missing field is shown as " NA " so that a recycled card never keeps text from
            // an earlier item.
            if (data.getName() != null) {
                holder.blo_name.setText(data.getName());
            } else {
                holder.blo_name.setText(" NA ");
            }
            if (data.getDesignation() != null) {
                holder.blo_designation.setText(data.getDesignation());
            } else {
                holder.blo_designation.setText(" NA ");
            }

            if (data.getPollingStationName() != null) {
                holder.blo_polling_st.setText(data.getPollingStationName());
            } else {
                holder.blo_polling_st.setText(" NA ");
            }
            if (data.getPollingStationName() != null) {
                holder.blo_polling_st_address.setText(data.getPollingStationName());
            } else {
                holder.blo_polling_st_address.setText(" NA ");
            }
            if (data.getMobileN0() != null) {
                holder.blo_mobile.setText(data.getMobileN0());
            } else {
                holder.blo_mobile.setText(" NA ");
            }
            if (data.getCategory() != null) {
                holder.blo_category.setText(data.getCategory());
            } else {
                holder.blo_category.setText(" NA ");
            }
            // The fixed labels are set from string resources on every bind rather than taken from
            // the layout.
            holder.blo_category_txt.setText(BLOInformation.this.getString(R.string.category));
            holder.blo_mobile_txt.setText(BLOInformation.this.getString(R.string.mobile_no));
            holder.blo_polling_st_address_txt.setText(BLOInformation.this.getString(R.string.polling_station_address));
            holder.blo_polling_st_txt.setText(BLOInformation.this.getString(R.string.polling_station_name));
            holder.blo_designation_txt.setText(BLOInformation.this.getString(R.string.designation));
            holder.blo_name_txt.setText(BLOInformation.this.getString(R.string.name));


        }

        @Override
        public int getItemCount() {
            return bloList.size();
        }

        /**
         * Caches each card's value and label views once, so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView blo_name, blo_designation, blo_polling_st, blo_polling_st_address, blo_mobile, blo_category, blo_name_txt, blo_designation_txt,
                    blo_polling_st_txt, blo_polling_st_address_txt, blo_mobile_txt, blo_category_txt;

            public MyViewHolder(View view) {
                super(view);
                blo_name = (TextView) view.findViewById(R.id.blo_name);
                blo_designation = (TextView) view.findViewById(R.id.blo_designation);
                blo_polling_st = (TextView) view.findViewById(R.id.blo_polling_st);

                blo_polling_st_address = (TextView) view.findViewById(R.id.blo_polling_st_address);
                blo_mobile = (TextView) view.findViewById(R.id.blo_mobile);
                blo_category = (TextView) view.findViewById(R.id.blo_category);
                blo_name_txt = (TextView) view.findViewById(R.id.blo_name_txt);
                blo_designation_txt = (TextView) view.findViewById(R.id.blo_designation_txt);
                blo_polling_st_txt = (TextView) view.findViewById(R.id.blo_polling_st_txt);
                blo_polling_st_address_txt = (TextView) view.findViewById(R.id.blo_polling_st_address_txt);
                blo_mobile_txt = (TextView) view.findViewById(R.id.blo_mobile_txt);
                blo_category_txt = (TextView) view.findViewById(R.id.blo_category_txt);
            }
        }
    }

    /**
     * Lists the constituencies from constituencyListData. A tap sets the label, fetches that
     * constituency's stations and records its id.
     */
    public class ConstitutionSpinnerAdapter extends RecyclerView.Adapter<ConstitutionSpinnerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.constitution_spinner_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.constitution_txt_view.setText(constituencyListData.get(position).getACNAMEE());
            holder.constitution_txt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // constitutionSpinnerDialog is dismissed only when it is non-null.
                    if (constitutionSpinnerDialog != null) {
                        constitutionSpinnerDialog.dismiss();
                    }
                    constituency_spinner_btn.setText(constituencyListData.get(position).getACNAMEE());
                    ConsDataModel cons = constituencyListData.get(position);
                    getPslistbyconstitution(cons.getACNO());
                    constitiutionId = Integer.parseInt(cons.getACNO());


                }
            });

        }

        @Override
        public int getItemCount() {
            return constituencyListData.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView constitution_txt_view;

            public MyViewHolder(View view) {
                super(view);
                constitution_txt_view = (TextView) view.findViewById(R.id.constitution_txt_view);

            }

        }

        /**
         * Filters in place: constituencyListData is cleared and refilled from the full dump. Empty
         * text restores every entry; other text keeps names containing it. For example, "pur"
         * keeps any name that contains "pur" in any case.
         */
        public void filter(String text) {


            // Both sides are lowercased with the device locale, so the match ignores case.
            text = text.toLowerCase(Locale.getDefault());
            constituencyListData.clear();
            if (text.length() == 0) {
                constituencyListData.addAll(constituencyListDump);

            } else {
                for (ConsDataModel con : constituencyListDump) {
                    if (con.getACNAMEE().toLowerCase(Locale.getDefault()).contains(text)) {
                        constituencyListData.add(con);
                    }
                }
            }
            // A full refresh is needed because the list was cleared and rebuilt, not changed item
            // by item.
            notifyDataSetChanged();

        }


    }

}
