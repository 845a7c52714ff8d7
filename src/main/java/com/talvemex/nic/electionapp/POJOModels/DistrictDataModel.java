/*
 * Gson model for one district: its number as an int under DIST_NO and its name in two forms,
 * DIST_NAME_E and DIST_NAME_UNIC, both Strings.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class DistrictDataModel{

	/**
	 * An int, so an absent DIST_NO becomes 0 instead of null; ConsDataModel carries the same key
	 * as a String.
	 */
	@SerializedName("DIST_NO")
	private int dISTNO;

	@SerializedName("DIST_NAME_E")
	private String dISTNAMEE;

	@SerializedName("DIST_NAME_UNIC")
	private String dISTNAMEUNIC;

	public void setDISTNO(int dISTNO){
		this.dISTNO = dISTNO;
	}

	public int getDISTNO(){
		return dISTNO;
	}

	public void setDISTNAMEE(String dISTNAMEE){
		this.dISTNAMEE = dISTNAMEE;
	}

	public String getDISTNAMEE(){
		return dISTNAMEE;
	}

	public void setDISTNAMEUNIC(String dISTNAMEUNIC){
		this.dISTNAMEUNIC = dISTNAMEUNIC;
	}

	public String getDISTNAMEUNIC(){
		return dISTNAMEUNIC;
	}

	@Override
 	public String toString(){
		return 
			"DistrictDataModel{" + 
			"dIST_NO = '" + dISTNO + '\'' + 
			",dIST_NAME_E = '" + dISTNAMEE + '\'' + 
			",dIST_NAME_UNIC = '" + dISTNAMEUNIC + '\'' + 
			"}";
		}
}
