/*
 * Here "DataList" holds a single object, not a list, and Gson reads it into DataList next to
 * status and message.
 */
package com.prilenex.clap.models.GetClapTotalPointResponse;

import com.google.gson.annotations.SerializedName;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;

public class GetClapTotalPointResponse extends GeneralResponse{

	@SerializedName("DataList")
	private DataList dataList;

	public DataList getDataList(){
		return dataList;
	}
}
