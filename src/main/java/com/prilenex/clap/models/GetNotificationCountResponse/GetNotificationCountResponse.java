/*
 * The "count" key maps to a single Count object next to the inherited status and message; it is
 * null if missing.
 */
package com.prilenex.clap.models.GetNotificationCountResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

public class GetNotificationCountResponse extends GeneralResponse{

	@SerializedName("count")
	private Count count;

	public Count getCount(){
		return count;
	}
}
