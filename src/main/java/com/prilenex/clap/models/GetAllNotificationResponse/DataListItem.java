/*
 * One entry of the notification list. Gson fills eleven String fields and three nested objects,
 * user, challange and challange_type, from the entry's JSON. A nested key that is absent or JSON
 * null leaves its reference null, so getUser, getChallange and getChallangeType need a null check
 * before use. toString folds the nested objects' own toString output into one line.
 */
package com.prilenex.clap.models.GetAllNotificationResponse;

import com.google.gson.annotations.SerializedName;

public class DataListItem{

	@SerializedName("notification_type")
	private String notificationType;

	@SerializedName("notification")
	private String notification;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("timer")
	private String timer;

	@SerializedName("friend_id")
	private String friendId;

	@SerializedName("user_id")
	private String userId;

	/**
	 * The capital-C key must match exactly, as in Challange and ChallangeType.
	 */
	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("gift_rank")
	private String giftRank;

	/**
	 * Both "notification_id" and "id" are read as separate keys; neither is derived from the other
	 * here.
	 */
	@SerializedName("notification_id")
	private String notificationId;

	@SerializedName("id")
	private String id;

	/**
	 * Mapped to User by Gson; it is null when the entry has no "user" object.
	 */
	@SerializedName("user")
	private User user;

	@SerializedName("status")
	private String status;

	/**
	 * This Challange carries its own "Challange_id", which can be compared with the flat
	 * challangeId above.
	 */
	@SerializedName("challange")
	private Challange challange;

	@SerializedName("challange_type")
	private ChallangeType challangeType;

	public void setNotificationType(String notificationType){
		this.notificationType = notificationType;
	}

	public String getNotificationType(){
		return notificationType;
	}

	public void setNotification(String notification){
		this.notification = notification;
	}

	public String getNotification(){
		return notification;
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

	public void setFriendId(String friendId){
		this.friendId = friendId;
	}

	public String getFriendId(){
		return friendId;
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

	public void setGiftRank(String giftRank){
		this.giftRank = giftRank;
	}

	public String getGiftRank(){
		return giftRank;
	}

	public void setNotificationId(String notificationId){
		this.notificationId = notificationId;
	}

	public String getNotificationId(){
		return notificationId;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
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

	public void setChallange(Challange challange){
		this.challange = challange;
	}

	public Challange getChallange(){
		return challange;
	}

	public void setChallangeType(ChallangeType challangeType){
		this.challangeType = challangeType;
	}

	public ChallangeType getChallangeType(){
		return challangeType;
	}

	@Override
 	public String toString(){
		// Each nested object is concatenated through its toString, and an absent one prints as the
		// text "null".
		return 
			"DataListItem{" + 
			"notification_type = '" + notificationType + '\'' + 
			",notification = '" + notification + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",timer = '" + timer + '\'' + 
			",friend_id = '" + friendId + '\'' + 
			",user_id = '" + userId + '\'' + 
			",challange_id = '" + challangeId + '\'' + 
			",gift_rank = '" + giftRank + '\'' + 
			",notification_id = '" + notificationId + '\'' + 
			",id = '" + id + '\'' + 
			",user = '" + user + '\'' + 
			",status = '" + status + '\'' + 
			",challange = '" + challange + '\'' + 
			",challange_type = '" + challangeType + '\'' + 
			"}";
		}
}
