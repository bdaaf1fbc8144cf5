/*
 * The challenge feed reply: Gson reads the "data" array into DataItem rows next to the inherited
 * status and message.
 */
package com.prilenex.clap.models.GetChallengeResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

import java.util.List;

public class GetChallengeResponse extends GeneralResponse{

	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
