/*
 * Keeps values in static fields so that screens can pass a picked user, a challenge, an opponent
 * or an image path to one another without going through intents. No value belongs to an instance,
 * so a write made on one screen is seen by every later read until something overwrites it. String
 * fields start as empty strings, not null. mainActivity, selectedChallenge and userProfileModel
 * start as null and stay null until other code sets them. Of the three value groups, only
 * ChallengeTopics has a reset; the other two keep their last values until each setter is called
 * again.
 */
package com.prilenex.clap.harm;

import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.models.GetChallengeListResponse.DataListItem;
import com.prilenex.clap.models.GetUserProfileResponse.Data;

/**
 * State that one screen hands on to the next while the app runs.
 */
public class Manager {

    /**
     * Stays empty until the push service answers; MyApplication's background request stores the
     * token on the main thread and leaves this empty if that request throws.
     */
    private static String deviceToken = "";
    /**
     * Null until setUserProfileModel is called, so getUserProfileModel returns null before then.
     */
    private static Data userProfileModel;

    /**
     * Has no setter; other code assigns it directly, and it reads as null until then.
     */
    public static MainActivity mainActivity;
    /**
     * Both IDs default to "", so a read before any selection gives an empty string rather than
     * null.
     */
    public static String selectedUserIDForProfile = "";
    public static String selectedUserChallengeID = "";
    public static DataListItem selectedChallenge;

    /**
     * Each flag is separate from the others, so nothing here stops two of them being true at once,
     * and each stays set until code clears it.
     */
    public static boolean isUserChallengedFromUserProfile = false;
    public static boolean isUserChallengedFromSearchUser = false;
    public static boolean isUserChallengedFromNotification = false;
    public static boolean isUserChallengedFromRandomChallenge = false;
    public static boolean isUserSearchFromOpponentChooseScreen = false;

    public static String getDeviceToken() { return deviceToken; }
    public static void setDeviceToken(String deviceToken) { Manager.deviceToken = deviceToken; }

    public static Data getUserProfileModel() { return userProfileModel; }
    public static void setUserProfileModel(Data userProfileModel) { Manager.userProfileModel = userProfileModel; }

    // The challenge being made: photo, topic, opponent and whether the topic takes a location
    public static class ChallengeTopics {
        /**
         * All four are Strings, isLocation included, so each holds whatever text the caller
         * stored.
         */
        private static String image_path = "";
        private static String challange_id = "";
        private static String friend_id = "";
        private static String isLocation = "";

        public static String getImage_path() { return image_path; }
        public static void setImage_path(String image_path) { ChallengeTopics.image_path = image_path; }
        public static String getChallange_id() { return challange_id; }
        public static void setChallange_id(String challange_id) { ChallengeTopics.challange_id = challange_id; }
        public static String getFriend_id() { return friend_id; }
        public static void setFriend_id(String friend_id) { ChallengeTopics.friend_id = friend_id; }
        public static String getIsLocation() { return isLocation; }
        public static void setIsLocation(String isLocation) { ChallengeTopics.isLocation = isLocation; }

        /**
         * Puts all four fields back to the same empty defaults they started with.
         */
        public static void clearAll() {
            image_path = "";
            challange_id = "";
            friend_id = "";
            isLocation = "";
        }
    }

    // The opponent picked on the search screen
    public static class ChallengeUserSearch {
        /**
         * This group has no reset, unlike ChallengeTopics, so the last picked opponent stays until
         * it is overwritten.
         */
        private static String user_id = "";
        private static String username = "";
        private static String image_path = "";

        public static String getUser_id() { return user_id; }
        public static void setUser_id(String user_id) { ChallengeUserSearch.user_id = user_id; }
        public static String getUsername() { return username; }
        public static void setUsername(String username) { ChallengeUserSearch.username = username; }
        public static String getImage_path() { return image_path; }
        public static void setImage_path(String image_path) { ChallengeUserSearch.image_path = image_path; }
    }

    // The challenge accepted from a notification, answered on AcceptChallengeFromNotificationActivity
    public static class AcceptChallengeFromNotificationData {
        /**
         * Each field keeps the last value set for it, so any field that is not set again for a
         * later notification still holds the earlier notification's value.
         */
        private static String user_challenge_id = "";
        private static String user_id = "";
        private static String username = "";
        private static String user_city = "";
        private static String image = "";
        private static String challenge_topic = "";
        private static String challenge_topic_image = "";
        private static String challenge_image = "";

        public static String getUser_challenge_id() { return user_challenge_id; }
        public static void setUser_challenge_id(String user_challenge_id) { AcceptChallengeFromNotificationData.user_challenge_id = user_challenge_id; }
        public static String getUser_id() { return user_id; }
        public static void setUser_id(String user_id) { AcceptChallengeFromNotificationData.user_id = user_id; }
        public static String getUsername() { return username; }
        public static void setUsername(String username) { AcceptChallengeFromNotificationData.username = username; }
        public static String getUser_city() { return user_city; }
        public static void setUser_city(String user_city) { AcceptChallengeFromNotificationData.user_city = user_city; }
        public static String getImage() { return image; }
        public static void setImage(String image) { AcceptChallengeFromNotificationData.image = image; }
        public static String getChallenge_topic() { return challenge_topic; }
        public static void setChallenge_topic(String challenge_topic) { AcceptChallengeFromNotificationData.challenge_topic = challenge_topic; }
        public static String getChallenge_topic_image() { return challenge_topic_image; }
        public static void setChallenge_topic_image(String challenge_topic_image) { AcceptChallengeFromNotificationData.challenge_topic_image = challenge_topic_image; }
        public static String getChallenge_image() { return challenge_image; }
        public static void setChallenge_image(String challenge_image) { AcceptChallengeFromNotificationData.challenge_image = challenge_image; }
    }
}
