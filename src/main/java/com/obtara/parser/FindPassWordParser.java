/*
 * Wraps the "mark" string from the capitalized "UserInfo" object in a UserInfo and reads nothing
 * else.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordParser extends BaseParser<UserInfo>{

	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		// A missing or differently cased "UserInfo" key throws JSONException.
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("UserInfo");

		// 返回码
		String mark = jsonObjectDetail.getString("mark");
		UserInfo userInfo = new UserInfo(mark);

		return userInfo;
	}

}
