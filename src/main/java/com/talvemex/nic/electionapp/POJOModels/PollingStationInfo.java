/*
 * Gson model for one polling station: its name, part and assembly numbers, id and coordinates.
 * Part_No, AC_No and id are ints, while the coordinates arrive as Strings under LATITUDE and
 * LANGITUDE.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class PollingStationInfo{

	@SerializedName("PS_NAME")
	private String pSNAME;

	@SerializedName("Part_No")
	private int partNo;

	/**
	 * The JSON key is LANGITUDE, and the field and accessors carry the same spelling. The value
	 * must be parsed, for example with Double.parseDouble, before it can be used as a coordinate.
	 */
	@SerializedName("LANGITUDE")
	private String lANGITUDE;

	@SerializedName("id")
	private int id;

	@SerializedName("AC_No")
	private int aCNo;

	@SerializedName("LATITUDE")
	private String lATITUDE;

	public void setPSNAME(String pSNAME){
		this.pSNAME = pSNAME;
	}

	public String getPSNAME(){
		return pSNAME;
	}

	public void setPartNo(int partNo){
		this.partNo = partNo;
	}

	public int getPartNo(){
		return partNo;
	}

	public void setLANGITUDE(String lANGITUDE){
		this.lANGITUDE = lANGITUDE;
	}

	public String getLANGITUDE(){
		return lANGITUDE;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setACNo(int aCNo){
		this.aCNo = aCNo;
	}

	public int getACNo(){
		return aCNo;
	}

	public void setLATITUDE(String lATITUDE){
		this.lATITUDE = lATITUDE;
	}

	public String getLATITUDE(){
		return lATITUDE;
	}

	@Override
 	public String toString(){
		return 
			"PollingStationInfo{" + 
			"pS_NAME = '" + pSNAME + '\'' + 
			",part_No = '" + partNo + '\'' + 
			",lANGITUDE = '" + lANGITUDE + '\'' + 
			",id = '" + id + '\'' + 
			",aC_No = '" + aCNo + '\'' + 
			",lATITUDE = '" + lATITUDE + '\'' + 
			"}";
		}
}
