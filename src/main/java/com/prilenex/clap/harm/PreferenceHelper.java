/*
 * Keeps the signed-in user's profile, session flags and a few app settings in one private
 * SharedPreferences file, so they persist across app restarts. Each value has a put method that
 * opens an editor, writes one key and commits at once, and a get method that reads the same key
 * with a fixed default for when the key was never written. Instances built on the same Context
 * share that file, so a value written through one is read back through another. onLogOut writes
 * default values back over the account fields and leaves device and counter data in place.
 */
package com.prilenex.clap.harm;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * Every getter and setter goes through this handle; MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences app_prefs;
    private Context context;

    public PreferenceHelper(Context context) {
        // The name passed here fixes which file holds every key, so changing it would leave all
        // earlier stored values unreachable.
        app_prefs = context.getSharedPreferences("jordan", Context.MODE_PRIVATE);
        this.context = context;
    }

    public void putShouldShowIntro(boolean shouldShowIntro) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean("should_show_intro", shouldShowIntro);
        // commit() writes to disk on the calling thread before returning; its boolean success
        // result is not passed back to the caller.
        edit.commit();
    }

    public boolean getShouldShowIntro() {
        // Defaults to true, so a fresh install shows the intro until false is stored; onLogOut
        // does not touch this key, so logging out does not bring the intro back.
        return app_prefs.getBoolean("should_show_intro", true);
    }

    public void putIsLogin(boolean isLogin) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean("is_logged_in", isLogin);
        edit.commit();
    }

    public boolean getIsLogin() {
        // False until a login stores true; onLogOut writes false back.
        return app_prefs.getBoolean("is_logged_in", false);
    }

    public void putUserId(String userId) {
        SharedPreferences.Editor edit = app_prefs.edit();
        // putString with a null value removes the key, and the getter then returns its empty
        // default; the other string setters behave the same.
        edit.putString("user_id", userId);
        edit.commit();
    }

    public String getUserId() {
        // A missing id reads as an empty string, the same value onLogOut writes, so after logout
        // the two cases read alike.
        return app_prefs.getString("user_id", "");
    }

    public void putUserName(String username) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("username", username);
        edit.commit();
    }

    public String getUserName() {
        return app_prefs.getString("username", "");
    }

    public void putUserEmail(String email) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("email", email);
        edit.commit();
    }

    public String getUserEmail() {
        return app_prefs.getString("email", "");
    }

    public void putNotificationCounter(int notificationCounter) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putInt("notification_counter", notificationCounter);
        edit.commit();
    }

    public int getNotificationCounter() {
        // Starts at 0; the class has no increment, so adding one takes a get followed by a put,
        // and onLogOut keeps the count.
        return app_prefs.getInt("notification_counter", 0);
    }

    public void putDeviceType(String deviceType) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("device_type", deviceType);
        edit.commit();
    }

    public String getDeviceType() {
        return app_prefs.getString("device_type", "");
    }

    public void putName(String name) {
        SharedPreferences.Editor edit = app_prefs.edit();
        // Stored under first_name rather than name; any code reading the file directly must use
        // that key.
        edit.putString("first_name", name);
        edit.commit();
    }

    public String getName() {
        return app_prefs.getString("first_name", "");
    }

    public void putDeviceToken(String deviceToken) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("device_token", deviceToken);
        edit.commit();
    }

    public String getDeviceToken() {
        // onLogOut does not clear this, so a token stored before logout is still returned
        // afterwards.
        return app_prefs.getString("device_token", "");
    }

    public void putMobileNumber(String mobileNumber) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("mobile_number", mobileNumber);
        edit.commit();
    }

    public String getMobileNumber() {
        return app_prefs.getString("mobile_number", "");
    }

    // The password is not kept on the device: a copy an earlier login stored is removed.
    public void putPassword(String password) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.remove("password");
        edit.commit();
    }

    public String getPassword() {
        // After any putPassword call the key is gone, so this returns the empty default.
        return app_prefs.getString("password", "");
    }

    public void putBirthdate(String birthdate) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("birthdate", birthdate);
        edit.commit();
    }

    public String getBirthdate() {
        return app_prefs.getString("birthdate", "");
    }

    public void putImage(String image) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("image", image);
        edit.commit();
    }

    public String getImage() {
        return app_prefs.getString("image", "");
    }

    public void putLoginType(String loginType) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("login_type", loginType);
        edit.commit();
    }

    public String getLoginType() {
        return app_prefs.getString("login_type", "");
    }

    public void putIsFacebook(String isFacebook) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("is_facebook", isFacebook);
        edit.commit();
    }

    public String getIsFacebook() {
        return app_prefs.getString("is_facebook", "");
    }

    public void putFBID(String fbid) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("fb_id", fbid);
        edit.commit();
    }

    public String getFBID() {
        return app_prefs.getString("fb_id", "");
    }

    public void putIsVerified(String isVerified) {
        SharedPreferences.Editor edit = app_prefs.edit();
        // Written and read under is_verifier; both methods must keep that exact key for the flag
        // to round-trip.
        edit.putString("is_verifier", isVerified);
        edit.commit();
    }

    public String getIsVerified() {
        // Defaults to "No" rather than empty, matching what onLogOut writes, so a fresh install
        // and a logged-out user read the same.
        return app_prefs.getString("is_verifier", "No");
    }

    public void putLatitude(String latitude) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("latitude", latitude);
        edit.commit();
    }

    public String getLatitude() {
        // Coordinates are kept as strings and are not cleared by onLogOut, so the last stored
        // position survives logout.
        return app_prefs.getString("latitude", "");
    }

    public void putLongitude(String longitude) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("longitude", longitude);
        edit.commit();
    }

    public String getLongitude() {
        return app_prefs.getString("longitude", "");
    }

    public void putOTP(String OTP) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("otp", OTP);
        edit.commit();
    }

    public String getOTP() {
        // onLogOut leaves the stored code in place.
        return app_prefs.getString("otp", "");
    }

    public void putGender(String gender) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("gender", gender);
        edit.commit();
    }

    public String getGender() {
        return app_prefs.getString("gender", "");
    }

    public void putAge(String age) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("age", age);
        edit.commit();
    }

    public String getAge() {
        return app_prefs.getString("age", "");
    }

    public void putResidentCity(String residentCity) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("resident_city", residentCity);
        edit.commit();
    }

    public String getResidentCity() {
        return app_prefs.getString("resident_city", "");
    }

    public void putCity(String city) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("city", city);
        edit.commit();
    }

    public String getCity() {
        return app_prefs.getString("city", "");
    }

    public void putState(String state) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("state", state);
        edit.commit();
    }

    public String getState() {
        return app_prefs.getString("state", "");
    }

    public void putCountry(String country) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("country", country);
        edit.commit();
    }

    public String getCountry() {
        return app_prefs.getString("country", "");
    }

    public void putTotalClaps(String totalClaps) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("total_claps", totalClaps);
        edit.commit();
    }

    public String getTotalClaps() {
        // Defaults to "0" so that parsing it as a number gives zero before any value is stored;
        // onLogOut leaves it unchanged.
        return app_prefs.getString("total_claps", "0");
    }

    public void putReferalCode(String refferalCode) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("referal_code", refferalCode);
        edit.commit();
    }

    public String getReferalCode() {
        return app_prefs.getString("referal_code", "");
    }

    public void putIsReferralCodeUsed(String isReferralCodeUsed) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("is_referal_code_used", isReferralCodeUsed);
        edit.commit();
    }

    public String getIsReferralCodeUsed() {
        // The "No" default is also what onLogOut writes, so both states read the same.
        return app_prefs.getString("is_referal_code_used", "No");
    }

    public void putIsReferralCodeDialogDisabled(boolean isReferralCodeDialogDisabled) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean("is_referral_code_dialog_disabled", isReferralCodeDialogDisabled);
        edit.commit();
    }

    public boolean getIsReferralCodeDialogDisabled() {
        return app_prefs.getBoolean("is_referral_code_dialog_disabled", false);
    }

    public void putIsVideo(String isVideo) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString("is_video", isVideo);
        edit.commit();
    }

    public String getIsVideo() {
        return app_prefs.getString("is_video", "No");
    }

    public void putCityFromLatLng(String cityFromLatLng) {
        SharedPreferences.Editor edit = app_prefs.edit();
        // Stored under get_city_from_lat_lng, separate from the city key written by putCity, so
        // the two values can differ.
        edit.putString("get_city_from_lat_lng", cityFromLatLng);
        edit.commit();
    }

    public String getCityFromLatLng() {
        return app_prefs.getString("get_city_from_lat_lng", "");
    }

    public void putShowLocationDialog(boolean showLocationDialog) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean("show_location_dialog", showLocationDialog);
        edit.commit();
    }

    public boolean getShowLocationDialog() {
        // Defaults to true, and onLogOut writes true back, so the location dialog is offered again
        // after logout.
        return app_prefs.getBoolean("show_location_dialog", true);
    }

    /**
     * Each call below commits on its own, so the reset is 26 separate synchronous writes rather
     * than one, and a process stopped partway leaves some fields reset and others not. Every value
     * written equals its getter's default, so each getter then returns what it would on a fresh
     * install.
     */
    public void onLogOut() {
        putIsLogin(false);
        putUserId("");
        putDeviceType("");
        putMobileNumber("");
        // putPassword ignores its argument, so the empty string has no effect here; the key is
        // removed instead.
        putPassword("");
        putName("");
        putUserName("");
        putUserEmail("");
        putBirthdate("");
        putGender("");
        putAge("");
        putImage("");
        putResidentCity("");
        putCity("");
        putState("");
        putCountry("");
        putLoginType("");
        putIsFacebook("");
        putFBID("");
        // "No" rather than empty, so getIsVerified reads as on a fresh install.
        putIsVerified("No");
        putReferalCode("");
        putIsReferralCodeUsed("No");
        putIsVideo("No");
        putCityFromLatLng("");
        // Clearing this flag means the referral code dialog is no longer suppressed for the next
        // user.
        putIsReferralCodeDialogDisabled(false);
        putShowLocationDialog(true);
    }
}
