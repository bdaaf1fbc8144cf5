/*
 * Holds one element of the imagecount array in a vote response, reached through the vote Data
 * class's getImagecount. Gson fills the five String fields from the keys in their annotations, and
 * the getters and setters do nothing but read and assign them.
 */
package com.prilenex.clap.models.GiveVoteResponse;

import com.google.gson.annotations.SerializedName;

public class ImagecountItem{

	@SerializedName("user_challange_id")
	private String userChallangeId;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("type")
	private String type;

	@SerializedName("challange_owner_id")
	private String challangeOwnerId;

	/**
	 * Kept as a String even though it carries a count: when the server sends a JSON number here,
	 * Gson stores its digits as text, so code that adds or compares counts must parse it first,
	 * turning "12" into 12.
	 */
	@SerializedName("clapcount")
	private String clapcount;

	public void setUserChallangeId(String userChallangeId){
		this.userChallangeId = userChallangeId;
	}

	public String getUserChallangeId(){
		return userChallangeId;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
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
			"user_challange_id = '" + userChallangeId + '\'' + 
			",user_id = '" + userId + '\'' + 
			",type = '" + type + '\'' + 
			",challange_owner_id = '" + challangeOwnerId + '\'' + 
			",clapcount = '" + clapcount + '\'' + 
			"}";
		}
}
