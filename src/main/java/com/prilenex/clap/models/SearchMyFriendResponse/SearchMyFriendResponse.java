/*
 * Gson reads the "data" array into friends who can be challenged, next to the inherited status and
 * message fields.
 */
package com.prilenex.clap.models.SearchMyFriendResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

import java.util.List;

public class SearchMyFriendResponse extends GeneralResponse{

	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
