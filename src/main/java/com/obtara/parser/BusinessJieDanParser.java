/*
 * Pulls the status string "mark" out of the lowercase "userinfo" object and wraps it in a
 * UserInfo.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessJieDanParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("userinfo");
		
		// mark stays text, so "1" and "01" remain distinct values for callers.
		String mark = jsonObjectDetail.getString("mark");
		UserInfo userInfo = new UserInfo(mark);
		return userInfo;
	}

}
