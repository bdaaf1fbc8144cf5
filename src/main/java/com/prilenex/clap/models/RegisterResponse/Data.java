package com.prilenex.clap.models.RegisterResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user: the profile fields plus the referral and tutorial flags.
 */
public class Data extends com.prilenex.clap.models.GetUserProfileResponse.Data{

	@SerializedName("referral_code")
	private String referralCode;

	@SerializedName("is_referral_code_used")
	private String isReferralCodeUsed;

	@SerializedName("is_video")
	private String isVideo;

	public String getReferralCode(){
		return referralCode;
	}

	public String getIsReferralCodeUsed(){
		return isReferralCodeUsed;
	}

	public String getIsVideo(){
		return isVideo;
	}
}
