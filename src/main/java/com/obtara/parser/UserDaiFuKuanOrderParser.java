/*
 * Turns a JSON reply into a list of UserDaiFuKuanOrderVo. org.json extracts the "order" member,
 * and fastjson parses it as an array of that type.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserDaiFuKuanOrderVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDaiFuKuanOrderParser extends BaseParser<List<UserDaiFuKuanOrderVo>> {

	@Override
	public List<UserDaiFuKuanOrderVo> parseJSON(String jsonString)
			throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		//订单集合
		String order=object.getString("order");
		// There is one UserDaiFuKuanOrderVo per array element, in the array's order.
		List<UserDaiFuKuanOrderVo> userDaiFuKuanOrderVo=JSON.parseArray(order, UserDaiFuKuanOrderVo.class);
		return userDaiFuKuanOrderVo;
	}

}
