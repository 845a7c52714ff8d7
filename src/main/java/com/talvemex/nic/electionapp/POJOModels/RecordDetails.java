/*
 * Holds one record of a search result as Gson maps it from JSON. Every field is bound by
 * @SerializedName to a key whose spelling differs from the Java name, and each field has a plain
 * getter and setter. Strings stay null and ints stay 0 when their key is absent from the JSON.
 * toString prints every field, for logging.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class RecordDetails{

	/**
	 * Without the annotation Gson would look for the key "cHOUSENO". The same holds for every
	 * field here, so renaming a Java field changes nothing on the wire, but editing an annotation
	 * string changes which JSON key is read.
	 */
	@SerializedName("C_HOUSE_NO")
	private String cHOUSENO;

	/**
	 * Keys such as Name and Name_T, or Address_E and Address_T, are read into separate fields;
	 * nothing here combines them or falls back from one to the other.
	 */
	@SerializedName("Name_T")
	private String nameT;

	/**
	 * Int fields keep 0 when the key is missing or the JSON value is null. A value that can't be
	 * read as an integer makes Gson throw, which fails the parse of the whole response, not just
	 * this field.
	 */
	@SerializedName("PART_NO")
	private int pARTNO;

	@SerializedName("Relation_type")
	private String relationType;

	@SerializedName("Address_E")
	private String addressE;

	@SerializedName("PWD_MARK")
	private int pWDMARK;

	@SerializedName("AC_NO")
	private int aCNO;

	@SerializedName("EPIC_NO")
	private String ePICNO;

	@SerializedName("Name")
	private String name;

	@SerializedName("SLNOINPART")
	private int sLNOINPART;

	@SerializedName("RelationName")
	private String relationName;

	@SerializedName("GENDER")
	private String gENDER;

	@SerializedName("Address_T")
	private String addressT;

	@SerializedName("RelationName_T")
	private String relationNameT;

	@SerializedName("AGE")
	private int aGE;

	@SerializedName("MOBILE")
	private String mOBILE;

	public void setCHOUSENO(String cHOUSENO){
		this.cHOUSENO = cHOUSENO;
	}

	public String getCHOUSENO(){
		return cHOUSENO;
	}

	public void setNameT(String nameT){
		this.nameT = nameT;
	}

	public String getNameT(){
		return nameT;
	}

	public void setPARTNO(int pARTNO){
		this.pARTNO = pARTNO;
	}

	public int getPARTNO(){
		return pARTNO;
	}

	public void setRelationType(String relationType){
		this.relationType = relationType;
	}

	public String getRelationType(){
		return relationType;
	}

	public void setAddressE(String addressE){
		this.addressE = addressE;
	}

	public String getAddressE(){
		return addressE;
	}

	public void setPWDMARK(int pWDMARK){
		this.pWDMARK = pWDMARK;
	}

	public int getPWDMARK(){
		return pWDMARK;
	}

	public void setACNO(int aCNO){
		this.aCNO = aCNO;
	}

	public int getACNO(){
		return aCNO;
	}

	public void setEPICNO(String ePICNO){
		this.ePICNO = ePICNO;
	}

	public String getEPICNO(){
		return ePICNO;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setSLNOINPART(int sLNOINPART){
		this.sLNOINPART = sLNOINPART;
	}

	public int getSLNOINPART(){
		return sLNOINPART;
	}

	public void setRelationName(String relationName){
		this.relationName = relationName;
	}

	public String getRelationName(){
		return relationName;
	}

	public void setGENDER(String gENDER){
		this.gENDER = gENDER;
	}

	public String getGENDER(){
		return gENDER;
	}

	public void setAddressT(String addressT){
		this.addressT = addressT;
	}

	public String getAddressT(){
		return addressT;
	}

	public void setRelationNameT(String relationNameT){
		this.relationNameT = relationNameT;
	}

	public String getRelationNameT(){
		return relationNameT;
	}

	public void setAGE(int aGE){
		this.aGE = aGE;
	}

	public int getAGE(){
		return aGE;
	}

	public void setMOBILE(String mOBILE){
		this.mOBILE = mOBILE;
	}

	public String getMOBILE(){
		return mOBILE;
	}

	@Override
 	public String toString(){
		// The labels match neither the Java names nor the JSON keys exactly, and every value, ints
		// included, is wrapped in quotes. For example, AGE 30 prints as ",aGE = '30'", and an
		// unset string prints as 'null'.
		return 
			"RecordDetails{" + 
			"c_HOUSE_NO = '" + cHOUSENO + '\'' + 
			",name_T = '" + nameT + '\'' + 
			",pART_NO = '" + pARTNO + '\'' + 
			",relation_type = '" + relationType + '\'' + 
			",address_E = '" + addressE + '\'' + 
			",pWD_MARK = '" + pWDMARK + '\'' + 
			",aC_NO = '" + aCNO + '\'' + 
			",ePIC_NO = '" + ePICNO + '\'' + 
			",name = '" + name + '\'' + 
			",sLNOINPART = '" + sLNOINPART + '\'' + 
			",relationName = '" + relationName + '\'' + 
			",gENDER = '" + gENDER + '\'' + 
			",address_T = '" + addressT + '\'' + 
			",relationName_T = '" + relationNameT + '\'' + 
			",aGE = '" + aGE + '\'' + 
			",mOBILE = '" + mOBILE + '\'' + 
			"}";
		}
}
