/*
 * Wraps the "mark" string from the "userinfo" object in a UserInfo and ignores the rest of the
 * response.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessWritePriceParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject jsonObjectUserinfo = jsonObject.getJSONObject("userinfo");
		
		// Lookups are case-sensitive, so a body keyed "UserInfo" fails here.
		String mark = jsonObjectUserinfo.getString("mark");
		UserInfo userInfo = new UserInfo(mark);
		return userInfo;
	}

}
