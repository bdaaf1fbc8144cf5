/*
 * Carries the same five keys as DataListItem in this package (image, votecnt, user_id, rank and
 * first_name), decoded by Gson into text fields. The two classes are separate types, so one cannot
 * be passed where the other is expected.
 */
package com.prilenex.clap.models.GetTopVoteResponse;

import com.google.gson.annotations.SerializedName;

public class UserItem{

	@SerializedName("image")
	private String image;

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

	/**
	 * The rank arrives as text, and a missing key leaves it null rather than zero, so check it
	 * before parsing.
	 */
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

	@Override
 	public String toString(){
		return 
			"UserItem{" + 
			"image = '" + image + '\'' + 
			",votecnt = '" + votecnt + '\'' + 
			",user_id = '" + userId + '\'' + 
			",rank = '" + rank + '\'' + 
			",first_name = '" + firstName + '\'' + 
			"}";
		}
}
