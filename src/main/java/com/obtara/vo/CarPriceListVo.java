/*
 * Pairs a name with a price, both plain strings set through setters, so price needs parsing before
 * any sum.
 */
package com.obtara.vo;

/**
 * 价格列表  名称  价格
 */
public class CarPriceListVo {
	private String name;
	private String price;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
