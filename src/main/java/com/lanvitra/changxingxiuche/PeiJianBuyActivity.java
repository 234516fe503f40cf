/*
 * Parts-purchase screen that only shows its layout; the back key returns to BusinessAllActivity.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * 配件购买页面
 * 
 */
public class PeiJianBuyActivity extends ShortBaseSelectActivity {

	private static final String TAG = "PeiJianBuyActivity";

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
		// findViewById and setListener are empty and not called, so this class finds no views and
		// attaches no listeners.
		loadViewLayout();

	}

	/**
	 * 设置布局
	 */

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.peijianbuy_activity);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 设置按钮返回监听---返回
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only a non-repeated back press opens BusinessAllActivity and finishes this screen;
			// the event still goes on to the superclass.
			if (event.getRepeatCount() == 0) {
				// 后退操作
				startActivity(new Intent(PeiJianBuyActivity.this, BusinessAllActivity.class));
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
