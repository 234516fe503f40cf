package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserDaiFuKaunDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDaiFuKuanDetailParser extends BaseParser<UserDaiFuKaunDetailVo> {

	@Override
	public UserDaiFuKaunDetailVo parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		// orderdetail is taken as JSON text and bound by fastjson; a missing key throws
		// JSONException first.
		String orderdetail=object.getString("orderdetail");
		
		UserDaiFuKaunDetailVo userDaiFuKuanDetailVo=JSON.parseObject(orderdetail, UserDaiFuKaunDetailVo.class);
		return userDaiFuKuanDetailVo;
	}

}
