/*
 * Converts the "order" array into BusinessDaiJieDanVo objects: org.json extracts the array as text
 * and fastjson maps each element by property name.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.BusinessDaiJieDanVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiJieDanParser extends BaseParser<List<BusinessDaiJieDanVo>> {

	@Override
	public List<BusinessDaiJieDanVo> parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// A missing "order" key throws JSONException before fastjson runs.
		String order = jsonObject.getString("order");
		List<BusinessDaiJieDanVo> list = JSON.parseArray(order, BusinessDaiJieDanVo.class);
		return list;
	}

}
