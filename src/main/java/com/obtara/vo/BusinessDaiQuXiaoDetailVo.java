/*
 * Holds four strings set once by the constructor and read through getters; with no setters, they
 * cannot change afterwards.
 */
package com.obtara.vo;

/**
 * 商家待取消订单详情  用户名  电话  车牌  取消原因
 */
public class BusinessDaiQuXiaoDetailVo {
	private String username;
	private String phone;
	private String chepai;
	private String cancel;
	public String getUsername() {
		return username;
	}
	public String getPhone() {
		return phone;
	}
	public String getChepai() {
		return chepai;
	}
	public String getCancel() {
		return cancel;
	}
	/**
	 * Values are assigned exactly as passed, with no trimming or null check.
	 */
	public BusinessDaiQuXiaoDetailVo(String username, String phone, String chepai, String cancel) {
		this.username = username;
		this.phone = phone;
		this.chepai = chepai;
		this.cancel = cancel;
	}
}
