/*
 * Reads per-status order counts and two totals from the "number" object into a
 * BusinessOrderNumberVo. The five counts are ints, and money and ordernumber are kept as strings.
 */
package com.obtara.parser;

import com.obtara.vo.BusinessOrderNumberVo;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOrderNumberParser extends BaseParser<BusinessOrderNumberVo>{

	@Override
	public BusinessOrderNumberVo parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject number = jsonObject.getJSONObject("number");
		
		// getInt accepts numbers or numeric strings and truncates fractions, so 3.7 and "3.7" both
		// give 3; a missing key throws.
		int daijiedannumber = number.getInt("daijiedannumber");
		int daiquxiaonumber = number.getInt("daiquxiaonumber");
		int daibaojianumber = number.getInt("daibaojianumber");
		int daifukuannumber = number.getInt("daifukuannumber");
		int yiwanchengnumber = number.getInt("yiwanchengnumber");
		// Kept as a string, money reaches callers with its formatting intact, for example "12.50".
		String money = number.getString("money");
		String ordernumber = number.getString("ordernumber");
		
		BusinessOrderNumberVo businessOrderNumberVo = new BusinessOrderNumberVo(daijiedannumber, daiquxiaonumber, daibaojianumber, daifukuannumber, yiwanchengnumber, money, ordernumber);
		return businessOrderNumberVo;
	}
}
