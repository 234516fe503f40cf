/*
 * Resets the password for the phone number passed in as the "phone" extra; the phone field is
 * filled from it and locked. On confirm, both password fields must be non-empty, pass
 * Validate_Input's character and length checks, and match. Then the phone and password are
 * DES-encrypted with the same key string and posted to "find". The reply's mark is decrypted and
 * mapped: -1 means unregistered, 0 means failure, and anything else means success and opens the
 * login page. The isgo flag stops resubmission until an outcome is known, and a progress bar is
 * rebuilt on each submit.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obtara.parser.FindPassWordParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

/**
 * 忘记密码界面
 * 
 */
public class UserFindPassWordActivity extends ShortBaseSelectActivity{
 
	private static final String TAG = "UserFindPassWordActivity";

	/**
	 * Shared field reused by both the success path and the cancel button to start the login page.
	 */
	private Intent intent;

	private Button findpassword_btn_sure;
	private ImageButton findpassword_ib_cancel;
	private EditText findpassword_et_phone;
	private EditText findpassword_et_password;
	private EditText findpassword_et_passwordtwo;
	/**
	 * Decrypted status string from the reply, parsed to an int to choose the outcome.
	 */
	private String mark;

	private LinearLayout findpassword_lyt_find;
	private ProgressBar progressBar;
	/**
	 * Cleared on submit; set again on every validation failure and on each non-success reply, but
	 * not on success because the activity finishes.
	 */
	private boolean isgo = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped after the base teardown, so nothing may use these fields once
		// onDestroy has run.
		findpassword_et_phone = null;
		findpassword_et_password = null;
		findpassword_btn_sure = null;
		intent = null;
		findpassword_lyt_find = null;
		findpassword_ib_cancel = null;
		progressBar = null;
	}

	@Override
	protected void findViewById() {
		findpassword_et_phone = (EditText) findViewById(R.id.findpassword_et_phone);
		findpassword_et_password = (EditText) findViewById(R.id.findpassword_et_password);
		findpassword_btn_sure = (Button) findViewById(R.id.findpassword_btn_sure);
		findpassword_ib_cancel = (ImageButton) findViewById(R.id.findpassword_ib_cancel);
		findpassword_lyt_find = (LinearLayout) findViewById(R.id.findpassword_lyt_find);
		findpassword_et_passwordtwo = (EditText) findViewById(R.id.findpassword_et_passwordtow);
		Intent intent = getIntent();
		findpassword_et_phone.setText(intent.getStringExtra("phone"));
		// Disabled so the phone from the previous step can't be edited; the text colour is forced
		// to black so the number stays readable while disabled.
		findpassword_et_phone.setEnabled(false);
		findpassword_et_phone.setTextColor(Color.BLACK);

	}

	@Override
	protected void setListener() {
		findpassword_btn_sure.setOnClickListener(this);
		findpassword_ib_cancel.setOnClickListener(this);

	}

	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.find_password_activity);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.findpassword_btn_sure:
			if (isgo == true) {
				isgo = false;
				closeKeyBoard();
				// The previous bar is removed before a new one is added, so repeated submits keep
				// a single bar in the layout.
				findpassword_lyt_find.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(UserFindPassWordActivity.this);
				findpassword_lyt_find.addView(progressBar);

				String phone = findpassword_et_phone.getText().toString().trim();
				String password = findpassword_et_password.getText().toString().trim();
				// trim() makes input that is only spaces count as empty in the check that follows.
				String passwordtwo = findpassword_et_passwordtwo.getText().toString().trim();
				/**
				 * 判断密码是否为空
				 */
				if (password == null || password.equals("") || passwordtwo == null || passwordtwo.equals("")) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 输入的密码不能为空");
					isgo = true;
					return;
				}
				// The checks run in order: characters first, then length, then equality. Each
				// failure hides the bar, shows its own toast and resets isgo.
				if (Validate_Input.isPassWord(password) && Validate_Input.isPassWord(passwordtwo)) {
					if (Validate_Input.verifyPasswordLength(password) && Validate_Input.verifyPasswordLength(passwordtwo)) {
						if (!password.equals(passwordtwo)) {
							progressBar.setVisibility(View.GONE);
							CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 输入两次密码不一致");
							isgo = true;
							// Leaves the switch, so no request is built when the two entries
							// differ.
							break;
						}
						RequestVo vo = new RequestVo();
						vo.requestUrl = "find";
						vo.jsonParser = new FindPassWordParser();
						vo.context = UserFindPassWordActivity.this;
						HashMap<String, String> map = new HashMap<String, String>();
						// If encryption throws, the error is only logged and the request is still
						// sent with whichever entries were put before the failure.
						try {
							map.put("phone", DES.desEncrypt(phone, "YOUR_DES_KEY"));
							map.put("password", DES.desEncrypt(password, "YOUR_DES_KEY"));
						} catch (Exception e) {
							e.printStackTrace();
							Logger.e(TAG, "数据加密错误");
						}
						vo.requestDataMap = map;
						super.getDataFromServer(vo, new DataCallback<UserInfo>() {
							@Override
							public void processData(UserInfo userinfo, boolean hasData) {
								progressBar.setVisibility(View.GONE);
								if (null != userinfo && !userinfo.equals("")) {
									try {
										// If decryption fails, processData calls itself with null,
										// which takes the no-network branch: it shows that toast
										// and resets isgo.
										mark = DES.desDecrypt(userinfo.getMark(), "YOUR_DES_KEY");
									} catch (Exception e) {
										e.printStackTrace();
										processData(null, hasData);
										return;
									}
									// mark must decrypt to a numeric string for parseInt; for
									// example, "0" shows the failure toast, while "1" or any other
									// value besides -1 and 0 counts as success.
									int i = Integer.parseInt(mark);
									switch (i) {
									case -1:
										CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 该手机未注册   请先进行注册");
										isgo = true;
										break;
									case 0:
										CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "密码修改失败  请重新修改");
										isgo = true;
										break;
									default:
										CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "密码修改成功");
										// On success the login page opens and this activity
										// finishes, so isgo stays false.
										intent = new Intent(UserFindPassWordActivity.this, UserLoginActivity.class);
										startActivity(intent);
										UserFindPassWordActivity.this.finish();
										break;
									}
								} else {
									CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
									isgo = true;
									return;
								}
							}
						});
					} else {
						progressBar.setVisibility(View.GONE);
						CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 密码长度只能在5到20之间");
						isgo = true;
						break;
					}
				} else {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(UserFindPassWordActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 密码只能由字母和数字组成");
					isgo = true;
				}
			}
			break;
		case R.id.findpassword_ib_cancel:
			// Cancel also returns to the login page and closes this screen, without any validation
			// or request.
			intent = new Intent(UserFindPassWordActivity.this, UserLoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}

	}
}
