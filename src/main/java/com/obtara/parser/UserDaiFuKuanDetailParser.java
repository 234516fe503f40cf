/*
 * Turns a JSON reply into one UserDaiFuKuanDetailVo. The "orderdetail" member is read as text with
 * org.json, and fastjson maps it onto the value object.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserDaiFuKuanDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDaiFuKuanDetailParser extends BaseParser<UserDaiFuKuanDetailVo> {

	@Override
	public UserDaiFuKuanDetailVo parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		String orderdetail=object.getString("orderdetail");
		
		// fastjson fills the object's properties from the matching keys in that text.
		UserDaiFuKuanDetailVo userDaiFuKuanDetailVo=JSON.parseObject(orderdetail, UserDaiFuKuanDetailVo.class);
		return userDaiFuKuanDetailVo;
	}

}
