/*
 * One element of a challenge-list reply. It holds the same five keys as ChallangeType plus
 * "location" and "NumberOfClap", all as Strings filled by Gson. It shares its simple name with the
 * notification DataListItem in another package, so imports must name the right package.
 */
package com.prilenex.clap.models.GetChallengeListResponse;

import com.google.gson.annotations.SerializedName;

public class DataListItem {

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("Challange_id")
	private String challangeId;

	@SerializedName("backPhoto")
	private String backPhoto;

	@SerializedName("name")
	private String name;

	@SerializedName("is_disable")
	private String isDisable;

	@SerializedName("location")
	private String location;

	/**
	 * The clap count arrives as text. Integer.parseInt on it throws when the key was absent,
	 * leaving null, or when the text is not numeric.
	 */
	@SerializedName("NumberOfClap")
	private String numberOfClap;

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getChallangeId() {
		return challangeId;
	}

	public void setChallangeId(String challangeId) {
		this.challangeId = challangeId;
	}

	public String getBackPhoto() {
		return backPhoto;
	}

	public void setBackPhoto(String backPhoto) {
		this.backPhoto = backPhoto;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsDisable() {
		return isDisable;
	}

	public void setIsDisable(String isDisable) {
		this.isDisable = isDisable;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNumberOfClap() {
		return numberOfClap;
	}

	public void setNumberOfClap(String numberOfClap) {
		this.numberOfClap = numberOfClap;
	}

	@Override
	public String toString() {
		// The label is camel-case "numberOfClap" while the JSON key is "NumberOfClap".
		return "DataListItem{" +
				"createdAt = '" + createdAt + '\'' +
				",challange_id = '" + challangeId + '\'' +
				",backPhoto = '" + backPhoto + '\'' +
				",name = '" + name + '\'' +
				",is_disable = '" + isDisable + '\'' +
				",location = '" + location + '\'' +
				",numberOfClap = '" + numberOfClap + '\'' +
				"}";
	}
}
