/*
 * Wraps the "mark" string of the capitalized "UserInfo" object in a UserInfo, as in the sample
 * body shown above.
 */
package com.obtara.parser;

import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneParser extends BaseParser<UserInfo> {

	/*{
        "UserInfo":{
                "mark":"4"
         }
        }*/
	
	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		// This key is case-sensitive: a response using lowercase "userinfo" throws JSONException
		// here.
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("UserInfo");

		// 返回码
		String mark = jsonObjectDetail.getString("mark");
		UserInfo userInfo = new UserInfo(mark);

		return userInfo;
	}

}
