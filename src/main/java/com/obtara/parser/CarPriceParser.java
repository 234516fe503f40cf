/*
 * Binds the object under "price" to a CarPriceVo by property name with fastjson.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.CarPriceVo;

import org.json.JSONException;
import org.json.JSONObject;

public class CarPriceParser extends BaseParser<CarPriceVo>{

	@Override
	public CarPriceVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// getString re-serializes the nested object so fastjson can parse it.
		String string = jsonObject.getString("price");
		CarPriceVo parseObject = JSON.parseObject(string, CarPriceVo.class);
		return parseObject;
	}

}
