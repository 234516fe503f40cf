/*
 * Turns a server reply into a BusinessDaiQuXiaoDetailVo by reading four string fields from the
 * nested "daiquxiao" object.
 */
package com.obtara.parser;

import com.obtara.vo.BusinessDaiQuXiaoDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiQuXiaoDetailParser extends BaseParser<BusinessDaiQuXiaoDetailVo> {

	@Override
	public BusinessDaiQuXiaoDetailVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// getJSONObject and getString throw JSONException when a key is absent, so one missing
		// field fails the whole parse instead of leaving a null.
		JSONObject jsonObject2 = jsonObject.getJSONObject("daiquxiao");
		
		String username = jsonObject2.getString("username");
		String phone = jsonObject2.getString("phone");
		String cancel = jsonObject2.getString("cancel");
		String chepai = jsonObject2.getString("chepai");
		
		// The constructor takes chepai before cancel, the reverse of the read order. Both are
		// strings, so a swap would not be caught.
		BusinessDaiQuXiaoDetailVo businessDaiQuXiaoDetailVo = new BusinessDaiQuXiaoDetailVo(username, phone, chepai, cancel);
		return businessDaiQuXiaoDetailVo;
	}

}
