/*
 * Turns the "car" array of a response into a list of CarNameVo via fastjson, after org.json
 * isolates it as text.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.CarNameVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarNameParser extends BaseParser<List<CarNameVo>> {

	@Override
	public List<CarNameVo> parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String string = jsonObject.getString("car");
		// parseArray expects a JSON array, and an object under "car" fails there.
		List<CarNameVo> list = JSON.parseArray(string, CarNameVo.class);
		return list;
	}

}
