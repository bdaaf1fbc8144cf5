package com.prilenex.clap.models.GetUserProfileResponse;

/**
 * The opponent of a profile challenge; same keys as the challenge feed's User.
 */
public class User extends com.prilenex.clap.models.GetChallengeResponse.User{
}
