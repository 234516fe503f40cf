/*
 * Holds userid and username as strings fixed by the constructor; userid stays text, so numeric use
 * needs parsing.
 */
package com.obtara.vo;

/**
 * 登录返回的用户编号和用户名
 */
public class UserMessageVo {
	private String userid;
	private String username;
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public UserMessageVo(String userid, String username) {
		this.userid = userid;
		this.username = username;
	}
}
