/*
 * Turns a JSON reply into one UserXiuCheDangAnVo. The "dangan" member is read as text with
 * org.json and then mapped onto the object by fastjson.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.UserXiuCheDangAnVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserXiuCheDangAnParser extends BaseParser<UserXiuCheDangAnVo> {

	@Override
	public UserXiuCheDangAnVo parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		
		// Throws JSONException if "dangan" is missing.
		String dangan=object.getString("dangan");
		UserXiuCheDangAnVo xiuCheDangAnVo=JSON.parseObject(dangan, UserXiuCheDangAnVo.class);
		return xiuCheDangAnVo;
	}

}
