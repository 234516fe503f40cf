/*
 * Bundles what one request needs: the endpoint string, a context, the data map and the parser that
 * will read the reply. All fields are public and unchecked, so any of them can be null.
 */
package com.obtara.vo;

import android.content.Context;

import com.obtara.parser.BaseParser;

import java.util.HashMap;

/**
 * 网络请求参数  接口名  上下文  提交的数据  json解析类
 */
public class RequestVo {
	public String requestUrl;
	public Context context;
	/** 调用处分别放入HashMap<String,String>与HashMap<String,Object> */
	public HashMap requestDataMap;
	public BaseParser<?> jsonParser;

	public RequestVo() {
	}

	public RequestVo(String requestUrl, Context context, HashMap requestDataMap, BaseParser<?> jsonParser) {
		this.requestUrl = requestUrl;
		this.context = context;
		this.requestDataMap = requestDataMap;
		this.jsonParser = jsonParser;
	}
}
