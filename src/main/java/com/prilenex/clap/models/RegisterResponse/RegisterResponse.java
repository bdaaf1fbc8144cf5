/*
 * The registration reply, whose "data" is the signed-in user: profile fields plus the referral and
 * tutorial flags.
 */
package com.prilenex.clap.models.RegisterResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

public class RegisterResponse extends GeneralResponse{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
