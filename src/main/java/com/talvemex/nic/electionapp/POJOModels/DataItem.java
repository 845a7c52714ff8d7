/*
 * Gson model for one contact entry: a person's name, designation, category, mobile number and
 * polling station name, each a String that Gson fills from its annotated key. A key missing from
 * the JSON leaves that field null.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("Designation")
	private String designation;

	/**
	 * The key is MobileN0 with a zero, and the field and accessors mirror it; renaming the field
	 * keeps working only while the annotation still names that exact key.
	 */
	@SerializedName("MobileN0")
	private String mobileN0;

	@SerializedName("PollingStationName")
	private String pollingStationName;

	@SerializedName("category")
	private String category;

	@SerializedName("Name")
	private String name;

	public void setDesignation(String designation){
		this.designation = designation;
	}

	public String getDesignation(){
		return designation;
	}

	public void setMobileN0(String mobileN0){
		this.mobileN0 = mobileN0;
	}

	public String getMobileN0(){
		return mobileN0;
	}

	public void setPollingStationName(String pollingStationName){
		this.pollingStationName = pollingStationName;
	}

	public String getPollingStationName(){
		return pollingStationName;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"designation = '" + designation + '\'' + 
			",mobileN0 = '" + mobileN0 + '\'' + 
			",pollingStationName = '" + pollingStationName + '\'' + 
			",category = '" + category + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
