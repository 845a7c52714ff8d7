/*
 * Gson model for one constituency record, combining its identifiers (district, assembly and
 * parliamentary numbers and names) with contact details for the ERO, the district SP and the
 * district collector. Gson binds each annotated JSON key straight to its field, and the getters
 * and setters serve other code. DataConstants keeps one selected instance of this class, so later
 * screens can read the chosen constituency from there.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class ConsDataModel{

	@SerializedName("ero_email")
	private String eroEmail;

	/**
	 * DIST_NO and AC_NO are Strings here, while DistrictDataModel reads DIST_NO as an int, so
	 * matching records across the two classes needs a conversion.
	 */
	@SerializedName("DIST_NO")
	private String dISTNO;

	@SerializedName("district_sp_name")
	private String districtSpName;

	@SerializedName("AC_NO")
	private String aCNO;

	@SerializedName("ero_mobile_number")
	private String eroMobileNumber;

	/**
	 * The candidate count is a String; parse it before arithmetic, and expect null when the key is
	 * absent.
	 */
	@SerializedName("no_of_candidates")
	private String noOfCandidates;

	@SerializedName("ero_first_name")
	private String eroFirstName;

	@SerializedName("ero_address")
	private String eroAddress;

	@SerializedName("district_sp_contact")
	private String districtSpContact;

	/**
	 * First and second names are stored separately; any joined form for display has to be built by
	 * the caller.
	 */
	@SerializedName("ero_second_name")
	private String eroSecondName;

	@SerializedName("district_collector_contact")
	private String districtCollectorContact;

	@SerializedName("district_collector_name")
	private String districtCollectorName;

	@SerializedName("AC_NAME_E")
	private String aCNAMEE;

	/**
	 * PC_NO is the only int field here; a missing key leaves it 0 rather than null, so 0 cannot be
	 * told apart from an absent value.
	 */
	@SerializedName("PC_NO")
	private int pcNo;

	/**
	 * The accessors keep the field's mixed capitalization, getPcNAME, unlike the all-caps
	 * getACNAMEE pattern used for AC_NAME_E.
	 */
	@SerializedName("PC_NAME")
	private String pcNAME;

	public String getPcNAME() {
		return pcNAME;
	}

	public void setPcNAME(String pcNAME) {
		this.pcNAME = pcNAME;
	}

	public int getPcNo() {
		return pcNo;
	}

	public void setPcNo(int pcNo) {
		this.pcNo = pcNo;
	}

	public void setEroEmail(String eroEmail){
		this.eroEmail = eroEmail;
	}

	public String getEroEmail(){
		return eroEmail;
	}

	public void setDISTNO(String dISTNO){
		this.dISTNO = dISTNO;
	}

	public String getDISTNO(){
		return dISTNO;
	}

	public void setDistrictSpName(String districtSpName){
		this.districtSpName = districtSpName;
	}

	public String getDistrictSpName(){
		return districtSpName;
	}

	public void setACNO(String aCNO){
		this.aCNO = aCNO;
	}

	public String getACNO(){
		return aCNO;
	}

	public void setEroMobileNumber(String eroMobileNumber){
		this.eroMobileNumber = eroMobileNumber;
	}

	public String getEroMobileNumber(){
		return eroMobileNumber;
	}

	public void setNoOfCandidates(String noOfCandidates){
		this.noOfCandidates = noOfCandidates;
	}

	public String getNoOfCandidates(){
		return noOfCandidates;
	}

	public void setEroFirstName(String eroFirstName){
		this.eroFirstName = eroFirstName;
	}

	public String getEroFirstName(){
		return eroFirstName;
	}

	public void setEroAddress(String eroAddress){
		this.eroAddress = eroAddress;
	}

	public String getEroAddress(){
		return eroAddress;
	}

	public void setDistrictSpContact(String districtSpContact){
		this.districtSpContact = districtSpContact;
	}

	public String getDistrictSpContact(){
		return districtSpContact;
	}

	public void setEroSecondName(String eroSecondName){
		this.eroSecondName = eroSecondName;
	}

	public String getEroSecondName(){
		return eroSecondName;
	}

	public void setDistrictCollectorContact(String districtCollectorContact){
		this.districtCollectorContact = districtCollectorContact;
	}

	public String getDistrictCollectorContact(){
		return districtCollectorContact;
	}

	public void setDistrictCollectorName(String districtCollectorName){
		this.districtCollectorName = districtCollectorName;
	}

	public String getDistrictCollectorName(){
		return districtCollectorName;
	}

	public void setACNAMEE(String aCNAMEE){
		this.aCNAMEE = aCNAMEE;
	}

	public String getACNAMEE(){
		return aCNAMEE;
	}

	@Override
 	public String toString(){
		return 
			"ConsDataModel{" + 
			"ero_email = '" + eroEmail + '\'' + 
			",dIST_NO = '" + dISTNO + '\'' + 
			",district_sp_name = '" + districtSpName + '\'' + 
			",aC_NO = '" + aCNO + '\'' + 
			",ero_mobile_number = '" + eroMobileNumber + '\'' + 
			",no_of_candidates = '" + noOfCandidates + '\'' + 
			",ero_first_name = '" + eroFirstName + '\'' + 
			",ero_address = '" + eroAddress + '\'' + 
			",district_sp_contact = '" + districtSpContact + '\'' + 
			",ero_second_name = '" + eroSecondName + '\'' + 
			",district_collector_contact = '" + districtCollectorContact + '\'' + 
			",district_collector_name = '" + districtCollectorName + '\'' + 
			",aC_NAME_E = '" + aCNAMEE + '\'' + 
			"}";
		}
}
