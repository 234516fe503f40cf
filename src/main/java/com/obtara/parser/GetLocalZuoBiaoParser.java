/*
 * Extracts the "zuobiao" object as JSON text and binds it to a GetLocalZuoBiaoVo with fastjson by
 * property name.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.GetLocalZuoBiaoVo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocalZuoBiaoParser extends BaseParser<GetLocalZuoBiaoVo>{

	@Override
	public GetLocalZuoBiaoVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String string = jsonObject.getString("zuobiao");
		// Malformed text raises fastjson's unchecked exception rather than the declared
		// JSONException.
		GetLocalZuoBiaoVo parseObject = JSON.parseObject(string, GetLocalZuoBiaoVo.class);
		return parseObject;
	}

}
