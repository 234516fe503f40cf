/*
 * Turns a JSON reply into a list of UserDaiQuXiaoOrderVo. org.json extracts the "order" member,
 * and fastjson parses it as an array of that type.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserDaiQuXiaoOrderVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDaiQuXiaoParser extends BaseParser<List<UserDaiQuXiaoOrderVo>> {

	@Override
	public List<UserDaiQuXiaoOrderVo> parseJSON(String jsonString)
			throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		//订单集合
		String order=object.getString("order");
		// There is one UserDaiQuXiaoOrderVo per array element, in the array's order.
		List<UserDaiQuXiaoOrderVo> userDaiQuXiaoOrderVos=JSON.parseArray(order, UserDaiQuXiaoOrderVo.class);
		return userDaiQuXiaoOrderVos;
	}

}
