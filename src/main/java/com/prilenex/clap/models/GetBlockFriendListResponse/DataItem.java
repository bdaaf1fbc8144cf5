package com.prilenex.clap.models.GetBlockFriendListResponse;

/**
 * A blocked user; same keys as the challenge feed's User.
 */
public class DataItem extends com.prilenex.clap.models.GetChallengeResponse.User{
}
