/*
 * Detail page for one order awaiting cancellation, whose id arrives as the "orderid" intent extra.
 * It offers three actions: back to the list, restore the order, or file a complaint about the
 * business. Restore asks for confirmation and then sends the same "recoveryorder" request as the
 * list page. On a mark of 1 it opens a fresh list activity so the orders are fetched again. The
 * isgo flag stops a second restore from starting while a dialog or request is pending.
 * processLogic is empty, and initView only builds the layout, views and listeners.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.obtara.parser.RecoveryOrderParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

/**
 * 用户待取消订单第二级详情页面
 * 
 */
public class UserDaiQuXiaoDetailActivity extends ShortBaseSelectActivity {

	private static final String TAG = "UserDaiQuXiaoDetailActivity";
	private ImageButton user_daiquxiaodetail_ib_cancel;
	private Button userdaiquxiaodetail_btn_huifu;
	private Button userdaiquxiaodetail_btn_tousu;
	/**
	 * Set in findViewById from the intent extra; it is null if the extra is absent, and is sent
	 * as-is in both the restore and complaint paths.
	 */
	private String orderid;
	/**
	 * Cleared when a restore starts; set again on "否" or when the server response arrives.
	 */
	private boolean isgo = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	   
	@Override
	protected void findViewById() { 
		//获取订单编号
		Intent intent = getIntent();
		// Read here because initView calls findViewById before setListener, so the id is set
		// before any button can be clicked.
		orderid = intent.getStringExtra("orderid");
		user_daiquxiaodetail_ib_cancel = (ImageButton) findViewById(R.id.user_daiquxiaodetail_ib_cancel);
		userdaiquxiaodetail_btn_huifu = (Button) findViewById(R.id.userdaiquxiaodetail_btn_huifu);
		userdaiquxiaodetail_btn_tousu = (Button) findViewById(R.id.userdaiquxiaodetail_btn_tousu);
	}
 
	@Override
	protected void setListener() {
		user_daiquxiaodetail_ib_cancel.setOnClickListener(this);
		userdaiquxiaodetail_btn_huifu.setOnClickListener(this);
		userdaiquxiaodetail_btn_tousu.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.userdaiquxiao_detail);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		// 返回按钮，返回待取消一级页面
		case R.id.user_daiquxiaodetail_ib_cancel:
			// Opens a new list activity rather than returning to an earlier one, so the list is
			// reloaded from the server.
			intent = new Intent(UserDaiQuXiaoDetailActivity.this, UserDaiQuXiaoActivity.class);
			startActivity(intent);
			finish();
			break;
		// 恢复按钮，用户点击此按钮订单恢复 待取消订单页面刷新
		case R.id.userdaiquxiaodetail_btn_huifu:
			if (isgo == true) {
				isgo = false;
				Logger.i(TAG, "orderid的值为" + orderid);
				// Not cancelable, so isgo is only reset through the "否" button or the response to
				// "是".
				new AlertDialog.Builder(this).setTitle("恢复提醒").setMessage("确定恢复该订单吗？").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RequestVo vo = new RequestVo();
						vo.context = UserDaiQuXiaoDetailActivity.this;
						vo.requestDataMap = new HashMap<String, String>();
						vo.requestDataMap.put("orderid", orderid);
						vo.jsonParser = new RecoveryOrderParser();
						vo.requestUrl = "recoveryorder";
						
						UserDaiQuXiaoDetailActivity.this.getDataFromServer(vo, new DataCallback<UserInfo>(){
							@Override
							public void processData(UserInfo info, boolean hasData) {
								// Reset first so every outcome, including no network, allows
								// another try.
								isgo = true;
								if (null != info && !info.equals("")) {
									// Expects a numeric mark string; 1 means restored and any
									// other number means failure.
									int mark = Integer.parseInt(info.getMark());
									if (mark == 1) {
										CommonUtil.ToastShow(UserDaiQuXiaoDetailActivity.this, (ViewGroup) findViewById(R.layout.toast), "订单恢复成功");
										/**
										 * 重新加载数据
										 */
										Intent in = new Intent(UserDaiQuXiaoDetailActivity.this, UserDaiQuXiaoActivity.class);
										// The new list activity fetches the orders again, so the
										// restored order no longer appears; this detail page then
										// finishes.
										startActivity(in);
										UserDaiQuXiaoDetailActivity.this.finish();
									} else {
										CommonUtil.ToastShow(UserDaiQuXiaoDetailActivity.this, (ViewGroup) findViewById(R.layout.toast), "订单恢复失败  请再试一次");
									}
								} else {
									CommonUtil.ToastShow(UserDaiQuXiaoDetailActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
								}
							} 
						});
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isgo = true;
					}
				}).show();
			}
			break;
		// 投诉商家按钮，点击此按钮会跳转到投诉商家页面
		case R.id.userdaiquxiaodetail_btn_tousu:
			intent = new Intent(UserDaiQuXiaoDetailActivity.this, TouSuBusinessActivity.class);
			intent.putExtra("orderid", orderid);
			// Started for a result under Constant.usertousu, and unlike the other actions this
			// page is not finished, so it stays under the complaint page.
			startActivityForResult(intent, Constant.usertousu);
			break;
		}
	}
	
	/**
	 * 系统自带返回键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial press (repeat count 0) opens the list page and finishes; the event is
		// still passed to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent in = new Intent(UserDaiQuXiaoDetailActivity.this, UserDaiQuXiaoActivity.class);
			startActivity(in);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
