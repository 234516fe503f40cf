/*
 * Pulls only the "mark" string out of a reply's "userinfo" object and wraps it in a new UserInfo.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryOrderParser extends BaseParser<UserInfo>{

	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		// Lowercase "userinfo"; only "mark" is read.
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("userinfo");
		
		// If "userinfo" or "mark" is absent, a JSONException leaves parseJSON instead of a
		// UserInfo with a null mark.
		String mark = jsonObjectDetail.getString("mark");
		UserInfo userInfo = new UserInfo(mark);
		return userInfo;
	}

}
