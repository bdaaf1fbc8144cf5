/*
 * Gson reads the reply's "data" array into blocked users and leaves the field null when the key is
 * missing.
 */
package com.prilenex.clap.models.GetBlockFriendListResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

import java.util.List;

public class GetBlockFriendListResponse extends GeneralResponse{

	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
