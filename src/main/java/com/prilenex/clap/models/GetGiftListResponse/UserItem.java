/*
 * Holds one user row decoded by Gson, with a first name, image, rank and vote count alongside
 * user_id, all kept as Strings.
 */
package com.prilenex.clap.models.GetGiftListResponse;

import com.google.gson.annotations.SerializedName;

public class UserItem{

	@SerializedName("image")
	private String image;

	/**
	 * Both votecnt and rank are Strings, so sorting by them sorts text: "10" comes before "9"
	 * unless the caller parses them to numbers first.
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
	 * Null fields print as 'null' in quotes, which looks the same as the text null.
	 */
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
