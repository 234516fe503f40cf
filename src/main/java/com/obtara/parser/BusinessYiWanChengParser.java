/*
 * Maps the "order" array of a response to a list of BusinessAllOrderVo, with org.json extracting
 * the array text and fastjson binding each element.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.BusinessAllOrderVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessYiWanChengParser extends BaseParser<List<BusinessAllOrderVo>> {

	@Override
	public List<BusinessAllOrderVo> parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String orderString = jsonObject.getString("order");
		// Fields are matched by property name, and JSON keys with no matching property are
		// skipped.
		List<BusinessAllOrderVo> orderVos = JSON.parseArray(orderString, BusinessAllOrderVo.class);
		return orderVos;
	}

}
