/*
 * Base for the response parsers: checkResponse reads a top-level "response" field, and each
 * subclass's parseJSON maps the body to its own result type.
 */
package com.obtara.parser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {
	public String checkResponse(String json) throws JSONException {
		String response = null;
		// A null body yields null, a missing "response" key throws JSONException, and the value
		// "error" is turned into null.
		if (json != null) {
			JSONObject object = new JSONObject(json);
			response = object.getString("response");
			if (response == null || response.equals("error")) {
				response = null;
			}
		}
		return response;
	}

	// json解析
	public abstract T parseJSON(String json) throws JSONException;
}
