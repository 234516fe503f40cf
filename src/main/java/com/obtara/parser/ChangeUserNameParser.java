/*
 * Reads the "mark" string from the capitalized "UserInfo" object and returns it wrapped in a
 * UserInfo.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserNameParser extends BaseParser<UserInfo> {
	/*
	 * {
        "UserInfo":{
                "mark":"0"
          }
		}*/
	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("UserInfo");
		
		// mark stays a string such as "0", and callers compare it as text.
		String mark = jsonObjectDetail.getString("mark");
		UserInfo userInfo = new UserInfo(mark);
		return userInfo;
	}

}
