/*
 * Adds nothing to MyListVo and passes icon and name straight to its constructor.
 */
package com.obtara.vo;

/**
 * 账户列表项  图标  名称
 */
public class MyAccountListVo extends MyListVo {
	public MyAccountListVo(int icon, String name) {
		super(icon, name);
	}
}
