/*
 * Models one level from a level response: its name, id and creation time, plus the achievements
 * listed under it. Gson builds each achievement as an AchievementItem from the JSON array under
 * the "achievement" key.
 */
package com.prilenex.clap.models.GetLevelResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataListItem{

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("level_name")
	private String levelName;

	/**
	 * A missing key leaves this null, while an empty JSON array gives an empty list, so callers
	 * iterating it should check for null.
	 */
	@SerializedName("achievement")
	private List<AchievementItem> achievement;

	@SerializedName("level_id")
	private String levelId;

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setLevelName(String levelName){
		this.levelName = levelName;
	}

	public String getLevelName(){
		return levelName;
	}

	public void setAchievement(List<AchievementItem> achievement){
		this.achievement = achievement;
	}

	public List<AchievementItem> getAchievement(){
		return achievement;
	}

	public void setLevelId(String levelId){
		this.levelId = levelId;
	}

	public String getLevelId(){
		return levelId;
	}

	@Override
 	public String toString(){
		return 
			"DataListItem{" + 
			"createdAt = '" + createdAt + '\'' + 
			",level_name = '" + levelName + '\'' + 
			",achievement = '" + achievement + '\'' + 
			",level_id = '" + levelId + '\'' + 
			"}";
		}
}
