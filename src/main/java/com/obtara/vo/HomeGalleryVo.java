/*
 * Holds one url string, null until setUrl runs, with no format check.
 */
package com.obtara.vo;

/**
 * 首页轮播图片地址
 */
public class HomeGalleryVo {
	private String url;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
