/*
 * Turns the "order" array of a response into a list of BusinessDaiFuKuanVo. org.json re-serializes
 * the array as text, and fastjson binds each element.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.BusinessDaiFuKuanVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiFuKuanParser extends BaseParser<List<BusinessDaiFuKuanVo>> {

	@Override
	public List<BusinessDaiFuKuanVo> parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String order = jsonObject.getString("order");
		// Malformed array text fails with fastjson's unchecked exception, not the declared
		// org.json JSONException.
		List<BusinessDaiFuKuanVo> list = JSON.parseArray(order, BusinessDaiFuKuanVo.class);
		return list;
	}

}
