/*
 * Represents one gift in a gift list as Gson decodes it, tying a gift to a challenge through
 * Challange_id and giving it a rank, title, description, image and time. Every field is a String
 * filled straight from its JSON key, so numeric-looking values such as rank need parsing by
 * callers, and missing keys leave null.
 */
package com.prilenex.clap.models.GetGiftListResponse;

import com.google.gson.annotations.SerializedName;

public class GiftItem{

	/**
	 * Gift_id and Challange_id start with capitals and must match exactly; toString prints them
	 * under lowercase labels that do not echo the JSON keys.
	 */
	@SerializedName("Gift_id")
	private String giftId;

	@SerializedName("image")
	private String image;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * The JSON key is titel, used as it stands; a key spelled title would not fill this field.
	 */
	@SerializedName("titel")
	private String titel;

	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("description")
	private String description;

	@SerializedName("rank")
	private String rank;

	@SerializedName("gift_name")
	private String giftName;

	@SerializedName("time")
	private String time;

	public void setGiftId(String giftId){
		this.giftId = giftId;
	}

	public String getGiftId(){
		return giftId;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setTitel(String titel){
		this.titel = titel;
	}

	public String getTitel(){
		return titel;
	}

	public void setChallangeId(String challangeId){
		this.challangeId = challangeId;
	}

	public String getChallangeId(){
		return challangeId;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setRank(String rank){
		this.rank = rank;
	}

	public String getRank(){
		return rank;
	}

	public void setGiftName(String giftName){
		this.giftName = giftName;
	}

	public String getGiftName(){
		return giftName;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}

	@Override
 	public String toString(){
		return 
			"GiftItem{" + 
			"gift_id = '" + giftId + '\'' + 
			",image = '" + image + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",titel = '" + titel + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",description = '" + description + '\'' + 
			",rank = '" + rank + '\'' + 
			",gift_name = '" + giftName + '\'' + 
			",time = '" + time + '\'' + 
			"}";
		}
}
