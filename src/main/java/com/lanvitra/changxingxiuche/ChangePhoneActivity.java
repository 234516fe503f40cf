/*
 * Lets a logged-in user replace the account phone number: they enter a phone, request an SMS code
 * through SMSSDK, submit the code, and after SMSSDK confirms it a "changephone" request goes to
 * the server with the phone and the DES-encrypted user id. SMSSDK results arrive in
 * EventHandler.afterEvent and are passed as Messages to a Handler whose callback is this activity,
 * so every SMS outcome is handled in handleMessage. The phone number stored when the code is
 * requested is reused on submit and in the server update. The isgetcord and issure flags block
 * repeated clicks, and each click swaps in a new progress bar.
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

import com.obtara.parser.ChangePhoneParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePhoneActivity extends ShortBaseSelectActivity implements
		Handler.Callback {
	private static final String TAG = "ChangePhoneActivity";
	private String APPKEY = "YOUR_SMSSDK_APP_KEY";
	private String APPSECRET = "YOUR_SMSSDK_APP_SECRET";
	private EditText changephone_et_phone;
	private EditText changephone_et_cord;
	private Button changephone_btn_getcord;
	private Button changephone_btn_sure;
	private String phonenumber;
	/**
	 * Filled from UserAutomaticLogin.getSharePreference and read only for "userid"; the HashMap
	 * built in handleMessage is a separate local that shadows it.
	 */
	private Map map;
	private ProgressBar progressBar;
	private LinearLayout changephone_lyt_change;
	private ImageButton changephone_ib_cancel;
	/**
	 * Server result decrypted from UserInfo.getMark and parsed as an int: 0 shows the failure
	 * toast and 1 stores the new phone.
	 */
	private String mark;
	// 判断点击状态的布尔值
	private boolean isgetcord = true;
	/**
	 * Cleared when the confirm button starts work. It is set again on an empty code, an SMS error
	 * or a server reply, so only one submission runs at a time.
	 */
	private boolean issure = true;

	@Override
	protected void findViewById() {
		changephone_btn_getcord = (Button) findViewById(R.id.changephone_btn_getcord);
		changephone_btn_sure = (Button) findViewById(R.id.changephone_btn_sure);
		changephone_et_phone = (EditText) findViewById(R.id.changephone_et_phone);
		changephone_et_cord = (EditText) findViewById(R.id.changephone_et_cord);
		changephone_lyt_change = (LinearLayout) findViewById(R.id.changephone_lyt_change);
		changephone_ib_cancel = (ImageButton) findViewById(R.id.changephone_ib_cancel);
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
		// The SDK is initialised here, before initSDK registers the event handler.
		SMSSDK.initSDK(this, APPKEY, APPSECRET, false);
		findViewById();
		setListener();
		initSDK();
	}

	private void initSDK() {
		try {
			// Passing this as the Callback makes every message posted here reach handleMessage.
			final Handler handler = new Handler(this);
			EventHandler eventHandler = new EventHandler() {

				@Override
				public void afterEvent(int event, int result, Object data) {
					// Event, result and data go into arg1, arg2 and obj, and handleMessage reads
					// them back from those same slots.
					Message msg = new Message();
					msg.arg1 = event;
					msg.arg2 = result;
					msg.obj = data;
					handler.sendMessage(msg);
				}

			};
			SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.changephone);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changephone_ib_cancel:
			startActivity(new Intent(this, MyAccountActivity.class));
			finish();
			break;
		case R.id.changephone_btn_getcord:
			if (isgetcord) {
				// The previous bar is removed before a new one is added, so repeated clicks leave
				// one bar in the layout.
				changephone_lyt_change.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(ChangePhoneActivity.this);
				changephone_lyt_change.addView(progressBar);

				isgetcord = false;
				closeKeyBoard();
				phonenumber = changephone_et_phone.getText().toString()
						.trim();
				Logger.i(TAG, phonenumber);
				// On an invalid number the bar is hidden and the button re-enabled, and no SMS
				// request is made.
				if (!Validate_Input.isPhone(phonenumber)) {
					progressBar.setVisibility(View.GONE);
					isgetcord = true;
					CommonUtil.ToastShow(ChangePhoneActivity.this,
							(ViewGroup) findViewById(R.layout.changephone),
							"亲~ 输入的手机号码不正确");
					return;
				}
				// The flag is restored as soon as the request is sent, so the button works again
				// before SMSSDK reports the result.
				isgetcord = true;
				SMSSDK.getVerificationCode("86", phonenumber); // 获取验证码
			}
			break;
		case R.id.changephone_btn_sure:
			if (issure) {
				issure = false;
				closeKeyBoard();
				changephone_lyt_change.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(ChangePhoneActivity.this);
				changephone_lyt_change.addView(progressBar);
				String number = changephone_et_cord.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(number)) {
					// The code is checked against phonenumber from the last code request, not the
					// current text of the phone field.
					SMSSDK.submitVerificationCode("86", phonenumber, number); // 提交判断
				} else {
					issure = true;
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(ChangePhoneActivity.this,
							(ViewGroup) findViewById(R.layout.changephone),
							"亲~ 输入验证码不能为空");
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;

		// Only a complete result reaches the submit and get-code branches, and every other result
		// takes the error path below.
		if (result == SMSSDK.RESULT_COMPLETE) {
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				Logger.i(TAG, "开始执行");
				map = UserAutomaticLogin
						.getSharePreference(ChangePhoneActivity.this);
				Logger.i(TAG, "开始执行1");
				// Concatenation with "" turns a missing userid into the string "null" instead of
				// throwing.
				String userid = map.get("userid") + "";
				Logger.i(TAG, "开始执行3");
				Logger.i(TAG, userid);
				RequestVo vo = new RequestVo();
				Logger.i(TAG, "开始执行4");
				vo.requestUrl = "changephone";
				vo.jsonParser = new ChangePhoneParser();
				vo.context = ChangePhoneActivity.this;
				Logger.i(TAG, "开始执行5");
				HashMap<String, String> map = new HashMap<String, String>();

				// If encryption throws, the map holds only "phone" and the request is still sent.
				try {
					map.put("phone", phonenumber);
					Logger.i(TAG, "开始执行6");
					map.put(
							"userid",
							DES.desEncrypt(userid,
									"YOUR_DES_KEY"));
				} catch (Exception e) {
					e.printStackTrace();
					Logger.i(TAG, "数据加密错误");
				}
				vo.requestDataMap = map;
				Logger.i(TAG, "开始执行7");
				super.getDataFromServer(vo, new DataCallback<UserInfo>() {
					@Override
					public void processData(UserInfo uservo, boolean hasData) {
						Logger.i(TAG, "开始执行8");
						progressBar.setVisibility(View.GONE);
						issure = true;
						if (uservo != null && !uservo.equals("")) {
							try {
								mark = DES
										.desDecrypt(
												uservo.getMark(),
												"YOUR_DES_KEY");
								Logger.i(TAG, "开始执行9"+"mark值为"+mark);
							} catch (Exception e) {
								e.printStackTrace();
								// A decryption failure calls processData again with null, so the
								// user sees the no-network toast.
								processData(null, hasData);
								return;
							}
							// For example, a decrypted mark of "1" updates the stored phone, shows
							// success and returns to MyAccountActivity. Values other than 0 and 1
							// only hide the bar and re-enable the button.
							int resultcord = Integer.parseInt(mark);
							if (resultcord == 0) {
								CommonUtil.ToastShow(
										ChangePhoneActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"很抱歉   手机号码修改失败   请重新修改");

							} else if (resultcord == 1) {
								UserAutomaticLogin
										.updateSharedPreferencePhone(ChangePhoneActivity.this,
												phonenumber);
								CommonUtil.ToastShow(
										ChangePhoneActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"手机号码修改成功");
								startActivity(new Intent(
										ChangePhoneActivity.this,
										MyAccountActivity.class));
								finish();
							}

						} else {
							CommonUtil.ToastShow(ChangePhoneActivity.this,
									(ViewGroup) findViewById(R.layout.toast),
									"好像没有网络哦亲~");
						}
					}
				});
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 回复的请求
				// The get-code button was already re-enabled in onClick, so here the bar is just
				// hidden and success is reported.
				progressBar.setVisibility(View.GONE);
				CommonUtil.ToastShow(ChangePhoneActivity.this,
						(ViewGroup) findViewById(R.layout.changephone),
						"成功获取验证码");
			}
		} else {
			// 出错时去掉加载圈，确定按钮恢复可用
			progressBar.setVisibility(View.GONE);
			// Restoring the flag lets the user submit again after a failed SMS step.
			issure = true;
			try {
				((Throwable) data).printStackTrace();
				// data is treated as a Throwable whose message is JSON. A non-empty "detail" is
				// shown as a toast, and a failed cast or parse is logged through SMSLog.
				Throwable throwable = (Throwable) data;
				JSONObject object = new JSONObject(throwable.getMessage());
				String des = object.optString("detail");// 错误描述
				object.optInt("status");// 错误代码
				if (!TextUtils.isEmpty(des)) {
					issure = true;
					CommonUtil.ToastShow(ChangePhoneActivity.this,
							(ViewGroup) findViewById(R.layout.changephone), des);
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
		// Only the first back press, with repeat count 0, opens MyAccountActivity. The event is
		// still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(ChangePhoneActivity.this,
					MyAccountActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops SMSSDK from delivering events to this finished activity, and the
		// fields are then released.
		SMSSDK.unregisterAllEventHandler();
		APPKEY = null;
		APPSECRET = null;
		changephone_et_phone = null;
		changephone_et_cord = null;
		changephone_btn_getcord = null;
		changephone_btn_sure = null;
		phonenumber = null;
		map = null;
		progressBar = null;
		changephone_lyt_change = null;
		changephone_ib_cancel = null;
		mark = null;
	}
}
