package com.prilenex.clap.models.GetChallengeResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A user as challenge rows show one. The other user-shaped models extend it.
 */
public class User{

	@SerializedName("user_id")
	private String userId;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("image")
	private String image;

	@SerializedName("city")
	private String city;

	public String getUserId(){
		return userId;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getImage(){
		return image;
	}

	public String getCity(){
		return city;
	}
}
