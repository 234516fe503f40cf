/*
 * Extracts the "jutichexing" value as JSON text and binds it to one CarJuTiCheXingVo with
 * fastjson.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.CarJuTiCheXingVo;

import org.json.JSONException;
import org.json.JSONObject;

public class CarJuTiCheXingParser extends BaseParser<CarJuTiCheXingVo> {

	@Override
	public CarJuTiCheXingVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// The local names reuse "chexinglist", but the key read here is "jutichexing".
		String cheXingList = jsonObject.getString("jutichexing");
		CarJuTiCheXingVo chexinglist = JSON.parseObject(cheXingList, CarJuTiCheXingVo.class);
		return chexinglist;
	}

}
