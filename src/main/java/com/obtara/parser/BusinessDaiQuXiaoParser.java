/*
 * Builds a list of BusinessDaiQuXiaoVo from the "order" array, with org.json isolating the array
 * text and fastjson binding each element by property name.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.BusinessDaiQuXiaoVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiQuXiaoParser extends BaseParser<List<BusinessDaiQuXiaoVo>> {

	@Override
	public List<BusinessDaiQuXiaoVo> parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String order = jsonObject.getString("order");
		// An empty array "[]" yields an empty list rather than an exception.
		List<BusinessDaiQuXiaoVo> list = JSON.parseArray(order, BusinessDaiQuXiaoVo.class);
		return list;
	}

}
