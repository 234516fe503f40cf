/*
 * Lets a logged-in business user set a new password. initView sets the layout, binds the views and
 * loads the saved login map, and onClick then checks both entries, DES-encrypts the stored phone
 * and the new password, and posts them through the inherited getDataFromServer. The reply's
 * decrypted mark chooses between a failure toast and passing the new password to
 * BusinessAutomaticLogin before returning to BusinessAccountActivity. The isgo flag is shared by
 * the click handler and the asynchronous callback, so only one submission runs at a time.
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

import com.obtara.parser.FindPassWordParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class BusinessChangePasswordActivity extends ShortBaseSelectActivity {

	/**
	 * Saved login values, read once in findViewById; the confirm step needs its "phone" entry.
	 */
	private Map map;

	private EditText changepassword_et_password;
	private EditText changepassword_et_passwordtwo;
	private Button changepassword_btn_sure;

	private LinearLayout changepassword_lyt_change;
	private ImageButton changepassword_ib_cancel;

	private ProgressBar progressBar;

	private static final String TAG = "BusinessChangePasswordActivity";

	private Intent intent;

	private String mark;

	/**
	 * False while a submission is being checked or sent. Every validation failure, a mark of 0 and
	 * an empty reply set it back to true; success finishes the activity instead.
	 */
	private boolean isgo = true;

	@Override
	protected void findViewById() {
		changepassword_lyt_change = (LinearLayout) findViewById(R.id.changepassword_lyt_change);
		changepassword_ib_cancel = (ImageButton) findViewById(R.id.changepassword_ib_cancel);
		changepassword_et_password = (EditText) findViewById(R.id.changepassword_et_password);
		changepassword_et_passwordtwo = (EditText) findViewById(R.id.changepassword_et_passwordtwo);
		changepassword_btn_sure = (Button) findViewById(R.id.changepassword_btn_sure);

		// Later clicks use this snapshot, so a change to the saved values after this point is not
		// seen.
		map = BusinessAutomaticLogin.getSharePreference(this);

	}

	@Override
	protected void setListener() {
		changepassword_btn_sure.setOnClickListener(this);
		changepassword_ib_cancel.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.passwordchange);
	}

	@Override
	protected void initView() {
		// The layout must be set before the lookups can find the views, and the listeners need the
		// bound buttons.
		loadViewLayout();
		findViewById();
		setListener();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepassword_btn_sure:
			if (isgo) {
				isgo = false;
				closeKeyBoard();
				// Removing the previous bar before adding a new one keeps one spinner in the
				// layout across repeated taps.
				changepassword_lyt_change.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(this);
				changepassword_lyt_change.addView(progressBar);
				String phone = (String) map.get("phone");
				// Requires a phone saved at login, because trim on a missing value would throw
				// before any validation runs.
				phone = phone.trim();
				String password = changepassword_et_password.getText()
						.toString().trim();
				String passwordtwo = changepassword_et_passwordtwo.getText()
						.toString().trim();
				// The checks run in order (empty, letters and digits only, length, then match), so
				// only the first failed rule's toast appears. For example, "abc" passes the
				// character check and stops at the length check, whose toast gives 5 to 20.
				if (password == null || password.equals("")
						|| passwordtwo == null || passwordtwo.equals("")) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast),
							"亲~ 输入的密码不能为空");
					isgo = true;
				} else if (!Validate_Input.isPassWord(password)
						|| !Validate_Input.isPassWord(passwordtwo)) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast),
							"亲~ 密码只能由字母和数字组成");
					isgo = true;
				} else if (!Validate_Input.verifyPasswordLength(password)
						|| !Validate_Input.verifyPasswordLength(passwordtwo)) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast),
							"亲~ 密码长度只能在5到20之间");
					isgo = true;
				} else if (!password.equals(passwordtwo)) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast),
							"亲~ 输入两次密码不一致");
					isgo = true;
				} else {
					RequestVo requestVo = new RequestVo();
					requestVo.requestUrl = "businesschangepassword";
					requestVo.jsonParser = new FindPassWordParser();
					requestVo.context = this;
					// This local map hides the field of the same name; the field still holds the
					// login values.
					HashMap<String, String> map = new HashMap<String, String>();
					// If encryption throws, the map keeps only the entries put before the failure
					// and the request is still sent.
					try {
						map.put(
								"phone",
								DES.desEncrypt(phone,
									"YOUR_DES_KEY"));
						map.put(
								"password",
								DES.desEncrypt(password,
									"YOUR_DES_KEY"));
					} catch (Exception e) {
						e.printStackTrace();
						Logger.e(TAG, "数据加密错误");

					}
					requestVo.requestDataMap = map;
					// The callback runs later, and isgo stays false until it does.
					super.getDataFromServer(requestVo,
							new DataCallback<UserInfo>() {

								@Override
								public void processData(
										UserInfo userInfo,
										boolean hasData) {
									progressBar.setVisibility(View.GONE);
									// A null reply is treated as a network failure.
									if (userInfo != null
											&& !userInfo.equals("")) {
										try {
											mark = DES
													.desDecrypt(
															userInfo
																	.getMark(),
														"YOUR_DES_KEY");
										} catch (Exception e) {
											e.printStackTrace();
											// Calling again with null falls into the no-network
											// branch, which hides nothing new but resets isgo.
											processData(null, hasData);
											return;
										}
										// The decrypted mark must be numeric: 0 means failure, and
										// any other value is treated as success.
										int mark1 = Integer.parseInt(mark);
										switch (mark1) {
										case 0:
											CommonUtil.ToastShow(BusinessChangePasswordActivity.this, (ViewGroup) findViewById(R.layout.toast),
													"密码修改失败  请重新修改");
											isgo = true;
											break;
										default:
											BusinessAutomaticLogin
													.removeSharedPreferencePassword(
															BusinessChangePasswordActivity.this,
															password);
											CommonUtil.ToastShow(BusinessChangePasswordActivity.this, (ViewGroup) findViewById(R.layout.toast),
													"密码修改成功");
											intent = new Intent(
													BusinessChangePasswordActivity.this,
													BusinessAccountActivity.class);
											startActivity(intent);
											BusinessChangePasswordActivity.this
													.finish();
											break;

										}

									} else {
										CommonUtil.ToastShow(BusinessChangePasswordActivity.this, (ViewGroup) findViewById(R.layout.toast),
												"好像没有网络哦亲~");
										isgo = true;
									}
								}
							});

				}
			}
			break;
		case R.id.changepassword_ib_cancel:
			intent = new Intent(this, BusinessAccountActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 means a held key opens the account screen only once.
		// The event still goes to super, so the default back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			startActivity(new Intent(this, BusinessAccountActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The references are cleared only after super.onDestroy has run.
		progressBar = null;
		intent = null;
		changepassword_lyt_change = null;
		changepassword_ib_cancel = null;
		changepassword_et_password = null;
		changepassword_et_passwordtwo = null;
		changepassword_btn_sure = null;
		map = null;
		mark = null;
	}

}
