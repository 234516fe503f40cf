/*
 * Shows the peijianbuy_activity layout from initView and binds no views, listeners or logic; every
 * other hook is left empty.
 */
package com.lanvitra.changxingxiuche;

import android.view.View;

//用户修理档案页面
public class UserXiuLiDangAnActivity extends ShortBaseSelectActivity {

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	protected void findViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.peijianbuy_activity);
	}

	@Override
	protected void loadViewLayout() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {

	}

}
