/*
 * Carries two ints that Gson writes as version_code and device_type; both are 0 until set.
 * toString labels them with those JSON key names and quotes the values, so 5 and 1 print as
 * version_code = '5',device_type = '1'.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class VersionCheckPostData{

	@SerializedName("version_code")
	private int versionCode;

	@SerializedName("device_type")
	private int deviceType;

	public void setVersionCode(int versionCode){
		this.versionCode = versionCode;
	}

	public int getVersionCode(){
		return versionCode;
	}

	public void setDeviceType(int deviceType){
		this.deviceType = deviceType;
	}

	public int getDeviceType(){
		return deviceType;
	}

	@Override
 	public String toString(){
		return 
			"VersionCheckPostData{" + 
			"version_code = '" + versionCode + '\'' + 
			",device_type = '" + deviceType + '\'' + 
			"}";
		}
}
