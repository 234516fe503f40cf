package com.obtara.parser;

import com.obtara.vo.UserMessageVo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser<UserMessageVo>{

	@Override
	public UserMessageVo parseJSON(String json) throws JSONException {
		JSONObject jasonOne = new JSONObject(json);
		// Capitalised "UserInfo". Both userid and username are required, and a missing one throws
		// JSONException.
		JSONObject jsonTwle = jasonOne.getJSONObject("UserInfo");

		String userid = jsonTwle.getString("userid");
		String username = jsonTwle.getString("username");
		
		UserMessageVo userMessageVo = new UserMessageVo(userid,username);
		return userMessageVo;
	}

}
