/*
 * Shows a dialog with a searchable list of places and passes the row the user taps back to the
 * caller. The caller supplies the list, a listener and a from tag. The tag decides how each item
 * is cast, which name it shows, the banner and hint text, and which field the search matches.
 * Typing in the search box calls the adapter's filter, which rebuilds its visible list from the
 * untouched full list on each keystroke. Tapping a row only forwards the item and the tag to
 * dialogListnerInterface.ondialogClick.
 */
package com.talvemex.nic.electionapp.DynamicDataModels;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvemex.nic.electionapp.Activities.BLOInformation;
import com.talvemex.nic.electionapp.Activities.DialogListnerInterface;
import com.talvemex.nic.electionapp.Activities.MainActivity;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DistrictDataModel;
import com.talvemex.nic.electionapp.POJOModels.ParlamentaryDataItem;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.PsListDataByCons;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DynamicDialogAct extends Dialog {

    /**
     * Receives the tapped item together with the from tag. Every row click handler in the adapter
     * calls it.
     */
    public DialogListnerInterface dialogListnerInterface;
    Context context;
    EditText search_box_blo_et;
    RecyclerView constitution_list_spinner_recycle;
    RecyclerViewInterface recyclerViewInterface;
    TextView banner_constitution_blo;
    /**
     * dataArray and data_dump both refer to the caller's list. data_dump is never reassigned or
     * modified here, so it stays the full list that every search filters from.
     */
    List<?> dataArray;
    List<?> data_dump;
    /**
     * Compared with equalsIgnoreCase against tag constants from BLOInformation and MainActivity,
     * both in binding and in filtering. It must not be null, because it is the receiver of those
     * calls.
     */
    String from = "";
    /**
     * Created only in onCreate. The search watcher calls its filter method, so the watcher relies
     * on this being set first.
     */
    DynamicSpinnerAdapter dynamicSpinnerAdapter = null;

    public DynamicDialogAct(@NonNull Context context, List<?> dataArray, DialogListnerInterface dialogListnerInterface, String from) {
        super(context);
        this.context = context;
        this.dataArray = dataArray;
        this.data_dump = dataArray;
        this.dialogListnerInterface = dialogListnerInterface;
        this.from = from;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up before the adapter is attached, because binding a row writes to
        // the banner and the search box.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_dialog);
        search_box_blo_et = (EditText) findViewById(R.id.search_box_blo_et);
        constitution_list_spinner_recycle = (RecyclerView) findViewById(R.id.constitution_list_spinner_recycle);
        banner_constitution_blo = (TextView) findViewById(R.id.banner_constitution_blo);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        constitution_list_spinner_recycle.setLayoutManager(linearLayoutManager);
        // The adapter starts with the same list object as data_dump, so every item shows before
        // any search.
        dynamicSpinnerAdapter = new DynamicSpinnerAdapter(dataArray);

        constitution_list_spinner_recycle.setAdapter(dynamicSpinnerAdapter);

        search_box_blo_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped when the full list is null or empty. The box's current text
                // is read and trimmed, so leading or trailing spaces do not change matches.
                if (!(data_dump == null || data_dump.size() <= 0)) {
                    dynamicSpinnerAdapter.filter(search_box_blo_et.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * Keeps its own current list in data, which starts as the full list and is swapped for a
     * filtered copy by filter. getItemCount and binding both read this list.
     */
    public class DynamicSpinnerAdapter extends RecyclerView.Adapter<DynamicSpinnerAdapter.MyViewHolder> {

        List<?> data;

        public DynamicSpinnerAdapter(List<?> data) {
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.constitution_spinner_view, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {


            // Each block below handles one from tag. It casts the item to that tag's type, so a
            // list of another type throws ClassCastException. Banner and hint are rewritten on
            // every bind. If no tag matches, a recycled row keeps its earlier text and click
            // listener.
            if (from.equalsIgnoreCase(BLOInformation.Constituency)) {
                banner_constitution_blo.setText(R.string.select_assembly_constituency);
                search_box_blo_et.setHint(R.string.search_assembly_constituency);
                final ConsDataModel model = (ConsDataModel) data.get(position);
                holder.constitution_txt_view.setText(model.getACNAMEE());
                holder.constitution_txt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogListnerInterface.ondialogClick(model, from);
                    }
                });
            }

            // Polling-station rows show the PSNAME of each PsListDataByCons item.
            if (from.equalsIgnoreCase(BLOInformation.Pollingstation)) {

                banner_constitution_blo.setText(R.string.select_polling_station);
                search_box_blo_et.setHint(R.string.search_polling_station);
                final PsListDataByCons model = (PsListDataByCons) data.get(position);
                holder.constitution_txt_view.setText(model.getPSNAME());
                holder.constitution_txt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogListnerInterface.ondialogClick(model, from);
                    }
                });

            }


            // District rows show the DISTNAMEE of each DistrictDataModel item.
            if (from.equalsIgnoreCase(MainActivity.District)) {


                banner_constitution_blo.setText(R.string.select_district);
                search_box_blo_et.setHint(R.string.search_district);
                final DistrictDataModel model = (DistrictDataModel) data.get(position);
                holder.constitution_txt_view.setText(model.getDISTNAMEE());
                holder.constitution_txt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogListnerInterface.ondialogClick(model, from);
                    }
                });

            }


            // Uses the same ConsDataModel type and ACNAMEE label as the BLOInformation
            // constituency tag, but under the MainActivity tag.
            if (from.equalsIgnoreCase(MainActivity.Dis_Constutency)) {


                banner_constitution_blo.setText(R.string.select_assembly_constituency);
                search_box_blo_et.setHint(R.string.search_assembly_constituency);
                final ConsDataModel model = (ConsDataModel) data.get(position);
                holder.constitution_txt_view.setText(model.getACNAMEE());
                holder.constitution_txt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogListnerInterface.ondialogClick(model, from);
                    }
                });
            }

            // Parliamentary rows show the PCNAME of each ParlamentaryDataItem item.
            if (from.equalsIgnoreCase(MainActivity.parlamentaryList)) {
                banner_constitution_blo.setText(R.string.select_parlament_const_);
                search_box_blo_et.setHint(R.string.search_parliamentary_constitution);
                final ParlamentaryDataItem model = (ParlamentaryDataItem) data.get(position);
                holder.constitution_txt_view.setText(model.getPCNAME());
                holder.constitution_txt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogListnerInterface.ondialogClick(model, from);
                    }
                });
            }

            // Uses the same PsListDataByCons handling as the BLOInformation polling-station tag.
            if (from.equalsIgnoreCase(MainActivity.pollingStationsByParliamentaryCons)) {

                banner_constitution_blo.setText(R.string.select_polling_station);
                search_box_blo_et.setHint(R.string.search_polling_station);
                final PsListDataByCons model = (PsListDataByCons) data.get(position);
                holder.constitution_txt_view.setText(model.getPSNAME());
                holder.constitution_txt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogListnerInterface.ondialogClick(model, from);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Counts the current, possibly filtered, list rather than the full one.
            return data.size();
        }


        /**
         * Lowercases the query with the default locale. An empty query restores the full list.
         * Otherwise it keeps the items whose name, also lowercased, contains the query, in their
         * original order.
         */
        public void filter(String charText) {

            charText = charText.toLowerCase(Locale.getDefault());

            if (charText.length() == 0) {

                // Points back at the full list, so clearing the box shows every item again.
                data = data_dump;

            } else {

                // Each branch builds a fresh list from data_dump rather than from the current
                // data. Deleting characters therefore widens the results again: "no" then "nor"
                // narrows, and back to "no" restores the wider set. If from matches no tag, data
                // is left unchanged.
                if (from.equalsIgnoreCase(BLOInformation.Constituency)) {
                    List<ConsDataModel> filteredList = new ArrayList<>();
                    for (int i = 0; i < data_dump.size(); i++) {
                        ConsDataModel model = (ConsDataModel) data_dump.get(i);
                        // Substring match on the lowercased name, so the query "ward" matches
                        // "North WARD 3". The name getter must not return null here.
                        if (model.getACNAMEE().toLowerCase(Locale.getDefault()).contains(charText) == true) {
                            filteredList.add(model);
                        }
                    }
                    data = filteredList;
                }
                if (from.equalsIgnoreCase(BLOInformation.Pollingstation)) {

                    List<PsListDataByCons> filteredList = new ArrayList<>();
                    for (int i = 0; i < data_dump.size(); i++) {
                        PsListDataByCons model = (PsListDataByCons) data_dump.get(i);
                        if (model.getPSNAME().toLowerCase(Locale.getDefault()).contains(charText) == true) {
                            filteredList.add(model);
                        }
                    }
                    data = filteredList;
                }

                if (from.equalsIgnoreCase(MainActivity.District)) {
                    List<DistrictDataModel> filteredList = new ArrayList<>();
                    for (int i = 0; i < data_dump.size(); i++) {
                        DistrictDataModel model = (DistrictDataModel) data_dump.get(i);
                        if (model.getDISTNAMEE().toLowerCase(Locale.getDefault()).contains(charText) == true) {
                            filteredList.add(model);
                        }
                    }
                    data = filteredList;
                }

                if (from.equalsIgnoreCase(MainActivity.Dis_Constutency)) {
                    List<ConsDataModel> filteredList = new ArrayList<>();
                    for (int i = 0; i < data_dump.size(); i++) {
                        ConsDataModel model = (ConsDataModel) data_dump.get(i);
                        if (model.getACNAMEE().toLowerCase(Locale.getDefault()).contains(charText) == true) {
                            filteredList.add(model);
                        }
                    }
                    data = filteredList;
                }

                if (from.equalsIgnoreCase(MainActivity.parlamentaryList)) {
                    List<ParlamentaryDataItem> filteredList = new ArrayList<>();
                    for (int i = 0; i < data_dump.size(); i++) {
                        ParlamentaryDataItem model = (ParlamentaryDataItem) data_dump.get(i);
                        if (model.getPCNAME().toLowerCase(Locale.getDefault()).contains(charText) == true) {
                            filteredList.add(model);
                        }
                    }
                    data = filteredList;
                }

                if (from.equalsIgnoreCase(MainActivity.pollingStationsByParliamentaryCons)) {
                    List<PsListDataByCons> filteredList = new ArrayList<>();
                    for (int i = 0; i < data_dump.size(); i++) {
                        PsListDataByCons model = (PsListDataByCons) data_dump.get(i);
                        if (model.getPSNAME().toLowerCase(Locale.getDefault()).contains(charText) == true) {
                            filteredList.add(model);
                        }
                    }
                    data = filteredList;
                }
            }

            // Redraws every row, because the whole list object may have been replaced.
            notifyDataSetChanged();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView constitution_txt_view;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Looks up the TextView once per holder so that binding does not search the view
                // tree for each row.
                constitution_txt_view = (TextView) itemView.findViewById(R.id.constitution_txt_view);
            }
        }
    }

}
