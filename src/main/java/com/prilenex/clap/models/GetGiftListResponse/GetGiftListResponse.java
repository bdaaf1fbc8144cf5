package com.prilenex.clap.models.GetGiftListResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

import java.util.List;

/**
 * A hashtag's gifts and, in user, the asking user's own standing (empty when unranked).
 */
public class GetGiftListResponse extends GeneralResponse{

	@SerializedName("gift")
	private List<GiftItem> gift;

	@SerializedName("user")
	private List<UserItem> user;

	public List<GiftItem> getGift(){
		return gift;
	}

	public List<UserItem> getUser(){
		return user;
	}
}
