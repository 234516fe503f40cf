/*
 * Wraps the "mark" string of the lowercase "userinfo" object in a UserInfo, matching the sample
 * body above.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectHasOrderParser extends BaseParser<UserInfo> {

	/**
	 * 
	 * {
		  "userinfo": {
		    "mark": "6"
		  }
		}*/
	
	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("userinfo");
		
		// The mark comes back as text, for example "6", so callers must compare it as a string.
		String mark = jsonObjectDetail.getString("mark");
		UserInfo userInfo = new UserInfo(mark);
		return userInfo;
	}

}
