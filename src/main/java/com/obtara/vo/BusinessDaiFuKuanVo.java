/*
 * Carries one unpaid business order as orderid, service and price strings, each null until its
 * setter runs; its shape matches BusinessAllOrderVo, though the two types are unrelated.
 */
package com.obtara.vo;

/**
 * 商家待付款订单  订单编号  服务  价格
 */
public class BusinessDaiFuKuanVo {
	private String orderid;
	private String service;
	private String price;
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
