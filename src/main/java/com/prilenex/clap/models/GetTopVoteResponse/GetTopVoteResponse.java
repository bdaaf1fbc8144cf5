package com.prilenex.clap.models.GetTopVoteResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

import java.util.List;

/**
 * One page of a hashtag's ranking and, in user, the asking user's own standing.
 */
public class GetTopVoteResponse extends GeneralResponse{

	@SerializedName("DataList")
	private List<DataListItem> dataList;

	@SerializedName("user")
	private List<UserItem> user;

	public List<DataListItem> getDataList(){
		return dataList;
	}

	public List<UserItem> getUser(){
		return user;
	}
}
