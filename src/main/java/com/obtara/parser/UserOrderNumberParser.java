/*
 * Reads four integer counts from the nested "number" object of a JSON reply and packs them into a
 * UserOrderNumberVo.
 */
package com.obtara.parser;

import com.obtara.vo.UserOrderNumberVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderNumberParser extends BaseParser<UserOrderNumberVo> {

	@Override
	public UserOrderNumberVo parseJSON(String jsonString) throws JSONException {
		JSONObject object=new JSONObject(jsonString);
		JSONObject jsonObject=object.getJSONObject("number");
	     int daibaojianumber=jsonObject.getInt("daibaojianumber");
	     int daifukuannumber=jsonObject.getInt("daifukuannumber");
	     int daiquxiaonumber=jsonObject.getInt("daiquxiaonumber");
	     int daipingjianumber=jsonObject.getInt("daipingjianumber");
	     // The constructor order is daibaojia, daifukuan, daiquxiao, daipingjia. All four are int,
	     // so swapping two would compile and silently misassign the counts. Any missing key has
	     // already thrown JSONException.
	     UserOrderNumberVo userOrderNumberVo=new UserOrderNumberVo(daibaojianumber, daifukuannumber, daiquxiaonumber, daipingjianumber);
		return userOrderNumberVo;
	}

}
