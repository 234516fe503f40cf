/*
 * Reuses the menu-row adapter unchanged for account items; this compiles only because
 * MyAccountListVo is a MyListVo.
 */
package com.obtara.adapter;

import android.content.Context;

import com.obtara.vo.MyAccountListVo;

import java.util.List;

/**
 * 账户管理行：图标和名称，与个人中心菜单行相同
 */
public class MyAccountListAdapter extends MyListAdapter {

	public MyAccountListAdapter(Context context, List<MyAccountListVo> categroy){
		super(context, categroy);
	}

}
