/*
 * Gson model for the "challange_type" object nested in a notification entry. Its five keys are
 * also the first five of the challenge-list DataListItem, but the two classes are separate, so a
 * key change must be made in both. All values stay Strings.
 */
package com.prilenex.clap.models.GetAllNotificationResponse;

import com.google.gson.annotations.SerializedName;

public class ChallangeType{

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("backPhoto")
	private String backPhoto;

	@SerializedName("name")
	private String name;

	/**
	 * Kept as a String, so any check against it is a text comparison, not a boolean test.
	 */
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
			"ChallangeType{" + 
			"createdAt = '" + createdAt + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",backPhoto = '" + backPhoto + '\'' + 
			",name = '" + name + '\'' + 
			",is_disable = '" + isDisable + '\'' + 
			"}";
		}
}
