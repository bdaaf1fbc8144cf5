/*
 * Describes one entry of a top-vote list: a user_id, first name, image, rank and votecnt, which
 * Gson maps from the keys in the annotations.
 */
package com.prilenex.clap.models.GetTopVoteResponse;

import com.google.gson.annotations.SerializedName;

public class DataListItem{

	@SerializedName("image")
	private String image;

	/**
	 * Held as a String like rank, so sorting entries by it needs numeric parsing; compared as
	 * text, "9" sorts after "12".
	 */
	@SerializedName("votecnt")
	private String votecnt;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("rank")
	private String rank;

	@SerializedName("first_name")
	private String firstName;

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setVotecnt(String votecnt){
		this.votecnt = votecnt;
	}

	public String getVotecnt(){
		return votecnt;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setRank(String rank){
		this.rank = rank;
	}

	public String getRank(){
		return rank;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	/**
	 * The labels printed here are the JSON keys, not the Java field names.
	 */
	@Override
 	public String toString(){
		return 
			"DataListItem{" + 
			"image = '" + image + '\'' + 
			",votecnt = '" + votecnt + '\'' + 
			",user_id = '" + userId + '\'' + 
			",rank = '" + rank + '\'' + 
			",first_name = '" + firstName + '\'' + 
			"}";
		}
}
