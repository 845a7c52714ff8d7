package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloResponse{

	/**
	 * The booth level officers of one page, e.g. {"data":[{...}],"success":true}.
	 */
	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
