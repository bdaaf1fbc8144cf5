package com.prilenex.clap.models.GetFollowersResponse;

/**
 * A follower; same keys as the search lists' DataListItem.
 */
public class DataListItem extends com.prilenex.clap.models.GetRandomFriendResponse.DataListItem{
}
