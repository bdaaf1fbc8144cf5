/*
 * Holds one achievement entry from a level response as Gson fills it from JSON. Each field is
 * matched to the key named in its @SerializedName annotation, and Gson writes the fields directly
 * rather than through the setters. A key that is absent leaves its field null.
 */
package com.prilenex.clap.models.GetLevelResponse;

import com.google.gson.annotations.SerializedName;

public class AchievementItem{

	@SerializedName("achievement_id")
	private String achievementId;

	@SerializedName("achievement_image")
	private String achievementImage;

	@SerializedName("achievement_name")
	private String achievementName;

	/**
	 * This key is camelCase while the others use underscores; the annotation must match the
	 * payload's spelling exactly or the field stays null.
	 */
	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * Points are kept as text, so a caller comparing current_point with total_point must parse
	 * both first; compared as strings, "3" sorts after "10".
	 */
	@SerializedName("current_point")
	private String currentPoint;

	@SerializedName("level_id")
	private String levelId;

	@SerializedName("total_point")
	private String totalPoint;

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setAchievementName(String achievementName){
		this.achievementName = achievementName;
	}

	public String getAchievementName(){
		return achievementName;
	}

	public void setAchievementImage(String achievementImage){
		this.achievementImage = achievementImage;
	}

	public String getAchievementImage(){
		return achievementImage;
	}

	public void setAchievementId(String achievementId){
		this.achievementId = achievementId;
	}

	public String getAchievementId(){
		return achievementId;
	}

	public void setLevelId(String levelId){
		this.levelId = levelId;
	}

	public String getLevelId(){
		return levelId;
	}

	public void setTotalPoint(String totalPoint){
		this.totalPoint = totalPoint;
	}

	public String getTotalPoint(){
		return totalPoint;
	}

	public void setCurrentPoint(String currentPoint){
		this.currentPoint = currentPoint;
	}

	public String getCurrentPoint(){
		return currentPoint;
	}

	@Override
 	public String toString(){
		return 
			"AchievementItem{" + 
			"createdAt = '" + createdAt + '\'' + 
			",achievement_name = '" + achievementName + '\'' + 
			",achievement_image = '" + achievementImage + '\'' + 
			",achievement_id = '" + achievementId + '\'' + 
			",level_id = '" + levelId + '\'' + 
			",total_point = '" + totalPoint + '\'' + 
			",current_point = '" + currentPoint + '\'' + 
			"}";
		}
}
