/*
 * Turns a JSON reply into one UserAllOrderDetailVo. org.json pulls out the "order" member, and
 * fastjson then maps that text onto the value object's fields.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserAllOrderDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAllOrderDetailParser extends BaseParser<UserAllOrderDetailVo> {

	@Override
	public UserAllOrderDetailVo parseJSON(String jsonString)
			throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		// A missing "order" key throws JSONException before fastjson is reached.
		String order=object.getString("order");
		UserAllOrderDetailVo userAllOrderDetailVo=JSON.parseObject(order, UserAllOrderDetailVo.class);
		return userAllOrderDetailVo;
		
	}

}
