/*
 * Holds one unpaid order's id, category and price as strings for display; the no-argument
 * constructor leaves all three null until set.
 */
package com.obtara.vo;

/**
 * 待付款订单  订单编号   订单分类   价格
 *
 */
public class UserDaiFuKuanOrderVo {

	private String orderid;
	private String orderfenlei;
	private String price;
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderfenlei() {
		return orderfenlei;
	}
	public void setOrderfenlei(String orderfenlei) {
		this.orderfenlei = orderfenlei;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * Arguments are stored in the order id, category, price, with no parsing of price.
	 */
	public UserDaiFuKuanOrderVo(String orderid, String orderfenlei, String price) {
		super();
		this.orderid = orderid;
		this.orderfenlei = orderfenlei;
		this.price = price;
	}
	public UserDaiFuKuanOrderVo() {
		super();
	}
	
	
	
	
}
