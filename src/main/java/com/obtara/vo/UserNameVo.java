/*
 * Wraps one username string fixed at construction, with no setter.
 */
package com.obtara.vo;

/**
 * 用户名
 */
public class UserNameVo {
	private String username;
	public String getUsername() {
		return username;
	}
	public UserNameVo(String username) {
		this.username = username;
	}
}
