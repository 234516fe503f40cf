/*
 * Reads the "userinfo" value as text and binds it to a UserInfo with fastjson, returning whatever
 * fields match.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderTwoParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// Uses the same "userinfo" key as PlaceOrderParser but binds it as one object, so an array
		// here would not fit.
		String string = jsonObject.getString("userinfo");
		// A missing "userinfo" key throws JSONException before fastjson runs.
		UserInfo parseObject = JSON.parseObject(string, UserInfo.class);
		return parseObject;
	}

}
