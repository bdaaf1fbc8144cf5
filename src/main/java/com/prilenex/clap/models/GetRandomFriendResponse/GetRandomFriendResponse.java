/*
 * Gson reads "DataList" into user rows with user_id, username, image and first_name, next to the
 * inherited status and message.
 */
package com.prilenex.clap.models.GetRandomFriendResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

import java.util.List;

public class GetRandomFriendResponse extends GeneralResponse{

	@SerializedName("DataList")
	private List<DataListItem> dataList;

	public List<DataListItem> getDataList(){
		return dataList;
	}
}
