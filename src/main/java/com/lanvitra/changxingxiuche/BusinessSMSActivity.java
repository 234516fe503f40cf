/*
 * Confirms a phone number with an SMS code through SMSSDK before moving on to nextActivity(),
 * which is BusinessFindPasswordActivity unless a subclass overrides it. initView initialises
 * SMSSDK with the app key and secret, binds the views, and registers an EventHandler. Its
 * afterEvent packs the event, result and data into a Message for this activity's Handler, so
 * handleMessage does its UI work on the main thread. The get-code button validates the phone and
 * requests a code for country "86"; the confirm button submits the typed code for the stored
 * phonenumber. A completed submit opens nextActivity with the phone as an extra; errors show the
 * "detail" text from the error's JSON message.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.Validate_Input;

import org.json.JSONObject;

public class BusinessSMSActivity extends   ShortBaseSelectActivity implements Handler.Callback{
	private String APPKEY = "YOUR_SMSSDK_APPKEY";
	private String APPSECRET = "YOUR_SMSSDK_APP_SECRET";
	private static final String TAG = "BusinessSMSActivity";
	private EditText changephone_et_phone = null;
	private EditText changephone_et_cord = null;
	private Button changephone_btn_getcord = null;
	private Button changephone_btn_sure = null;
	/**
	 * Captured only when a code is requested; submit uses this stored value, not whatever is in
	 * the phone field at the time.
	 */
	private String phonenumber = null;
	/**
	 * isgetcord and issure each gate one button against repeated taps while its step is in
	 * progress.
	 */
	private boolean isgetcord = true;
	private boolean issure = true;
	private ProgressBar progressBar =null;
	private LinearLayout changephone_lyt_change = null;
	private ImageButton changephone_ib_cancel = null;
	@Override
	protected void findViewById() {
		changephone_btn_getcord = (Button) this
				.findViewById(R.id.changephone_btn_getcord);
		changephone_btn_sure = (Button) this
				.findViewById(R.id.changephone_btn_sure);
		changephone_et_phone = (EditText) this
				.findViewById(R.id.changephone_et_phone);
		changephone_et_cord = (EditText) this
				.findViewById(R.id.changephone_et_cord);
		changephone_lyt_change = (LinearLayout) this.findViewById(R.id.changephone_lyt_change);
		changephone_ib_cancel =(ImageButton) this.findViewById(R.id.changephone_ib_cancel);
	}

	@Override
	protected void setListener() {
		changephone_btn_getcord.setOnClickListener(this);
		changephone_btn_sure.setOnClickListener(this);
		changephone_ib_cancel.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		loadViewLayout();
		// 初始化SMSSDK
		SMSSDK.initSDK(this, APPKEY, APPSECRET, false);
		findViewById();
		setListener();
		initSDK();
	}
	
	private void initSDK(){
		try {
			// Created on the main thread during initView, so it is bound to the main looper and
			// delivers to handleMessage there.
			final Handler handler = new Handler(this);
			// 短信SDK的事件回调，转交给handler在主线程处理
			final EventHandler eventHandler = new EventHandler() {

				@Override
				public void afterEvent(int event, int result, Object data) {
					// The SDK callback's arguments are copied into the message fields and read
					// back under the same names in handleMessage.
					Message msg = new Message();
					msg.arg1 = event;
					msg.arg2 = result;
					msg.obj = data;
					handler.sendMessage(msg);

				}
			};
			SMSSDK.registerEventHandler(eventHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.business_sms);
	}

	/**
	 * 验证成功后进入的界面，子类可改写
	 */
	protected Class<?> nextActivity() {
		return BusinessFindPasswordActivity.class;
	}

	/**
	 * 取消或返回时回到的界面，子类可改写
	 */
	protected Class<?> backActivity() {
		return BusinessLoginActivity.class;
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changephone_ib_cancel:
			Intent login = new Intent(this,backActivity());
			this.startActivity(login);
			this.finish();
			break;
			
		case R.id.changephone_btn_getcord:
			if(isgetcord){
				changephone_lyt_change.removeView(progressBar);
				progressBar =CommonUtil.showProgressBar(this);
				changephone_lyt_change.addView(progressBar);
				// isgetcord is restored as soon as the request is sent, so it only blocks taps
				// during validation; the bar stays until the SDK answers.
				isgetcord= false;
			closeKeyBoard();
			phonenumber = changephone_et_phone.getText().toString()
					 .trim();
			Logger.i(TAG, phonenumber);
			if (!Validate_Input.isPhone(phonenumber)) {
				progressBar.setVisibility(View.GONE);
				isgetcord = true;
				final ViewGroup myLayout = (ViewGroup) this
						.findViewById(R.layout.changephone);
				CommonUtil.ToastShow(this,myLayout, "亲~ 输入的手机号码不正确");
			} else {
				isgetcord= true;
				// The result arrives later through afterEvent and handleMessage.
				SMSSDK.getVerificationCode("86", phonenumber);
			}

			break;
			}
		case R.id.changephone_btn_sure:
			if(issure){
			issure = false;
				closeKeyBoard();
			
			String cord = changephone_et_cord.getText().toString().trim();
			if (!TextUtils.isEmpty(cord)) {
				// issure stays false until an error comes back in handleMessage; a success leaves
				// the screen instead.
				SMSSDK.submitVerificationCode("86", phonenumber, cord);
			} else {
				issure = true;
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				final ViewGroup myLayout = (ViewGroup) this
						.findViewById(R.layout.changephone);
				CommonUtil.ToastShow(this,myLayout, "亲~ 输入验证码不能为空");
			}
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		// Only completed submit and get-code events are acted on; any other completed event falls
		// through to return false.
		if (result == SMSSDK.RESULT_COMPLETE) {
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				Intent intent = new Intent(this,	nextActivity());
				// The verified number goes to the next screen as the "phone" extra.
				intent.putExtra("phone", phonenumber);
				this.startActivity(intent);
				this.finish();
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				progressBar.setVisibility(View.GONE);
				final ViewGroup myLayout = (ViewGroup) this
						.findViewById(R.layout.changephone);
				CommonUtil.ToastShow(this,myLayout, "成功获取验证码");

			}
		} else {
			// 出错时去掉加载圈，确定按钮恢复可用
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			issure = true;
			// 根据服务器返回的网络错误，给toast提示
			try {
				((Throwable) data).printStackTrace();
				Throwable throwable = (Throwable) data;
				JSONObject object = new JSONObject(throwable.getMessage());
				// 错误描述
				String des = object.optString("detail");
				// 错误代码
				object.optInt("status");
				// A toast appears only when the error JSON has a non-empty "detail".
				if (!TextUtils.isEmpty(des)) {
					issure = true;
					final ViewGroup myLayout = (ViewGroup) this
							.findViewById(R.layout.changephone);
					CommonUtil.ToastShow(this,myLayout, des);
					return false;
				}
			} catch (Exception e) {
				SMSLog.getInstance().w(e);
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent login = new Intent(this,backActivity());
			this.startActivity(login);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the handler registered in initSDK, so the SDK no longer posts to this activity's
		// Handler after it is gone.
		SMSSDK.unregisterAllEventHandler();
		APPKEY = null;
		APPSECRET = null;
		changephone_et_phone = null;
		changephone_et_cord = null;
		changephone_btn_getcord = null;
		changephone_btn_sure = null ;
		phonenumber = null ;
		progressBar =null;
		changephone_lyt_change = null;
		changephone_ib_cancel =null;
	}
}
