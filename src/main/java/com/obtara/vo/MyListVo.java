/*
 * Pairs an int icon with a name; both are fixed at construction since there are no setters.
 */
package com.obtara.vo;

/**
 * 列表项  图标  名称
 */
public class MyListVo {
	private int icon;
	private String name;
	public int getIcon() {
		return icon;
	}
	public String getName() {
		return name;
	}
	public MyListVo(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}
}
