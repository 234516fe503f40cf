/*
 * Reads the "orderdetail" object and passes seven string fields to the BusinessDaiJieDanDetailVo
 * constructor. The JSON key "userlocal" becomes its local argument.
 */
package com.obtara.parser;

import com.obtara.vo.BusinessDaiJieDanDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiJieDanDetailParser extends BaseParser<BusinessDaiJieDanDetailVo> {

	@Override
	public BusinessDaiJieDanDetailVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("orderdetail");
		
		// Each getString throws when its key is missing. A non-string value comes back as its
		// text, so the number 138 becomes "138".
		String username = jsonObjectDetail.getString("username");
		String phone = jsonObjectDetail.getString("phone");
		String orderfenlei = jsonObjectDetail.getString("orderfenlei");
		String chepai = jsonObjectDetail.getString("chepai");
		String carstatus = jsonObjectDetail.getString("carstatus");
		String remark = jsonObjectDetail.getString("remark");
		String local = jsonObjectDetail.getString("userlocal");
		
		BusinessDaiJieDanDetailVo daiJieDanDetailVo = new BusinessDaiJieDanDetailVo(username, phone, orderfenlei, chepai, carstatus, remark, local);
		return daiJieDanDetailVo;
	}

}
