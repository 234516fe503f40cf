/*
 * Reads "mark" from the lowercase "userinfo" object into a DeleteOrderVo rather than a UserInfo.
 */
package com.obtara.parser;

import com.obtara.vo.DeleteOrderVo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOrderParser extends BaseParser<DeleteOrderVo> {
 
	@Override
	public DeleteOrderVo parseJSON(String json) throws JSONException {
		
		JSONObject jsonOne = new JSONObject(json);
		JSONObject jsonTwo = jsonOne.getJSONObject("userinfo");
		
		String mark = jsonTwo.getString("mark");
		// Only the mark is carried; any other fields of "userinfo" are dropped.
		DeleteOrderVo deleteOrderVo = new DeleteOrderVo(mark);
		return deleteOrderVo;
	}

}
