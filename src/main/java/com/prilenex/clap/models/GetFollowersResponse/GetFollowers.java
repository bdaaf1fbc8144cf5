/*
 * Gson reads "DataList" into follower rows, which use the search lists' keys; status and message
 * are inherited.
 */
package com.prilenex.clap.models.GetFollowersResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

import java.util.List;

public class GetFollowers extends GeneralResponse{

	@SerializedName("DataList")
	private List<DataListItem> dataList;

	public List<DataListItem> getDataList(){
		return dataList;
	}
}
