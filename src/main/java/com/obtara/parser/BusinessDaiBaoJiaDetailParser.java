package com.obtara.parser;

import com.obtara.vo.BusinessDaiBaoJiaDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDaiBaoJiaDetailParser extends BaseParser<BusinessDaiBaoJiaDetailVo>{

	@Override
	public BusinessDaiBaoJiaDetailVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// Every key below is required. A missing key, or a coordinate that is not numeric, throws
		// JSONException and nothing is returned.
		JSONObject jsonJiaoYanyVersion = jsonObject.getJSONObject("orderdetail");
		BusinessDaiBaoJiaDetailVo businessDaiBaoJiaDaiEtailVo = null;
		
		String username = jsonJiaoYanyVersion.getString("username");
		String phone = jsonJiaoYanyVersion.getString("phone");
		String userlocal = jsonJiaoYanyVersion.getString("userlocal");
		String chepai = jsonJiaoYanyVersion.getString("chepai");
		String orderfenlei = jsonJiaoYanyVersion.getString("orderfenlei");
		String carstatus = jsonJiaoYanyVersion.getString("carstatus");
		String remark = jsonJiaoYanyVersion.getString("remark");
		double userlongitude = jsonJiaoYanyVersion.getDouble("userlongitude");
		double userlatitude = jsonJiaoYanyVersion.getDouble("userlatitude");
		double businesslongitude = jsonJiaoYanyVersion.getDouble("businesslongitude");
		double businesslatitude = jsonJiaoYanyVersion.getDouble("businesslatitude");
		
		// The argument order must match the constructor. The doubles go user before business, and
		// longitude before latitude; a swap still compiles.
		businessDaiBaoJiaDaiEtailVo = new BusinessDaiBaoJiaDetailVo(username,phone,userlocal,chepai,orderfenlei,carstatus,remark,userlongitude,userlatitude,businesslongitude,businesslatitude);
		return businessDaiBaoJiaDaiEtailVo;
	}

}
