/*
 * Shows the peijianbuy_activity layout and nothing else: initView only sets that content view, and
 * every other hook and the click handler are left empty.
 */
package com.lanvitra.changxingxiuche;

import android.view.View;

public class UserBaoYangDangAnActivity extends ShortBaseSelectActivity {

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
	public void onClick(View view) {
		
	}

}
