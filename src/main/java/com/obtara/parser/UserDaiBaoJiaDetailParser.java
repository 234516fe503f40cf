/*
 * Builds a UserDaiBaoJiaDetailVo from the "orderdetail" object of a JSON reply. It reads each
 * field by hand with org.json instead of going through fastjson.
 */
package com.obtara.parser;

import com.obtara.vo.UserDaiBaoJiaDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDaiBaoJiaDetailParser extends BaseParser<UserDaiBaoJiaDetailVo> {

	@Override
	public UserDaiBaoJiaDetailVo parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		JSONObject orderdetail=object.getJSONObject("orderdetail");
		// Arguments follow the constructor's order: six strings, then longitude and latitude as
		// doubles. Any missing key throws JSONException.
		UserDaiBaoJiaDetailVo userDaiBaoJiaDetailVo=new UserDaiBaoJiaDetailVo(orderdetail.getString("phone"),
				orderdetail.getString("businesslocal"), 
				orderdetail.getString("chepai"), 
				orderdetail.getString("orderfenlei"), 
				orderdetail.getString("carstatus"), 
				orderdetail.getString("remark"), 
				orderdetail.getDouble("longitude"),
				orderdetail.getDouble("latitude"));
		return userDaiBaoJiaDetailVo;
	}

}
