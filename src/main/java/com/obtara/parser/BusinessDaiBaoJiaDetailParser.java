/*
 * Reads the "orderdetail" object of a response into a BusinessDaiBaoJiaDetailVo. It copies seven
 * string fields and four coordinates, the user and business longitude and latitude, through the
 * value object's positional constructor.
 */
package com.obtara.parser;

import com.obtara.vo.BusinessDaiBaoJiaDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiBaoJiaDetailParser extends BaseParser<BusinessDaiBaoJiaDetailVo>{

	@Override
	public BusinessDaiBaoJiaDetailVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// A missing key among the eleven throws JSONException, so a partial detail never yields a
		// value object.
		JSONObject jsonObjectDetail = jsonObject.getJSONObject("orderdetail");
		BusinessDaiBaoJiaDetailVo businessDaiBaoJiaDetailVo = null;
		
		String username = jsonObjectDetail.getString("username");
		String phone = jsonObjectDetail.getString("phone");
		String userlocal = jsonObjectDetail.getString("userlocal");
		String chepai = jsonObjectDetail.getString("chepai");
		String orderfenlei = jsonObjectDetail.getString("orderfenlei");
		String carstatus = jsonObjectDetail.getString("carstatus");
		String remark = jsonObjectDetail.getString("remark");
		// getDouble also accepts numeric strings, so "120.5" parses as 120.5, while a non-numeric
		// string throws.
		double userlongitude = jsonObjectDetail.getDouble("userlongitude");
		double userlatitude = jsonObjectDetail.getDouble("userlatitude");
		double businesslongitude = jsonObjectDetail.getDouble("businesslongitude");
		double businesslatitude = jsonObjectDetail.getDouble("businesslatitude");
		
		// The arguments are positional and most are Strings, so their order must match the
		// constructor's parameter order; a swapped pair still compiles.
		businessDaiBaoJiaDetailVo = new BusinessDaiBaoJiaDetailVo(username,phone,userlocal,chepai,orderfenlei,carstatus,remark,userlongitude,userlatitude,businesslongitude,businesslatitude);
		return businessDaiBaoJiaDetailVo;
	}

}
