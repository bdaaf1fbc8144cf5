/*
 * Describes one entry of a challenge listing as Gson decodes it. Flat String fields for ids, image
 * names, timestamps and status sit beside nested objects: the challenge in a Challange, a Friend
 * and a User, and per-user clap tallies in a list of ImagecountItem. Gson fills the fields by
 * reflection from the keys in @SerializedName, so the setters matter only to code that builds or
 * edits an item by hand, and absent keys leave fields null.
 */
package com.prilenex.clap.models.GetChallengeResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	/**
	 * Gson builds this list from a JSON array of objects; an empty array gives an empty list but a
	 * missing key gives null, so loops over it should check for null first.
	 */
	@SerializedName("imagecount")
	private List<ImagecountItem> imagecount;

	@SerializedName("challange_image")
	private String challangeImage;

	/**
	 * Kept as the raw JSON string; nothing here converts it to a number or a duration.
	 */
	@SerializedName("timeRemain")
	private String timeRemain;

	/**
	 * Two keys differ only in case: Challange maps to this nested object and Challange_id to the
	 * plain string id below, and Gson keeps them apart because it matches keys case-sensitively.
	 */
	@SerializedName("Challange")
	private Challange challange;

	@SerializedName("reply_challange_image")
	private String replyChallangeImage;

	/**
	 * The key is spelled replay_img_name while the image key above is reply_challange_image; each
	 * field reads only its own exact key.
	 */
	@SerializedName("replay_img_name")
	private String replayImgName;

	@SerializedName("user_challange_id")
	private String userChallangeId;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("friend_id")
	private String friendId;

	@SerializedName("img_name")
	private String imgName;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("friend")
	private Friend friend;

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

	public void setTimeRemain(String timeRemain){
		this.timeRemain = timeRemain;
	}

	public String getTimeRemain(){
		return timeRemain;
	}

	public void setChallange(Challange challange){
		this.challange = challange;
	}

	public Challange getChallange(){
		return challange;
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

	public void setFriend(Friend friend){
		this.friend = friend;
	}

	public Friend getFriend(){
		return friend;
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
	 * Nested values print through their own toString, so the list shows as bracketed
	 * ImagecountItem texts, and a null member appears as 'null' inside the quotes.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"imagecount = '" + imagecount + '\'' + 
			",challange_image = '" + challangeImage + '\'' + 
			",timeRemain = '" + timeRemain + '\'' + 
			",challange = '" + challange + '\'' + 
			",reply_challange_image = '" + replyChallangeImage + '\'' + 
			",replay_img_name = '" + replayImgName + '\'' + 
			",user_challange_id = '" + userChallangeId + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",friend_id = '" + friendId + '\'' + 
			",img_name = '" + imgName + '\'' + 
			",user_id = '" + userId + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",friend = '" + friend + '\'' + 
			",user = '" + user + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
