/*
 * Top-level envelope for the random-friend response, holding a status flag, a message, a total
 * count and a list of DataListItem entries from this package. Gson fills it from the keys named in
 * the annotations, including the capitalised DataList and TotalCount.
 */
package com.prilenex.clap.models.GetMyRandomFriendReponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMyRandomFriendReponse{

	@SerializedName("DataList")
	private List<DataListItem> dataList;

	@SerializedName("TotalCount")
	private String totalCount;

	@SerializedName("message")
	private String message;

	/**
	 * This field is a primitive, so a response with no status key reads as false, the same as an
	 * explicit false.
	 */
	@SerializedName("status")
	private boolean status;

	public void setDataList(List<DataListItem> dataList){
		this.dataList = dataList;
	}

	public List<DataListItem> getDataList(){
		return dataList;
	}

	public void setTotalCount(String totalCount){
		this.totalCount = totalCount;
	}

	public String getTotalCount(){
		return totalCount;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"GetMyRandomFriendReponse{" + 
			"dataList = '" + dataList + '\'' + 
			",totalCount = '" + totalCount + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
