/*
 * Reads userid and username from the capitalized "UserInfo" object of a response into a
 * UserMessageVo.
 */
package com.obtara.parser;

import com.obtara.vo.UserMessageVo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser<UserMessageVo>{

	@Override
	public UserMessageVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("UserInfo");

		// getString coerces non-string values, so a numeric id 42 arrives as "42"; a missing key
		// throws JSONException.
		String userid = jsonObjectDetail.getString("userid");
		String username = jsonObjectDetail.getString("username");
		
		UserMessageVo userMessageVo = new UserMessageVo(userid,username);
		return userMessageVo;
	}

}
