/*
 * Holds a JSON reply with two booleans that Gson fills through the SerializedName keys rather than
 * through the setters; a key missing from the JSON leaves its field false.
 */
package com.prilenex.clap.models.BlockFriendResponse;

import com.google.gson.annotations.SerializedName;

public class BlockFriendResponse {

	@SerializedName("is_blocked")
	private boolean isBlocked;

	@SerializedName("status")
	private boolean status;

	public void setIsBlocked(boolean isBlocked){
		this.isBlocked = isBlocked;
	}

	/**
	 * The getter keeps the doubled "is" prefix, so callers use isIsBlocked.
	 */
	public boolean isIsBlocked(){
		return isBlocked;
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
			"BlockFriendResponse{" + 
			"is_blocked = '" + isBlocked + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
