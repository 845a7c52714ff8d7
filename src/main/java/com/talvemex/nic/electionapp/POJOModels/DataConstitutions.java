/*
 * Gson model for voter counts split into male, female and others, each a String bound to its JSON
 * key. The female count is read from the key femal_count, while PsListItem uses female_count, so
 * the two classes do not share JSON shapes.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class DataConstitutions{

	@SerializedName("male_count")
	private String maleCount;

	@SerializedName("femal_count")
	private String femalCount;

	@SerializedName("others")
	private String others;

	public void setMaleCount(String maleCount){
		this.maleCount = maleCount;
	}

	public String getMaleCount(){
		return maleCount;
	}

	public void setFemalCount(String femalCount){
		this.femalCount = femalCount;
	}

	public String getFemalCount(){
		return femalCount;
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
			"DataConstitutions{" + 
			"male_count = '" + maleCount + '\'' + 
			",femal_count = '" + femalCount + '\'' + 
			",others = '" + others + '\'' + 
			"}";
		}
}
