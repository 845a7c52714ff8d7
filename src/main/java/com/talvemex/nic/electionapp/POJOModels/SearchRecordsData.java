/*
 * Wraps a response whose JSON object holds the records as an array under the key "Table". Gson
 * fills the list, which stays null if that key is absent.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchRecordsData{

	@SerializedName("Table")
	private List<RecordDetails> table;

	public void setTable(List<RecordDetails> table){
		this.table = table;
	}

	public List<RecordDetails> getTable(){
		return table;
	}

	@Override
 	public String toString(){
		return 
			"SearchRecordsData{" + 
			"table = '" + table + '\'' + 
			"}";
		}
}
