/*
 * Records one imagecount entry of a TotalChallangeItem: a user_id, a challange_owner_id and a
 * clapcount, all kept as text from the JSON keys in the annotations.
 */
package com.prilenex.clap.models.GetUserProfileResponse;

import com.google.gson.annotations.SerializedName;

public class ImagecountItem{

	@SerializedName("user_id")
	private String userId;

	@SerializedName("challange_owner_id")
	private String challangeOwnerId;

	/**
	 * clapcount is a String, so summing entries means parsing each one; "4" and "6" then give 10,
	 * whereas concatenation would give "46".
	 */
	@SerializedName("clapcount")
	private String clapcount;

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setChallangeOwnerId(String challangeOwnerId){
		this.challangeOwnerId = challangeOwnerId;
	}

	public String getChallangeOwnerId(){
		return challangeOwnerId;
	}

	public void setClapcount(String clapcount){
		this.clapcount = clapcount;
	}

	public String getClapcount(){
		return clapcount;
	}

	@Override
 	public String toString(){
		return 
			"ImagecountItem{" + 
			"user_id = '" + userId + '\'' + 
			",challange_owner_id = '" + challangeOwnerId + '\'' + 
			",clapcount = '" + clapcount + '\'' + 
			"}";
		}
}
