/*
 * Represents one entry of the totalChallange list in a user profile. It ties together the image
 * names, the ids of the users involved, the status string and two nested objects, a ChallangeType
 * and a User. Its imagecount list holds ImagecountItem entries decoded from the array of the same
 * key. Gson builds the whole tree in one pass from the profile JSON, so nested objects and lists
 * are null whenever their keys are absent.
 */
package com.prilenex.clap.models.GetUserProfileResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalChallangeItem{

	@SerializedName("imagecount")
	private List<ImagecountItem> imagecount;

	@SerializedName("challange_image")
	private String challangeImage;

	/**
	 * reply_challange_image and replay_img_name are distinct keys spelled differently; each
	 * annotation must keep the payload's spelling, even where the two words differ.
	 */
	@SerializedName("reply_challange_image")
	private String replyChallangeImage;

	@SerializedName("replay_img_name")
	private String replayImgName;

	@SerializedName("user_challange_id")
	private String userChallangeId;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("friend_id")
	private String friendId;

	/**
	 * This key is capitalised as ChallangeType, the same as the class name; a JSON null or a
	 * missing key leaves the field null.
	 */
	@SerializedName("ChallangeType")
	private ChallangeType challangeType;

	@SerializedName("img_name")
	private String imgName;

	@SerializedName("user_id")
	private String userId;

	/**
	 * Another capitalised key, Challange_id, matching the one used inside ChallangeType; nothing
	 * here checks that the two ids agree.
	 */
	@SerializedName("Challange_id")
	private String challangeId;

	/**
	 * This is null when the "user" key is absent, so callers reading its fields should check for
	 * null first.
	 */
	@SerializedName("user")
	private User user;

	@SerializedName("status")
	private String status;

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

	public void setChallangeType(ChallangeType challangeType){
		this.challangeType = challangeType;
	}

	public ChallangeType getChallangeType(){
		return challangeType;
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

	public void setUser(User user){
		this.user = user;
	}

	public User getUser(){
		return user;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Nested values are printed through their own toString, so imagecount, challangeType and user
	 * appear inline, each wrapped in the quotes this method adds.
	 */
	@Override
 	public String toString(){
		return 
			"TotalChallangeItem{" + 
			"imagecount = '" + imagecount + '\'' + 
			",challange_image = '" + challangeImage + '\'' + 
			",reply_challange_image = '" + replyChallangeImage + '\'' + 
			",replay_img_name = '" + replayImgName + '\'' + 
			",user_challange_id = '" + userChallangeId + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",friend_id = '" + friendId + '\'' + 
			",challangeType = '" + challangeType + '\'' + 
			",img_name = '" + imgName + '\'' + 
			",user_id = '" + userId + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",user = '" + user + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
