/*
 * Parses a JSON reply and returns a UserInfo holding the "mark" string taken from the reply's
 * nested "userinfo" object.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessDaiQuXiaoParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		// Throws JSONException when "userinfo" is absent or is not an object.
		JSONObject userinfo=object.getJSONObject("userinfo");
		UserInfo userInfo=new UserInfo(userinfo.getString("mark"));
		return userInfo;
	}

}
