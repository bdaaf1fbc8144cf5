/*
 * Models a challenge record as Gson reads it from a vote response: each field is filled from the
 * JSON key in its @SerializedName annotation, and the imagecount array becomes a list of
 * ImagecountItem objects. Every scalar value is held as a String, so any numeric or date meaning
 * must be parsed from the text. Gson sets the fields directly, and a key missing from the JSON
 * leaves its field null.
 */
package com.prilenex.clap.models.GiveVoteResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	/**
	 * Uses the same JSON key as the userChallangeId field in ImagecountItem, so entries in the
	 * list can be matched to this record by comparing the two strings.
	 */
	@SerializedName("user_challange_id")
	private String userChallangeId;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("friend_id")
	private String friendId;

	/**
	 * Gson builds this list from a JSON array, one ImagecountItem per element; if the key is
	 * absent the field stays null rather than becoming an empty list, so check it before
	 * iterating.
	 */
	@SerializedName("imagecount")
	private List<ImagecountItem> imagecount;

	@SerializedName("challange_image")
	private String challangeImage;

	@SerializedName("img_name")
	private String imgName;

	@SerializedName("user_id")
	private String userId;

	/**
	 * The JSON key begins with an upper-case C, and Gson matches keys by exact case, so a response
	 * that sent challange_id in lower case would leave this field null.
	 */
	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("reply_challange_image")
	private String replyChallangeImage;

	/**
	 * Bound to the key replay_img_name, which is spelled differently from reply_challange_image
	 * above; the Java name can change, but the annotation text must stay as the server sends it.
	 */
	@SerializedName("replay_img_name")
	private String replayImgName;

	@SerializedName("status")
	private String status;

	public void setUserChallangeId(String userChallangeId){
		this.userChallangeId = userChallangeId;
	}

	public String getUserChallangeId(){
		return userChallangeId;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setFriendId(String friendId){
		this.friendId = friendId;
	}

	public String getFriendId(){
		return friendId;
	}

	public void setImagecount(List<ImagecountItem> imagecount){
		this.imagecount = imagecount;
	}

	public List<ImagecountItem> getImagecount(){
		return imagecount;
	}

	public void setChallangeImage(String challangeImage){
		this.challangeImage = challangeImage;
	}

	public String getChallangeImage(){
		return challangeImage;
	}

	public void setImgName(String imgName){
		this.imgName = imgName;
	}

	public String getImgName(){
		return imgName;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setChallangeId(String challangeId){
		this.challangeId = challangeId;
	}

	public String getChallangeId(){
		return challangeId;
	}

	public void setReplyChallangeImage(String replyChallangeImage){
		this.replyChallangeImage = replyChallangeImage;
	}

	public String getReplyChallangeImage(){
		return replyChallangeImage;
	}

	public void setReplayImgName(String replayImgName){
		this.replayImgName = replayImgName;
	}

	public String getReplayImgName(){
		return replayImgName;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * The nested list is printed through each ImagecountItem's own toString; the labels follow the
	 * JSON keys except challange_id, which is printed in lower case.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"user_challange_id = '" + userChallangeId + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",friend_id = '" + friendId + '\'' + 
			",imagecount = '" + imagecount + '\'' + 
			",challange_image = '" + challangeImage + '\'' + 
			",img_name = '" + imgName + '\'' + 
			",user_id = '" + userId + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",reply_challange_image = '" + replyChallangeImage + '\'' + 
			",replay_img_name = '" + replayImgName + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
