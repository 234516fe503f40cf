/*
 * Returns the "mark" string from the capitalized "UserInfo" object wrapped in a UserInfo.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser extends BaseParser<UserInfo>{

	
	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		// getJSONObject throws when "UserInfo" is absent or holds a non-object value.
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("UserInfo");
		
		String mark = jsonObjectDetail.getString("mark");
		UserInfo userInfo = new UserInfo(mark);
		return userInfo;
	}

	


}
