/*
 * Holds one mark string, passed to the constructor or set later after the empty constructor.
 */
package com.obtara.vo;

/**
 * 服务器返回的操作结果  mark
 */
public class UserInfo {
	private String mark;
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public UserInfo(String mark) {
		this.mark = mark;
	}
	public UserInfo() {
	}
}
