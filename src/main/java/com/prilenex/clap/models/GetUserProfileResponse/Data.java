/*
 * Holds the profile of one user as returned in the user profile response: identity, name and
 * contact fields, location, login details, counters such as totalwin and totalClap, and the
 * TotalChallangeItem entries under totalChallange. Gson fills every field from the JSON key in its
 * annotation and writes the fields directly, so the setters matter only for code that builds or
 * edits a Data by hand. All scalar values are Strings, including the counters, coordinates and
 * flags, so each must be parsed before use as a number or boolean.
 */
package com.prilenex.clap.models.GetUserProfileResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("country")
	private String country;

	/**
	 * birthdate and age are separate keys, and nothing here derives one from the other; if both
	 * are present they are returned exactly as sent.
	 */
	@SerializedName("birthdate")
	private String birthdate;

	@SerializedName("gender")
	private String gender;

	@SerializedName("city")
	private String city;

	/**
	 * login_type, is_facebook and fbid are independent fields, and this class does not check that
	 * they agree with each other.
	 */
	@SerializedName("login_type")
	private String loginType;

	/**
	 * Latitude and longitude are text. Double.parseDouble turns "12.5" into 12.5, but a missing
	 * key leaves null and that parse would throw.
	 */
	@SerializedName("latitude")
	private String latitude;

	/**
	 * totalwin is lowercase in JSON while totalClap and totalChallange use camelCase, so each
	 * annotation carries the exact spelling.
	 */
	@SerializedName("totalwin")
	private String totalwin;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * number_of_following is a count held as text, so adding one to it means parsing, incrementing
	 * and converting back through the setter.
	 */
	@SerializedName("number_of_following")
	private String numberOfFollowing;

	@SerializedName("password")
	private String password;

	@SerializedName("state")
	private String state;

	/**
	 * is_verifier, like is_facebook, is a flag kept as a String; how its values map to true or
	 * false is not decided in this class.
	 */
	@SerializedName("is_verifier")
	private String isVerifier;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("email")
	private String email;

	@SerializedName("longitude")
	private String longitude;

	@SerializedName("resident_city")
	private String residentCity;

	@SerializedName("image")
	private String image;

	@SerializedName("last_name")
	private String lastName;

	@SerializedName("is_facebook")
	private String isFacebook;

	/**
	 * friendstatus is a plain String, and this class enforces no fixed set of values for it.
	 */
	@SerializedName("friendstatus")
	private String friendstatus;

	@SerializedName("totalClap")
	private String totalClap;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("fbid")
	private String fbid;

	@SerializedName("age")
	private String age;

	@SerializedName("username")
	private String username;

	/**
	 * A missing totalChallange key leaves this null, while an empty array gives an empty list;
	 * callers should handle both.
	 */
	@SerializedName("totalChallange")
	private List<TotalChallangeItem> totalChallange;

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setBirthdate(String birthdate){
		this.birthdate = birthdate;
	}

	public String getBirthdate(){
		return birthdate;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setLoginType(String loginType){
		this.loginType = loginType;
	}

	public String getLoginType(){
		return loginType;
	}

	public void setLatitude(String latitude){
		this.latitude = latitude;
	}

	public String getLatitude(){
		return latitude;
	}

	public void setTotalwin(String totalwin){
		this.totalwin = totalwin;
	}

	public String getTotalwin(){
		return totalwin;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setNumberOfFollowing(String numberOfFollowing){
		this.numberOfFollowing = numberOfFollowing;
	}

	public String getNumberOfFollowing(){
		return numberOfFollowing;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setIsVerifier(String isVerifier){
		this.isVerifier = isVerifier;
	}

	public String getIsVerifier(){
		return isVerifier;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setLongitude(String longitude){
		this.longitude = longitude;
	}

	public String getLongitude(){
		return longitude;
	}

	public void setResidentCity(String residentCity){
		this.residentCity = residentCity;
	}

	public String getResidentCity(){
		return residentCity;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setIsFacebook(String isFacebook){
		this.isFacebook = isFacebook;
	}

	public String getIsFacebook(){
		return isFacebook;
	}

	public void setFriendstatus(String friendstatus){
		this.friendstatus = friendstatus;
	}

	public String getFriendstatus(){
		return friendstatus;
	}

	public void setTotalClap(String totalClap){
		this.totalClap = totalClap;
	}

	public String getTotalClap(){
		return totalClap;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setFbid(String fbid){
		this.fbid = fbid;
	}

	public String getFbid(){
		return fbid;
	}

	public void setAge(String age){
		this.age = age;
	}

	public String getAge(){
		return age;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	public void setTotalChallange(List<TotalChallangeItem> totalChallange){
		this.totalChallange = totalChallange;
	}

	public List<TotalChallangeItem> getTotalChallange(){
		return totalChallange;
	}

	/**
	 * Concatenates every field, rendering totalChallange through the list's own toString, which
	 * calls TotalChallangeItem.toString for each element.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"country = '" + country + '\'' + 
			",birthdate = '" + birthdate + '\'' + 
			",gender = '" + gender + '\'' + 
			",city = '" + city + '\'' + 
			",login_type = '" + loginType + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",totalwin = '" + totalwin + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",number_of_following = '" + numberOfFollowing + '\'' + 
			",password = '" + password + '\'' + 
			",state = '" + state + '\'' + 
			",is_verifier = '" + isVerifier + '\'' + 
			",first_name = '" + firstName + '\'' + 
			",email = '" + email + '\'' + 
			",longitude = '" + longitude + '\'' + 
			",resident_city = '" + residentCity + '\'' + 
			",image = '" + image + '\'' + 
			",last_name = '" + lastName + '\'' + 
			",is_facebook = '" + isFacebook + '\'' + 
			",friendstatus = '" + friendstatus + '\'' + 
			",totalClap = '" + totalClap + '\'' + 
			",user_id = '" + userId + '\'' + 
			",fbid = '" + fbid + '\'' + 
			",age = '" + age + '\'' + 
			",username = '" + username + '\'' + 
			",totalChallange = '" + totalChallange + '\'' + 
			"}";
		}
}
