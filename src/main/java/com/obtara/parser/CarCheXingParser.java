/*
 * Extracts the "chexinglist" value as JSON text and binds it to a single CarCheXingVo with
 * fastjson.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.CarCheXingVo;

import org.json.JSONException;
import org.json.JSONObject;

public class CarCheXingParser extends BaseParser<CarCheXingVo>{

	@Override
	public CarCheXingVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// An absent "chexinglist" key throws JSONException before any binding.
		String cheXingList = jsonObject.getString("chexinglist");
		CarCheXingVo chexinglist = JSON.parseObject(cheXingList, CarCheXingVo.class);
		return chexinglist;
	}

}
