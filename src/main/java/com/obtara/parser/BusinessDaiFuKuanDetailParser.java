/*
 * Extracts "orderdetail" as JSON text and lets fastjson bind it to BusinessDaiFuKuanDetailVo by
 * property name, so the fields read come from that class rather than from a key list here.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.BusinessDaiFuKuanDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiFuKuanDetailParser extends BaseParser<BusinessDaiFuKuanDetailVo> {

	@Override
	public BusinessDaiFuKuanDetailVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// getString on a nested object returns its serialized JSON, which fastjson parses next.
		String string = jsonObject.getString("orderdetail");
		BusinessDaiFuKuanDetailVo parseObject = JSON.parseObject(string, BusinessDaiFuKuanDetailVo.class);
		return parseObject;
	}
}
