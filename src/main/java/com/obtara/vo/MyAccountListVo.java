package com.obtara.vo;

/**
 * 账户列表项  图标  名称
 */
public class MyAccountListVo {
	private int icon;
	private String name;
	public int getIcon() {
		return icon;
	}
	public String getName() {
		return name;
	}
	public MyAccountListVo(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}
}
