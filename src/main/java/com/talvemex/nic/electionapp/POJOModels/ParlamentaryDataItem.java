/*
 * Gson model for one parliamentary constituency: PC_NAME and PC_NO, both Strings here, whereas
 * ConsDataModel reads PC_NO as an int.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class ParlamentaryDataItem{

	@SerializedName("PC_NAME")
	private String pCNAME;

	/**
	 * Parse this before any numeric comparison with ConsDataModel.getPcNo.
	 */
	@SerializedName("PC_NO")
	private String pCNO;

	public void setPCNAME(String pCNAME){
		this.pCNAME = pCNAME;
	}

	public String getPCNAME(){
		return pCNAME;
	}

	public void setPCNO(String pCNO){
		this.pCNO = pCNO;
	}

	public String getPCNO(){
		return pCNO;
	}

	@Override
 	public String toString(){
		return 
			"ParlamentaryDataItem{" + 
			"pC_NAME = '" + pCNAME + '\'' + 
			",pC_NO = '" + pCNO + '\'' + 
			"}";
		}
}
