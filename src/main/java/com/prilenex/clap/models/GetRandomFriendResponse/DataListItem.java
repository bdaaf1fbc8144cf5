package com.prilenex.clap.models.GetRandomFriendResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A user row of the search lists: the opponent tile's keys plus first_name.
 */
public class DataListItem extends com.prilenex.clap.models.GetMyRandomFriendReponse.DataListItem{

	@SerializedName("first_name")
	private String firstName;

	public String getFirstName(){
		return firstName;
	}
}
