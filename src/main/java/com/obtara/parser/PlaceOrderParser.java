package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderParser extends BaseParser<List<UserInfo>>{
	
	@Override
	public List<UserInfo> parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// "userinfo" must be an array here, while PlaceOrderTwoParser reads the same key as a
		// single object.
		String string = jsonObject.getString("userinfo");
		List<UserInfo> list = JSON.parseArray(string, UserInfo.class);
		return list;
	}

}
