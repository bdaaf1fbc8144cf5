package com.prilenex.clap.models.GetMyRandomFriendReponse;

import com.google.gson.annotations.SerializedName;

/**
 * One opponent tile. The choose-opponent screen also builds its marker tiles ("Randomuser",
 * "Searchuser") from it.
 */
public class DataListItem{

	@SerializedName("user_id")
	private String userId;

	@SerializedName("username")
	private String username;

	@SerializedName("image")
	private String image;

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}
}
