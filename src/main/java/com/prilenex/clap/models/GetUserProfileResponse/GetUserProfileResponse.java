/*
 * A profile reply: "data" becomes the profile Data and "is_blocked" a boolean, which Gson leaves
 * false when the key is missing.
 */
package com.prilenex.clap.models.GetUserProfileResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

public class GetUserProfileResponse extends GeneralResponse{

	@SerializedName("data")
	private Data data;

	@SerializedName("is_blocked")
	private boolean isBlocked;

	public Data getData(){
		return data;
	}

	public boolean isIsBlocked(){
		return isBlocked;
	}
}
