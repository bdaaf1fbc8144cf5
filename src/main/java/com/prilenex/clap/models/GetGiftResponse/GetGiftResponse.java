/*
 * Top-level reply Gson builds for a gift request, combining a status flag, a gift flag, a message
 * and one nested DataList record.
 */
package com.prilenex.clap.models.GetGiftResponse;

import com.google.gson.annotations.SerializedName;

public class GetGiftResponse{

	/**
	 * Primitive booleans default to false, so a missing gift or status key reads the same as an
	 * explicit false.
	 */
	@SerializedName("gift")
	private boolean gift;

	/**
	 * The DataList key must hold a JSON object; Gson fails on an array here, and a missing key
	 * leaves null.
	 */
	@SerializedName("DataList")
	private DataList dataList;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private boolean status;

	public void setGift(boolean gift){
		this.gift = gift;
	}

	public boolean isGift(){
		return gift;
	}

	public void setDataList(DataList dataList){
		this.dataList = dataList;
	}

	public DataList getDataList(){
		return dataList;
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
			"GetGiftResponse{" + 
			"gift = '" + gift + '\'' + 
			",dataList = '" + dataList + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
