/*
 * Wraps the single clap_total_point value Gson reads from a response, kept as a String and left
 * null when the key is absent.
 */
package com.prilenex.clap.models.GetClapTotalPointResponse;

import com.google.gson.annotations.SerializedName;

public class DataList{

	@SerializedName("clap_total_point")
	private String clapTotalPoint;

	public void setClapTotalPoint(String clapTotalPoint){
		this.clapTotalPoint = clapTotalPoint;
	}

	public String getClapTotalPoint(){
		return clapTotalPoint;
	}

	@Override
 	public String toString(){
		return 
			"DataList{" + 
			"clap_total_point = '" + clapTotalPoint + '\'' + 
			"}";
		}
}
