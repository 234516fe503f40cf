/*
 * Adds orderstatus and ordertime strings to everything inherited from BusinessDaiFuKuanDetailVo;
 * both are null until their setters run.
 */
package com.obtara.vo;

/**
 * 商家已完成订单详情：待付款订单详情加上订单状态和下单时间
 */
public class BusinessYiWanChengDetailVo extends BusinessDaiFuKuanDetailVo {
	private String orderstatus;
	private String ordertime;
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
}
