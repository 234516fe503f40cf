/*
 * Parses a JSON reply and wraps the "mark" string from its nested "userinfo" object in a UserInfo.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCancelOrderParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String jsonString) throws JSONException {
		JSONObject jsonObject=new JSONObject(jsonString);
		JSONObject userinfo=jsonObject.getJSONObject("userinfo");
		// getString throws JSONException when "mark" is missing.
		UserInfo info=new UserInfo(userinfo.getString("mark"));
		return info;
	}

}
