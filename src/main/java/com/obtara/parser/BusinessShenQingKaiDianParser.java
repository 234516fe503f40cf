/*
 * Returns the "mark" value from the lowercase "userinfo" object wrapped in a UserInfo; no other
 * field is read.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessShenQingKaiDianParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// getJSONObject throws JSONException when "userinfo" is absent or not an object.
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("userinfo");

		// 返回码
		String mark = jsonObjectDetail.getString("mark");
		
		
		UserInfo userInfo = new UserInfo(mark);

		return userInfo;
	}

}
