package com.prilenex.clap.models.SearchMyFriendResponse;

/**
 * A friend found to challenge; same keys as the search lists' DataListItem.
 */
public class DataItem extends com.prilenex.clap.models.GetRandomFriendResponse.DataListItem{
}
