/*
 * Lets the user give a reason and cancel one order, identified by the "orderid" and "orderstatus"
 * intent extras. initView inflates the layout, binds the views and attaches listeners; the confirm
 * button checks the reason and posts it with both extras to "cancelorder". Every exit path,
 * whether the close button, the back key or a successful cancel, returns the "selectactivity"
 * extra, parsed as an int, as the result code.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obtara.parser.UserCancelOrderParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

public class UserCancelOrderActivity extends ShortBaseSelectActivity {
	private static final String TAG = "UserCancelOrderActivity";

	private ImageButton usercancelorder_ib_cancel;// 退出按钮

	private EditText usercancelorder_et_reason;// 输入框
	private Button usercancelorder_btn_sure;// 确定按钮

	private ProgressBar progressBar;
	/**
	 * Must hold a decimal integer string, because each exit parses it with Integer.parseInt as the
	 * result code and a missing or non-numeric value throws.
	 */
	private String selectactivity = null;
	private LinearLayout usercancelorder_lyt_aaa;

	/**
	 * Blocks repeated submits: cleared when the confirm button starts work and set back when
	 * validation fails or the server response arrives.
	 */
	private boolean isgo = true;

	private String orderid = null;// 订单编号
	private String orderstatus = null;// 订单状态

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		Intent dataintent = getIntent();
		orderid = dataintent.getStringExtra("orderid");
		orderstatus = dataintent.getStringExtra("orderstatus");
		selectactivity = dataintent.getStringExtra("selectactivity");
		Logger.i(TAG, "界面为" + selectactivity);
		Logger.i(TAG, "订单编号为" + orderid + "--订单状态为" + orderstatus);

		usercancelorder_ib_cancel = (ImageButton) findViewById(R.id.usercancelorder_ib_cancel);
		usercancelorder_et_reason = (EditText) findViewById(R.id.usercancelorder_et_reason);
		usercancelorder_btn_sure = (Button) findViewById(R.id.usercancelorder_btn_sure);
		usercancelorder_lyt_aaa = (LinearLayout) findViewById(R.id.usercancelorder_lyt_aaa);
	}

	@Override
	protected void setListener() {

		usercancelorder_ib_cancel.setOnClickListener(this);
		usercancelorder_btn_sure.setOnClickListener(this);

	}

	/**
	 * processLogic is not called here, so nothing is requested until the confirm button is tapped.
	 */
	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.usercancelorder_activity);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.usercancelorder_ib_cancel:
			Intent intent = new Intent();
			setResult(Integer.parseInt(selectactivity), intent);
			finish();
			break;
		case R.id.usercancelorder_btn_sure:
			if (isgo) {
				isgo = false;
				closeKeyBoard();// 键盘收起
				// A fresh progress bar replaces the previous one in the container, so repeated
				// taps leave only one on screen.
				usercancelorder_lyt_aaa.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(this);
				usercancelorder_lyt_aaa.addView(progressBar);
				String cancel = usercancelorder_et_reason.getText().toString()
						.trim();
				if (cancel != null&&!cancel.equals("")) {
					// The trimmed reason must be 1 to 80 characters: 80 passes, 81 shows a toast;
					// both rejections restore isgo and hide the bar so the user can retry.
					if (cancel.length() > 80) {
						isgo = true;
						progressBar.setVisibility(View.GONE);
						CommonUtil.ToastShow(this,(ViewGroup)findViewById(R.layout.toast),"输入长度不能超过80哦  亲");
					} else {
						RequestVo vo = new RequestVo();
						Logger.i(TAG, "执行中1");
						vo.context = this;
						vo.requestDataMap = new HashMap<String, String>();
						Logger.i(TAG, "执行中2");
						vo.requestDataMap.put("orderid", orderid);
						vo.requestDataMap.put("orderstatus", orderstatus);
						vo.requestDataMap.put("cancel", cancel);
						vo.jsonParser = new UserCancelOrderParser();
						vo.requestUrl = "cancelorder";
						Logger.i(TAG, "执行中3");
						getDataFromServer(vo, new DataCallback<UserInfo>() {

							@Override
							public void processData(UserInfo info,
									boolean isSuccess) {
								isgo = true;
								progressBar.setVisibility(View.GONE);
								if (info != null&&!info.equals("")) {
									// The server mark is parsed as an int and only 1 counts as
									// success, which returns the same result code as the close
									// button and finishes; other values keep the screen open for
									// another try.
									int mark = Integer.parseInt(info.getMark());
									if (mark == 1) {
										CommonUtil.ToastShow(UserCancelOrderActivity.this,(ViewGroup)findViewById(R.layout.toast),"成功取消成功");
										Intent intent = new Intent();
										setResult(Integer.parseInt(selectactivity), intent);
										finish();
									} else {
										CommonUtil.ToastShow(UserCancelOrderActivity.this,(ViewGroup)findViewById(R.layout.toast),"亲~ 订单取消失败  请再试一次");
									}
								} else {
									CommonUtil.ToastShow(UserCancelOrderActivity.this,(ViewGroup)findViewById(R.layout.toast),"好像没有网络哦亲~");
								}
							}
						});
					}
				} else {
					isgo = true;
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(this,(ViewGroup)findViewById(R.layout.toast),"取消原因不能为空哦  亲");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result code falls to the default branch, so results are simply passed on to the
		// superclass.
		switch (resultCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// First back press only; it sets the result like the close button before the event goes to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(Integer.parseInt(selectactivity), intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
