package com.prilenex.clap.models.GeneralResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The status and message every response carries; the other wrappers extend it.
 */
public class GeneralResponse{

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private boolean status;

	public String getMessage(){
		return message;
	}

	public boolean isStatus(){
		return status;
	}
}
