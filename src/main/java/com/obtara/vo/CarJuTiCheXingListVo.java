/*
 * Wraps one shortname string, which is null until setShortname is called.
 */
package com.obtara.vo;

/**
 * 具体车型名称
 */
public class CarJuTiCheXingListVo {
	private String shortname;
	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
}
