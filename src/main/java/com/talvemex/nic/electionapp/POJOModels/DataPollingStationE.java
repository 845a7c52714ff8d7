/*
 * Gson model for the data object inside ElectrolResponse: its own data key holds overall counts as
 * DataConstitutions, and PsList holds a list of PsListItem rows.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataPollingStationE{

	/**
	 * Because the parent also uses the key data, these totals sit at data.data in the full
	 * response JSON.
	 */
	@SerializedName("data")
	private DataConstitutions dataConstitutions;

	@SerializedName("PsList")
	private List<PsListItem> psList;

	public void setDataConstitutions(DataConstitutions dataConstitutions){
		this.dataConstitutions = dataConstitutions;
	}

	public DataConstitutions getDataConstitutions(){
		return dataConstitutions;
	}

	public void setPsList(List<PsListItem> psList){
		this.psList = psList;
	}

	public List<PsListItem> getPsList(){
		return psList;
	}

	@Override
 	public String toString(){
		return 
			"DataPollingStationE{" + 
			"dataConstitutions = '" + dataConstitutions + '\'' + 
			",psList = '" + psList + '\'' + 
			"}";
		}
}
