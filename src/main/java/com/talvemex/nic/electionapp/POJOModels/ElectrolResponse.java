/*
 * Top-level Gson model of a response: success is a flag and data holds a DataPollingStationE, so
 * counts are reached at data.data and station rows at data.PsList.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class ElectrolResponse{

	@SerializedName("data")
	private DataPollingStationE dataPollingStationE;

	/**
	 * A primitive boolean, so a missing success key reads as false, the same as an explicit
	 * failure.
	 */
	@SerializedName("success")
	private boolean success;

	public void setDataPollingStationE(DataPollingStationE dataPollingStationE){
		this.dataPollingStationE = dataPollingStationE;
	}

	public DataPollingStationE getDataPollingStationE(){
		return dataPollingStationE;
	}

	public void setSuccess(boolean success){
		this.success = success;
	}

	public boolean isSuccess(){
		return success;
	}

	@Override
 	public String toString(){
		return 
			"ElectrolResponse{" + 
			"dataPollingStationE = '" + dataPollingStationE + '\'' + 
			",success = '" + success + '\'' + 
			"}";
		}
}
