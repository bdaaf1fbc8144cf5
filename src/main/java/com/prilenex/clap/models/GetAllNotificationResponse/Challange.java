/*
 * Gson model for the nested "challange" object inside a notification entry. Every value, ids and
 * timestamps included, stays the raw String sent in the JSON, so callers parse numbers or dates
 * themselves. Gson fills the fields directly from the SerializedName keys. The accessors only pass
 * values through, and toString prints all ten fields for logging.
 */
package com.prilenex.clap.models.GetAllNotificationResponse;

import com.google.gson.annotations.SerializedName;

public class Challange{

	@SerializedName("user_challange_id")
	private String userChallangeId;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("friend_id")
	private String friendId;

	@SerializedName("challange_image")
	private String challangeImage;

	@SerializedName("img_name")
	private String imgName;

	@SerializedName("user_id")
	private String userId;

	/**
	 * The JSON key starts with a capital C. Gson key matching is case-sensitive, so this string
	 * must stay "Challange_id". The same key appears in ChallangeType and in both DataListItem
	 * classes.
	 */
	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("reply_challange_image")
	private String replyChallangeImage;

	/**
	 * The key is spelled "replay_img_name", unlike "reply_challange_image" above. The field may be
	 * renamed freely, but the annotation must match the key exactly or the field stays null.
	 */
	@SerializedName("replay_img_name")
	private String replayImgName;

	/**
	 * Kept as a String, while the top-level replies carry a boolean status, so any check on it is
	 * a text comparison.
	 */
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

	@Override
 	public String toString(){
		// Labels use lower-case "challange_id" while the JSON key is "Challange_id", so this
		// output does not reproduce the wire keys.
		return 
			"Challange{" + 
			"user_challange_id = '" + userChallangeId + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",friend_id = '" + friendId + '\'' + 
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
