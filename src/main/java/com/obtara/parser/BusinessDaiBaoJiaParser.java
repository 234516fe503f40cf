/*
 * Turns a server reply whose "order" field holds an array of objects into a list of
 * BusinessDaiBaoJiaVo.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.BusinessDaiBaoJiaVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiBaoJiaParser extends BaseParser<List<BusinessDaiBaoJiaVo>>{

	@Override
	public List<BusinessDaiBaoJiaVo> parseJSON(String json) throws JSONException {
		// If the "order" key is missing, getString throws the JSONException that parseJSON
		// declares.
		JSONObject jsonObject = new JSONObject(json);
		// The "order" value is taken as raw JSON text. Fastjson then maps each array element onto
		// BusinessDaiBaoJiaVo by field name.
		String order = jsonObject.getString("order");
		List<BusinessDaiBaoJiaVo> list = JSON.parseArray(order, BusinessDaiBaoJiaVo.class);
		return list;
	}

}
