/*
 * Declares the server endpoints as a Retrofit interface: Retrofit generates the implementation,
 * and each method returns a Call that does nothing until the caller runs execute or enqueue. After
 * that, the converter the Retrofit instance is built with turns the body into the declared
 * response type. Paths are relative and resolve against that instance's base URL. Most endpoints
 * post form fields; three send multipart bodies with an image part, and only the challenge list
 * uses a parameterless GET. Several endpoints share a response class, such as RegisterResponse for
 * login, registration, referral and profile calls, so that one model must fit every one of those
 * replies.
 */
package com.prilenex.clap.retrofit;

import com.prilenex.clap.models.BlockFriendResponse.BlockFriendResponse;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.models.GetAllNotificationResponse.GetAllNotificationResponse;
import com.prilenex.clap.models.GetBlockFriendListResponse.GetBlockFriendListResponse;
import com.prilenex.clap.models.GetChallengeListResponse.GetChallengeListResponse;
import com.prilenex.clap.models.GetChallengeResponse.GetChallengeResponse;
import com.prilenex.clap.models.GetClapTotalPointResponse.GetClapTotalPointResponse;
import com.prilenex.clap.models.GetFollowersResponse.GetFollowers;
import com.prilenex.clap.models.GetGiftListResponse.GetGiftListResponse;
import com.prilenex.clap.models.GetGiftResponse.GetGiftResponse;
import com.prilenex.clap.models.GetLevelResponse.GetLevelResponse;
import com.prilenex.clap.models.GetMyRandomFriendReponse.GetMyRandomFriendReponse;
import com.prilenex.clap.models.GetNotificationCountResponse.GetNotificationCountResponse;
import com.prilenex.clap.models.GetRandomFriendResponse.GetRandomFriendResponse;
import com.prilenex.clap.models.GetTopVoteResponse.GetTopVoteResponse;
import com.prilenex.clap.models.GetUserProfileResponse.GetUserProfileResponse;
import com.prilenex.clap.models.GiveVoteResponse.GiveVoteResponse;
import com.prilenex.clap.models.RegisterResponse.RegisterResponse;
import com.prilenex.clap.models.SearchMyFriendResponse.SearchMyFriendResponse;
import com.prilenex.clap.models.UserChallengeResponse.UserChallengeResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {

    //register.php
    @FormUrlEncoded
    @POST("register.php")
    Call<RegisterResponse> callRegisterAPI(
            @Field("first_name") String first_name,
            @Field("username") String username,
            @Field("email") String email,
            @Field("password") String password,
            @Field("resident_city") String resident_city,
            @Field("login_type") String login_type,
            @Field("device_id") String device_id,
            @Field("device_type") String device_type,
            @Field("city") String city,
            @Field("state") String state,
            @Field("country") String country);

    //login.php
    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> callLoginAPI(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device_id") String device_id,
            @Field("device_type") String device_type);

    //fblogin.php
    @FormUrlEncoded
    @POST("fblogin.php")
    Call<RegisterResponse> callFBLoginAPI(
            @Field("first_name") String first_name,
            @Field("email") String email,
            @Field("image") String image,
            @Field("fbid") String fbid,
            @Field("device_id") String device_id,
            @Field("device_type") String device_type);

    //check_username.php
    @FormUrlEncoded
    @POST("check_username.php")
    Call<GeneralResponse> callCheckUsernameAPI(
            @Field("username") String username);

    //get_challange_list.php
    @GET("get_challange_list.php")
    Call<GetChallengeListResponse> callGetChallengeListAPI();

    //user_challange.php
    @Multipart
    @POST("user_challange.php")
    Call<UserChallengeResponse> callUserChallengeAPI(
            @Part("Challange_id") RequestBody Challange_id,
            @Part("user_id") RequestBody user_id,
            @Part("friend_id") RequestBody friend_id,
            @Part("img_lat") RequestBody img_lat,
            @Part("img_long") RequestBody img_long,
            @Part("img_address") RequestBody img_address,
            @Part MultipartBody.Part challange_image);

    //challange_image_update.php
    @Multipart
    @POST("challange_image_update.php")
    Call<UserChallengeResponse> callReplyToChallengeAPI(
            @Part("user_challange_id") RequestBody user_challange_id,
            @Part("user_id") RequestBody user_id,
            @Part("friend_id") RequestBody friend_id,
            @Part("randomchallange") RequestBody randomchallange,
            @Part("replay_img_lat") RequestBody replay_img_lat,
            @Part("replay_img_long") RequestBody replay_img_long,
            @Part("replay_img_address") RequestBody replay_img_address,
            @Part MultipartBody.Part replay_img_url
    );

    //get_my_random_friend.php
    @FormUrlEncoded
    @POST("get_my_random_friend.php")
    Call<GetMyRandomFriendReponse> callGetMyRandomFriendAPI(
            @Field("user_id") String user_id);

    //get_all_friends.php
    @FormUrlEncoded
    @POST("get_all_friends.php")
    Call<SearchMyFriendResponse> callGetAllFriendAPI(
            @Field("user_id") String user_id);

    //get_block_friend_list.php
    @FormUrlEncoded
    @POST("get_block_friend_list.php")
    Call<GetBlockFriendListResponse> callGetBlockFriendListAPI(
            @Field("user_id") String user_id);

    //block_friend.php
    @FormUrlEncoded
    @POST("block_friend.php")
    Call<BlockFriendResponse> callBlockFriendAPI(
            @Field("user_id") String user_id,
            @Field("friend_id") String friend_id);

    //get_gift_list.php
    @FormUrlEncoded
    @POST("get_gift_list.php")
    Call<GetGiftListResponse> callGetGiftListAPI(
            @Field("user_id") String user_id,
            @Field("Challange_id") String Challange_id);

    //get_gift.php
    @FormUrlEncoded
    @POST("get_gift.php")
    Call<GetGiftResponse> callGetGiftAPI(
            @Field("Challange_id") String Challange_id);

    //get_all_notification.php
    @FormUrlEncoded
    @POST("get_all_notification.php")
    Call<GetAllNotificationResponse> callGetAllNotificationAPI(
            @Field("user_id") String user_id);

    //get_notification_count.php
    @FormUrlEncoded
    @POST("get_notification_count.php")
    Call<GetNotificationCountResponse> callGetNotificationCountAPI(
            @Field("user_id") String user_id);

    //search.php
    @FormUrlEncoded
    @POST("search.php")
    Call<GetRandomFriendResponse> callSearchAPI(
            @Field("user_id") String user_id,
            @Field("search") String search);

    //get_random_friend.php
    @FormUrlEncoded
    @POST("get_random_friend.php")
    Call<GetRandomFriendResponse> callGetRandomFriendAPI(
            @Field("user_id") String user_id,
            @Field("type") String type);

    //live_tutorial.php
    @FormUrlEncoded
    @POST("live_tutorial.php")
    Call<RegisterResponse> callLiveTutorialAPI(
            @Field("user_id") String user_id);

    //get_clap_total_point.php
    @FormUrlEncoded
    @POST("get_clap_total_point.php")
    Call<GetClapTotalPointResponse> callGetTotalClapPointAPI(
            @Field("user_id") String user_id);

    //get_level.php
    @FormUrlEncoded
    @POST("get_level.php")
    Call<GetLevelResponse> callGetLevelAPI(
            @Field("user_id") String user_id);

    //get_user_profile.php
    @FormUrlEncoded
    @POST("get_user_profile.php")
    Call<GetUserProfileResponse> callGetUserProfileAPI(
            @Field("user_id") String user_id,
            @Field("optional_id") String optional_id);

    //get_challange_new.php
    @FormUrlEncoded
    @POST("get_challange_new.php")
    Call<GetChallengeResponse> callGetChallengeAPI(
            @Field("user_id") String user_id,
            @Field("user_challange_id") String user_challange_id,
            @Field("Challange_id") String Challange_id
    );

    //get_notification_challange.php
    @FormUrlEncoded
    @POST("get_notification_challange.php")
    Call<GetChallengeResponse> callGetNotificationChallengeAPI(
            @Field("user_id") String user_id,
            @Field("user_challange_id") String user_challange_id
    );

    //get_top_vote.php
    @FormUrlEncoded
    @POST("get_top_vote.php")
    Call<GetTopVoteResponse> callGetTopVoteAPI(
            @Field("user_id") String user_id,
            @Field("Challange_id") String Challange_id,
            @Field("last_rank") String last_rank);

    //give_vote.php
    @FormUrlEncoded
    @POST("give_vote.php")
    Call<GiveVoteResponse> callGiveVoteAPI(
            @Field("user_id") String user_id,
            @Field("user_challange_id") String user_challange_id,
            @Field("challange_owner_id") String challange_owner_id,
            @Field("Challange_id") String Challange_id

    );

    //get_my_followers.php
    @FormUrlEncoded
    @POST("get_my_followers.php")
    Call<GetFollowers> callGetFollowersListAPI(
            @Field("user_id") String user_id);

    //followers.php
    @FormUrlEncoded
    @POST("followers.php")
    Call<GeneralResponse> callFollowrsAPI(
            @Field("user_id") String user_id,
            @Field("follo_id") String follo_id,
            @Field("status") String status);

    //unfollow.php
    @FormUrlEncoded
    @POST("unfollow.php")
    Call<GeneralResponse> callUnfollowAPI(
            @Field("user_id") String user_id,
            @Field("follo_id") String follo_id);

    //search_my_friend.php
    @FormUrlEncoded
    @POST("search_my_friend.php")
    Call<SearchMyFriendResponse> callSearchMyFriendAPI(
            @Field("user_id") String user_id,
            @Field("search") String search
    );

    //use_referral_code.php
    @FormUrlEncoded
    @POST("use_referral_code.php")
    Call<RegisterResponse> callUseReferralCodeAPI(
            @Field("user_id") String user_id,
            @Field("referral_code") String referral_code
    );

    //repot.php
    @FormUrlEncoded
    @POST("repot.php")
    Call<GeneralResponse> callReportChallengeAPI(
            @Field("user_id") String user_id,
            @Field("user_challange_id") String user_challange_id,
            @Field("Challange_id") String Challange_id,
            @Field("reason") String reason
    );

    //forgotPassword.php
    @FormUrlEncoded
    @POST("forgotPassword.php")
    Call<GeneralResponse> callForgetPasswordAPI(
            @Field("email") String email
    );

    //change_password.php
    @FormUrlEncoded
    @POST("change_password.php")
    Call<GeneralResponse> callChangePasswordAPI(
            @Field("user_id") String user_id,
            @Field("old_password") String old_password,
            @Field("new_password") String new_password
    );

    //generate_referral_code.php
    @FormUrlEncoded
    @POST("generate_referral_code.php")
    Call<RegisterResponse> callGenerateReferralCodeAPI(
            @Field("user_id") String user_id
    );

    //use_update_profile.php
    @Multipart
    @POST("use_update_profile.php")
    Call<RegisterResponse> callUseUpdateProfileAPI(
            @Part("user_id") RequestBody user_id,
            @Part MultipartBody.Part image
    );

    //edit_user_profile.php
    @FormUrlEncoded
    @POST("edit_user_profile.php")
    Call<RegisterResponse> callEditUserProfileAPI(
            @Field("user_id") String user_id,
            @Field("first_name") String first_name,
            @Field("age") String age,
            @Field("resident_city") String resident_city,
            @Field("city") String city,
            @Field("state") String state,
            @Field("country") String country,
            @Field("is_facebook") String is_facebook,
            @Field("fbid") String fbid,
            @Field("gender") String gender,
            @Field("username") String username
    );
}
