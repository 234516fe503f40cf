/*
 * Turns a JSON reply into a list of UserAllOrderVo. The "order" member is read with org.json, and
 * fastjson parses it as an array of that type.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserAllOrderVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAllOrderParser extends BaseParser<List<UserAllOrderVo>> {

	@Override
	public List<UserAllOrderVo> parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		//订单集合
		String order=object.getString("order");
		// Each array element becomes one UserAllOrderVo, kept in array order.
		List<UserAllOrderVo> userAllOrderVos=JSON.parseArray(order, UserAllOrderVo.class);
		return userAllOrderVos;
	}

}
