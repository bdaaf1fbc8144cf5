/*
 * Holds the "cou" value of a notification-count response as text, so callers must parse it before
 * any numeric use.
 */
package com.prilenex.clap.models.GetNotificationCountResponse;

import com.google.gson.annotations.SerializedName;

public class Count{

	@SerializedName("cou")
	private String cou;

	public void setCou(String cou){
		this.cou = cou;
	}

	public String getCou(){
		return cou;
	}

	@Override
 	public String toString(){
		return 
			"Count{" + 
			"cou = '" + cou + '\'' + 
			"}";
		}
}
