/*
 * Holds the single mark string from a delete reply, set once in the constructor.
 */
package com.obtara.vo;

/**
 * 删除订单返回的结果  mark
 */
public class DeleteOrderVo {
	private String mark;
	public String getMark() {
		return mark;
	}
	public DeleteOrderVo(String mark) {
		this.mark = mark;
	}
}
