/*
 * Gson model for one candidate record. Each @SerializedName annotation binds a JSON key, often
 * snake_case, to a camelCase field, and Gson fills the fields directly, so the setters serve only
 * code that builds or edits the object itself. Every field is a String, including id and age, so
 * callers must parse them before any arithmetic or numeric comparison. A key absent from the JSON
 * leaves its field null.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class CandidatesInfoModel{

	@SerializedName("constitution")
	private String constitution;

	@SerializedName("education")
	private String education;

	@SerializedName("partyname")
	private String partyname;

	@SerializedName("name")
	private String name;

	/**
	 * candidate_image and party_image are held as raw strings; nothing in this class checks or
	 * transforms their content.
	 */
	@SerializedName("candidate_image")
	private String candidateImage;

	@SerializedName("id")
	private String id;

	@SerializedName("age")
	private String age;

	@SerializedName("party_image")
	private String partyImage;

	public void setConstitution(String constitution){
		this.constitution = constitution;
	}

	public String getConstitution(){
		return constitution;
	}

	public void setEducation(String education){
		this.education = education;
	}

	public String getEducation(){
		return education;
	}

	public void setPartyname(String partyname){
		this.partyname = partyname;
	}

	public String getPartyname(){
		return partyname;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setCandidateImage(String candidateImage){
		this.candidateImage = candidateImage;
	}

	public String getCandidateImage(){
		return candidateImage;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setAge(String age){
		this.age = age;
	}

	public String getAge(){
		return age;
	}

	public void setPartyImage(String partyImage){
		this.partyImage = partyImage;
	}

	public String getPartyImage(){
		return partyImage;
	}

	/**
	 * Prints each field beside its JSON key name with the value quoted, so a null field shows up
	 * as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"CandidatesInfoModel{" + 
			"constitution = '" + constitution + '\'' + 
			",education = '" + education + '\'' + 
			",partyname = '" + partyname + '\'' + 
			",name = '" + name + '\'' + 
			",candidate_image = '" + candidateImage + '\'' + 
			",id = '" + id + '\'' + 
			",age = '" + age + '\'' + 
			",party_image = '" + partyImage + '\'' + 
			"}";
		}
}
