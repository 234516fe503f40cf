/*
 * Parses a JSON reply and returns a UserInfo holding the "mark" string from its nested "userinfo"
 * object.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPingJiaParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String jsonString) throws JSONException {
		JSONObject jsonObject=new JSONObject(jsonString);
		JSONObject userinfo=jsonObject.getJSONObject("userinfo");
		// Throws JSONException when "mark" is missing.
		UserInfo info=new UserInfo(userinfo.getString("mark"));
		return info;
	}

}
