/*
 * Pairs a version string with a url string, both fixed in the constructor and only readable
 * afterwards.
 */
package com.obtara.vo;

/**
 * 版本号和下载地址
 */
public class VersionVo {
	private String version;
	private String url;
	public String getVersion() {
		return version;
	}
	public String getUrl() {
		return url;
	}
	public VersionVo(String version, String url) {
		this.version = version;
		this.url = url;
	}
}
