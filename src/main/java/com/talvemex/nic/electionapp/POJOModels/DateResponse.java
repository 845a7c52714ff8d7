/*
 * Gson fills this holder from the pick-up date reply, and callers read the date, the success flag
 * and the message only through the three getters.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class DateResponse{

	/**
	 * The pick-up request date, e.g. {"success":true,"data":"2019-04-11"}.
	 */
	@SerializedName("data")
	private String data;

	@SerializedName("success")
	private boolean success;

	@SerializedName("message")
	private String message;

	public String getData(){
		return data;
	}

	public boolean isSuccess(){
		return success;
	}

	public String getMessage(){
		return message;
	}
}
