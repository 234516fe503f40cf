/*
 * Reads the nested "VersionVo" object of a JSON reply and returns its "version" and "url" strings
 * as a VersionVo.
 */
package com.obtara.parser;

import com.obtara.vo.VersionVo;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser  extends BaseParser<VersionVo> {

	@Override
	public VersionVo parseJSON(String jsonString) throws JSONException {
		JSONObject jsonObject=new JSONObject(jsonString);
		// The key lookup is case-sensitive. A missing key throws JSONException.
		JSONObject versionObject=jsonObject.getJSONObject("VersionVo");
		String version=versionObject.getString("version");
		String url = versionObject.getString("url");
		VersionVo versionVo=new VersionVo(version,url);
		return versionVo;
	}

}
