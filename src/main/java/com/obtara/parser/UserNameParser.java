/*
 * Reads the "username" string from the nested "name" object of a JSON reply and returns it wrapped
 * in a UserNameVo.
 */
package com.obtara.parser;

import com.obtara.vo.UserNameVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNameParser extends BaseParser<UserNameVo> {

	@Override
	public UserNameVo parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		// A missing or non-object "name" throws JSONException.
		JSONObject user=object.getJSONObject("name");
		UserNameVo nameVo=new UserNameVo(user.getString("username"));
		return nameVo;
	}

}
