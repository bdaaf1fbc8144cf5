package com.prilenex.clap.models.GetAllNotificationResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The notifying user, with the follow state and, for gift and delete rows, the hashtag's id and
 * back photo.
 */
public class User extends com.prilenex.clap.models.GetChallengeResponse.User{

	@SerializedName("friendstatus")
	private String friendstatus;

	@SerializedName("backPhoto")
	private String backPhoto;

	@SerializedName("Challange_id")
	private String challangeId;

	public String getFriendstatus(){
		return friendstatus;
	}

	public String getBackPhoto(){
		return backPhoto;
	}

	public String getChallangeId(){
		return challangeId;
	}
}
