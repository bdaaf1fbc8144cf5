/*
 * Carries one clap tally from the imagecount array of a challenge entry, pairing a user id and a
 * challenge owner id with a clap count.
 */
package com.prilenex.clap.models.GetChallengeResponse;

import com.google.gson.annotations.SerializedName;

public class ImagecountItem{

	@SerializedName("user_id")
	private String userId;

	@SerializedName("challange_owner_id")
	private String challangeOwnerId;

	/**
	 * The count arrives and stays a String, so arithmetic needs an explicit parse that allows for
	 * null or non-numeric text.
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
