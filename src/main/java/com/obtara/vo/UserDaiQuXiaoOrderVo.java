/*
 * Holds a cancelled order's id and category as strings; the no-argument constructor leaves both
 * null.
 */
package com.obtara.vo;

/**
 * 取消的订单 专用
 *
 */
public class UserDaiQuXiaoOrderVo {

	private String orderid;
	private String orderfelei;
	
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderfelei() {
		return orderfelei;
	}
	public void setOrderfelei(String orderfelei) {
		this.orderfelei = orderfelei;
	}
	/**
	 * Arguments are id then category, stored as given.
	 */
	public UserDaiQuXiaoOrderVo(String orderid, String orderfelei) {
		super();
		this.orderid = orderid;
		this.orderfelei = orderfelei;
	}
	public UserDaiQuXiaoOrderVo() {
		super();
	}

	

}
