/*
 * Turns a JSON reply into a list of UserDaiBaoJiaOrderVo. It reads the "order" member with
 * org.json and lets fastjson parse it as an array.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserDaiBaoJiaOrderVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDaiBaoJiaOrderParser extends BaseParser<List<UserDaiBaoJiaOrderVo>> {

	@Override
	public List<UserDaiBaoJiaOrderVo> parseJSON(String jsonString)
			throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		// Throws JSONException when "order" is absent, so no partial list is returned.
		String order=object.getString("order");
		List<UserDaiBaoJiaOrderVo> userDaiBaoJiaOrderVos=JSON.parseArray(order, UserDaiBaoJiaOrderVo.class);
		return userDaiBaoJiaOrderVos;
	}

}
