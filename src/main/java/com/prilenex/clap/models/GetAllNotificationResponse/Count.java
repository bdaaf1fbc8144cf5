/*
 * Wraps the single "cou" string of a notification reply's "count" object; callers must parse it
 * themselves.
 */
package com.prilenex.clap.models.GetAllNotificationResponse;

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
