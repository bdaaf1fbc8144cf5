/*
 * Holds the single gift record that GetGiftResponse carries under its DataList key, with gift and
 * challenge ids, naming and text fields, an image, and three time-related strings: createdAt,
 * timer and time. Gson fills each field from its exactly matched JSON key, and everything stays a
 * String, so any timing or ranking logic parses these values itself; keys not sent stay null.
 */
package com.prilenex.clap.models.GetGiftResponse;

import com.google.gson.annotations.SerializedName;

public class DataList{

	@SerializedName("Gift_id")
	private String giftId;

	@SerializedName("image")
	private String image;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * timer and time come from separate keys and nothing here links them; setting one leaves the
	 * other unchanged.
	 */
	@SerializedName("timer")
	private String timer;

	@SerializedName("titel")
	private String titel;

	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("name")
	private String name;

	@SerializedName("description")
	private String description;

	/**
	 * The key here is ranking, whereas the gift list item reads rank, so the same JSON value will
	 * not fill both classes.
	 */
	@SerializedName("ranking")
	private String ranking;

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

	public void setTimer(String timer){
		this.timer = timer;
	}

	public String getTimer(){
		return timer;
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

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setRanking(String ranking){
		this.ranking = ranking;
	}

	public String getRanking(){
		return ranking;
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

	/**
	 * The gift_id and challange_id labels are lowercase although the JSON keys begin with
	 * capitals.
	 */
	@Override
 	public String toString(){
		return 
			"DataList{" + 
			"gift_id = '" + giftId + '\'' + 
			",image = '" + image + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",timer = '" + timer + '\'' + 
			",titel = '" + titel + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",name = '" + name + '\'' + 
			",description = '" + description + '\'' + 
			",ranking = '" + ranking + '\'' + 
			",gift_name = '" + giftName + '\'' + 
			",time = '" + time + '\'' + 
			"}";
		}
}
