/*
 * Describes a ChallangeType nested inside each TotalChallangeItem, holding its id, name,
 * background photo, creation time and is_disable value. Gson fills all of these as text.
 */
package com.prilenex.clap.models.GetUserProfileResponse;

import com.google.gson.annotations.SerializedName;

public class ChallangeType{

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * This JSON key starts with a capital C; the annotation must keep that spelling or the id
	 * stays null.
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

	/**
	 * Prints the id under the lowercase label challange_id, which differs from the JSON key, so
	 * this text suits logging but cannot be parsed back.
	 */
	@Override
 	public String toString(){
		return 
			"ChallangeType{" + 
			"createdAt = '" + createdAt + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",backPhoto = '" + backPhoto + '\'' + 
			",name = '" + name + '\'' + 
			",is_disable = '" + isDisable + '\'' + 
			"}";
		}
}
