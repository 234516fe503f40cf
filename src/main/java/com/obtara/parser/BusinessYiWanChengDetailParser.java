/*
 * Binds the single object under "order" to BusinessYiWanChengDetailVo with fastjson. Other parsers
 * read "order" as an array, so this one needs a response where that key holds an object.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.BusinessYiWanChengDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessYiWanChengDetailParser extends BaseParser<BusinessYiWanChengDetailVo> {

	@Override
	public BusinessYiWanChengDetailVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// The object is re-serialized to JSON text here so that fastjson can parse it.
		String string = jsonObject.getString("order");
		BusinessYiWanChengDetailVo parseObject = JSON.parseObject(string, BusinessYiWanChengDetailVo.class);
		return parseObject;
	}

}
