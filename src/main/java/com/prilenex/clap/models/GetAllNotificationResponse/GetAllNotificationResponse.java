/*
 * Top-level notification reply. Gson maps the "DataList" array to a list of DataListItem, the
 * "count" object to Count, plus a message and a boolean status. The keys are case-sensitive, so
 * "DataList" keeps its capital D.
 */
package com.prilenex.clap.models.GetAllNotificationResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllNotificationResponse{

	/**
	 * If "DataList" is absent or JSON null, getDataList returns null, not an empty list, so check
	 * before iterating.
	 */
	@SerializedName("DataList")
	private List<DataListItem> dataList;

	@SerializedName("count")
	private Count count;

	@SerializedName("message")
	private String message;

	/**
	 * Defaults to false when the key is missing.
	 */
	@SerializedName("status")
	private boolean status;

	public void setDataList(List<DataListItem> dataList){
		this.dataList = dataList;
	}

	public List<DataListItem> getDataList(){
		return dataList;
	}

	public void setCount(Count count){
		this.count = count;
	}

	public Count getCount(){
		return count;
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
			"GetAllNotificationResponse{" + 
			"dataList = '" + dataList + '\'' + 
			",count = '" + count + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
