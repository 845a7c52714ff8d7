/*
 * Gson model for one polling station row in PsList: its name and its male, female and others
 * counts, all Strings that need parsing before arithmetic.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class PsListItem{

	/**
	 * Reads female_count, whereas DataConstitutions reads femal_count for the overall totals.
	 */
	@SerializedName("female_count")
	private String femaleCount;

	/**
	 * The key is ps_Name with a capital N; Gson matches keys by exact case.
	 */
	@SerializedName("ps_Name")
	private String psName;

	@SerializedName("male_count")
	private String maleCount;

	@SerializedName("others")
	private String others;

	public void setFemaleCount(String femaleCount){
		this.femaleCount = femaleCount;
	}

	public String getFemaleCount(){
		return femaleCount;
	}

	public void setPsName(String psName){
		this.psName = psName;
	}

	public String getPsName(){
		return psName;
	}

	public void setMaleCount(String maleCount){
		this.maleCount = maleCount;
	}

	public String getMaleCount(){
		return maleCount;
	}

	public void setOthers(String others){
		this.others = others;
	}

	public String getOthers(){
		return others;
	}

	@Override
 	public String toString(){
		return 
			"PsListItem{" + 
			"female_count = '" + femaleCount + '\'' + 
			",ps_Name = '" + psName + '\'' + 
			",male_count = '" + maleCount + '\'' + 
			",others = '" + others + '\'' + 
			"}";
		}
}
