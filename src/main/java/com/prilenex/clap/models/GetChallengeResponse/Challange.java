/*
 * Holds one challenge record decoded by Gson, which fills each private field straight from the
 * JSON key in its @SerializedName by exact, case-sensitive match. All values stay Strings,
 * including timestamps and the is_disable flag, and any key missing from the JSON leaves its field
 * null.
 */
package com.prilenex.clap.models.GetChallengeResponse;

import com.google.gson.annotations.SerializedName;

public class Challange{

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * The key starts with a capital C, so a lowercase challange_id in the JSON is not read, even
	 * though toString labels this field in lowercase.
	 */
	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("backPhoto")
	private String backPhoto;

	@SerializedName("name")
	private String name;

	@SerializedName("is_disable")
	private String isDisable;

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setChallangeId(String challangeId){
		this.challangeId = challangeId;
	}

	public String getChallangeId(){
		return challangeId;
	}

	public void setBackPhoto(String backPhoto){
		this.backPhoto = backPhoto;
	}

	public String getBackPhoto(){
		return backPhoto;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setIsDisable(String isDisable){
		this.isDisable = isDisable;
	}

	public String getIsDisable(){
		return isDisable;
	}

	@Override
 	public String toString(){
		return 
			"Challange{" + 
			"createdAt = '" + createdAt + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",backPhoto = '" + backPhoto + '\'' + 
			",name = '" + name + '\'' + 
			",is_disable = '" + isDisable + '\'' + 
			"}";
		}
}
