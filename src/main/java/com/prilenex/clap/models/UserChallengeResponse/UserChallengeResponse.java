/*
 * Gson model of a server answer: GeneralResponse's status and message plus one "data" object.
 */
package com.prilenex.clap.models.UserChallengeResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

public class UserChallengeResponse extends GeneralResponse{

	@SerializedName("data")
	private Data data;

	/**
	 * Null when the JSON has no "data" key, since Gson leaves the field unset.
	 */
	public Data getData(){
		return data;
	}
}
