/*
 * Password-change screen: the user types a new password twice, and confirming checks the input,
 * DES-encrypts the stored phone and the new password, and sends a "find" request. The mark
 * decrypted from the reply picks the message: -1 not registered, 0 failure, anything else success.
 * On success the new password is saved through UserAutomaticLogin and the user returns to
 * MyAccountActivity. The isgo flag blocks repeat submits while a check or request is under way,
 * and every failure path sets it back to true. Cancel and the back key also return to
 * MyAccountActivity.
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
 * 密码修改
 * 
 */
public class PasswordChangeActivity extends ShortBaseSelectActivity {

	private static final String TAG = "PasswordChangeActivity";
	private ProgressBar progressBar;

	private LinearLayout changepassword_lyt_change;

	private ImageButton changepassword_ib_cancel;

	private EditText changepassword_et_password;

	private EditText changepassword_et_passwordtwo;

	private Button changepassword_btn_sure;
	private Intent intent;
	/**
	 * Submit guard: set false when confirm starts, and set back to true on each failure path so
	 * the user can try again.
	 */
	private boolean isgo = true;

	/**
	 * 找到密码修改页面的控件布局
	 */
	@Override
	protected void findViewById() {
		changepassword_lyt_change = (LinearLayout) findViewById(R.id.changepassword_lyt_change);
		changepassword_ib_cancel = (ImageButton) findViewById(R.id.changepassword_ib_cancel);
		changepassword_et_password = (EditText) findViewById(R.id.changepassword_et_password);
		changepassword_et_passwordtwo = (EditText) findViewById(R.id.changepassword_et_passwordtwo);
		changepassword_btn_sure = (Button) findViewById(R.id.changepassword_btn_sure);
		// Stored preferences; the phone number for the request is read from here when confirm is
		// pressed.
		map = UserAutomaticLogin.getSharePreference(this);
	}

	/**
	 * 设置密码修改页面的监听
	 */
	@Override
	protected void setListener() {
		changepassword_btn_sure.setOnClickListener(this);
		changepassword_ib_cancel.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// processLogic is not called because it has nothing to do on this screen.
		loadViewLayout();
		findViewById();
		setListener();
	}

	/**
	 * 设置布局
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.passwordchange);

	}

	@Override
	protected void processLogic() {

	}

	/**
	 * 点击事件处理
	 * 
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.changepassword_ib_cancel:
			intent = new Intent(this, MyAccountActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.changepassword_btn_sure:
			if (isgo) {
				isgo = false;
				closeKeyBoard();// 关闭软键盘
				// 进度条显示
				changepassword_lyt_change.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(PasswordChangeActivity.this);
				changepassword_lyt_change.addView(progressBar);

				String phone = ((String) map.get("phone")).trim();
				// 输入的两次密码
				String password = changepassword_et_password.getText().toString().trim();

				String passwordtwo = changepassword_et_passwordtwo.getText().toString().trim();

				// trim() has already run, so input that is only blanks counts as empty and reaches
				// the final else.
				if (null != password && !password.equals("") && null != passwordtwo
						&& !passwordtwo.equals("")) {
					// 验证是用户密码
					if (!Validate_Input.isPassWord(password)
							|| !Validate_Input.isPassWord(passwordtwo)) {
						// 进度条影藏
						progressBar.setVisibility(View.GONE);
						CommonUtil.ToastShow(PasswordChangeActivity.this,
								(ViewGroup) findViewById(R.layout.toast), "亲~ 密码只能由字母和数字组成");
						isgo = true;
					} else if (!Validate_Input.verifyPasswordLength(password)
							|| !Validate_Input.verifyPasswordLength(passwordtwo)) {
						// 进度条影藏
						progressBar.setVisibility(View.GONE);
						CommonUtil.ToastShow(PasswordChangeActivity.this,
								(ViewGroup) findViewById(R.layout.toast), "亲~ 密码长度只能在5到20之间");
						isgo = true;
					} else if (!password.equals(passwordtwo)) {
						// 进度条影藏
						progressBar.setVisibility(View.GONE);
						CommonUtil.ToastShow(PasswordChangeActivity.this,
								(ViewGroup) findViewById(R.layout.toast), "亲~ 输入两次密码不一致");
						isgo = true;
					} else {
						// Runs only after all three checks pass: characters, then length, then
						// that both entries match. The first failure shows its own message and
						// stops.
						RequestVo vo = new RequestVo();
						vo.requestUrl = "find";
						vo.jsonParser = new FindPassWordParser();
						vo.context = this;
						// This local map shadows the preferences field, so the stored user data is
						// not replaced by the request parameters.
						HashMap<String, String> map = new HashMap<String, String>();
						try {
							map.put("phone", DES.desEncrypt(phone,
									"YOUR_DES_KEY"));// 用户手机号码
							map.put("password", DES.desEncrypt(password,
									"YOUR_DES_KEY"));// 用户新密码
						} catch (Exception e) {
							e.printStackTrace();
							Logger.e(TAG, "数据加密错误");
						}
						vo.requestDataMap = map;
						super.getDataFromServer(vo, new DataCallback<UserInfo>() {
							@Override
							public void processData(UserInfo userinfo, boolean hasData) {
								// The progress bar is hidden for every reply before the reply is
								// checked.
								progressBar.setVisibility(View.GONE);
								if (null != userinfo && !userinfo.equals("")) {

									try {
										mark = DES.desDecrypt(userinfo.getMark(),
												"YOUR_DES_KEY");
									} catch (Exception e) {
										e.printStackTrace();
										// If the mark cannot be decrypted, the callback is run
										// again with null, which shows the no-network message and
										// resets isgo.
										processData(null, hasData);
										return;
									}

									// -1 and 0 are failures that allow a retry. Any other number
									// counts as success, so isgo stays false because the activity
									// finishes.
									switch (Integer.parseInt(mark)) {
									case -1:
										CommonUtil.ToastShow(PasswordChangeActivity.this,
												(ViewGroup) findViewById(R.layout.toast),
												"亲~ 该手机未注册   请先进行注册");
										isgo = true;
										break;
									case 0:
										CommonUtil.ToastShow(PasswordChangeActivity.this,
												(ViewGroup) findViewById(R.layout.toast),
												"密码修改失败  请重新修改");
										isgo = true;
										break;
									default:
										// 数据更新到SharedPreferences中
										UserAutomaticLogin.removeSharedPreferencePassword(
												PasswordChangeActivity.this, password);
										CommonUtil.ToastShow(PasswordChangeActivity.this,
												(ViewGroup) findViewById(R.layout.toast), "密码修改成功");
										intent = new Intent(PasswordChangeActivity.this,
												MyAccountActivity.class);
										startActivity(intent);
										finish();
										break;
									}
								} else {
									// 加载提示
									CommonUtil.ToastShow(PasswordChangeActivity.this,
											(ViewGroup) findViewById(R.layout.toast),
											"好像没有网络哦亲~");
									isgo = true;
								}
							}

						});
					}
				} else {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(PasswordChangeActivity.this,
							(ViewGroup) findViewById(R.layout.toast), "亲~ 输入的密码不能为空");
					isgo = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/* 本地保存的用户信息 */
	private Map map;
	/**
	 * Decrypted status code from the last reply.
	 */
	private String mark;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The first back press opens MyAccountActivity and finishes this screen; the key event is
		// still passed on to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				startActivity(new Intent(PasswordChangeActivity.this, MyAccountActivity.class));
				finish();
			}
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All view and data references are dropped after the superclass teardown.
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
