/*
 * Turns the "home_gallery" array into a list of HomeGalleryVo: org.json isolates the array as
 * text, and fastjson binds each element.
 */
package com.obtara.parser;

import com.alibaba.fastjson.JSON;
import com.obtara.vo.HomeGalleryVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeGalleryParser extends BaseParser<List<HomeGalleryVo>> {

	@Override
	public List<HomeGalleryVo> parseJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String homeGallery = jsonObject.getString("home_gallery");
		// The list keeps the array's order, so item 0 is the first gallery entry sent.
		List<HomeGalleryVo> homeGalleryList = JSON.parseArray(homeGallery, HomeGalleryVo.class);
		return homeGalleryList;
	}

}
