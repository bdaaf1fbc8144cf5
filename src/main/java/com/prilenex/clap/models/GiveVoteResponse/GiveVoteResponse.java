package com.prilenex.clap.models.GiveVoteResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

/**
 * clap is true when the vote now stands, false when it was taken back.
 */
public class GiveVoteResponse extends GeneralResponse{

	@SerializedName("clap")
	private boolean clap;

	@SerializedName("data")
	private Data data;

	public boolean isClap(){
		return clap;
	}

	public Data getData(){
		return data;
	}
}
