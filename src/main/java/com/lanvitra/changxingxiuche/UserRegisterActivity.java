/*
 * Lets a user finish registering the phone number passed in by the previous screen. initView sets
 * the layout, then binds the views, then attaches the listeners. onClick checks the name and both
 * passwords. Only when every check passes does it send the encrypted phone, name and password to
 * the "register" request through getDataFromServer. The isgo flag blocks repeat taps until a check
 * fails or the reply is handled. The reply's mark, decrypted with the same key string, chooses one
 * of three outcomes: already registered, failed, or go on to the login screen.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtara.parser.RegisterParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.io.IOException;
import java.util.HashMap;

/**
 * 登陆注册页面
 * 
 */
public class UserRegisterActivity extends ShortBaseSelectActivity {
	private static final String TAG = "UserRegisterActivity";

	private EditText register_et_phone, register_et_password,
			register_et_passwordtwo, register_et_username;
	private Intent intent;
	private TextView register_btn_sure;
	private LinearLayout register_lyt_rs;
	private ImageButton register_ib_cancel;
	private ProgressBar progressBar;// 进度条

	/**
	 * Decrypted result code from the server reply; it is set only inside the register callback.
	 */
	private String mark;// 标记
	/**
	 * Cleared when an attempt starts and set back to true on every path that keeps the user on
	 * this screen, so taps made while a request is in flight are ignored.
	 */
	private boolean isgo = true;// 按钮可用性
	@Override
	protected void onDestroy() {
		super.onDestroy();
		super.onDestroy();
		register_et_phone = null;
		register_et_password = null;
		register_et_username = null;
		register_btn_sure = null;
		intent = null;
		register_lyt_rs = null;
		register_ib_cancel = null;
		progressBar = null;
	}

	/**
	 * 获取页面UI控件
	 */
	@Override
	protected void findViewById() {
		register_et_phone = (EditText)
				findViewById(R.id.register_et_phone);
		register_et_password = (EditText)
				findViewById(R.id.register_et_password);
		register_et_passwordtwo = (EditText)
				findViewById(R.id.register_et_passwordtwo);
		register_et_username = (EditText)
				findViewById(R.id.register_et_username);
		register_btn_sure = (TextView) findViewById(R.id.register_btn_sure);
		register_ib_cancel = (ImageButton) findViewById(R.id.register_ib_cancel);
		register_lyt_rs = (LinearLayout) findViewById(R.id.register_lyt_rs);

		// Uses a local Intent, not the field, to read the "phone" extra supplied by whoever
		// started this screen.
		Intent intent = getIntent();
		register_et_phone.setText(intent.getStringExtra("phone"));// 加载手机号码
		// The number cannot be edited here, so the one sent in is exactly the one registered;
		// black text is set explicitly for the disabled field.
		register_et_phone.setEnabled(false);
		register_et_phone.setTextColor(Color.BLACK);
	}

	/**
	 * 设置控件监听器
	 */
	@Override
	protected void setListener() {
		register_btn_sure.setOnClickListener(this);
		register_ib_cancel.setOnClickListener(this);
	}

	/**
	 * 实现类，响应按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_ib_cancel:// 返回事件
			// Opens login and finishes, so this screen is not left on the back stack behind it.
			intent = new Intent(this, UserLoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.register_btn_sure:// 注册事件
			if (isgo) {
				isgo = false;
				closeKeyBoard();// 关闭软键盘
				// Removes the bar from any earlier attempt before adding a fresh one, so repeated
				// attempts do not stack bars in the layout.
				register_lyt_rs.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(this);
				register_lyt_rs.addView(progressBar);

				String phone = register_et_phone.getText().toString().trim();// 手机号
				String password = register_et_password.getText().toString()
						.trim();// 密码
				String passwordtwo = register_et_passwordtwo.getText()
						.toString().trim();// 确认密码
				final String username = register_et_username.getText()
						.toString().trim();// 用户名
				// Checks run in this order and stop at the first failure: username format, empty
				// username, empty passwords, allowed characters, length, then match. Each failure
				// hides the bar, shows a toast and re-enables the button.
				if (!Validate_Input.isUserName(username)) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), "亲~ 用户名长度不能超过10");
					isgo = true;
					break;
				}
				if (username == null || username.equals("")) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), "亲~ 输入的用户名不能为空");
					isgo = true;
				} else {
					if (password == null || password.equals("")
							|| passwordtwo == null || passwordtwo.equals("")) {
						progressBar.setVisibility(View.GONE);
						CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), "亲~ 输入的密码不能为空");
						isgo = true;
					} else {
						if (!Validate_Input.isPassWord(password) || !Validate_Input.isPassWord(passwordtwo)) {
							progressBar.setVisibility(View.GONE);
							CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), "亲~ 密码只能由字母和数字组成");
							isgo = true;
						} else if (!Validate_Input.verifyPasswordLength(password)
								|| !Validate_Input.verifyPasswordLength(passwordtwo)) {
							progressBar.setVisibility(View.GONE);
							CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), "亲~ 密码长度只能在5到20之间");
							isgo = true;
						} else {
							// Only identical entries get past this point; break leaves the switch
							// with no request sent.
							if (!password.equals(passwordtwo)) {
								progressBar.setVisibility(View.GONE);
								CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), "亲~ 输入两次密码不一致");
								isgo = true;
								break;
							}
							// 请求数据处理
							RequestVo vo = new RequestVo();
							vo.requestUrl = "register";
							vo.jsonParser = new RegisterParser();
							vo.context = this;
							HashMap<String, String> map = new HashMap<String, String>();
							// All three values are encrypted with the same key string that later
							// decrypts the reply's mark. If encryption throws, the error is logged
							// and the request still goes out with whatever entries were put before
							// the failure.
							try {
								map.put("phone", DES.desEncrypt(phone,
										"YOUR_DES_KEY"));
								map.put("username", DES.desEncrypt(username,
										"YOUR_DES_KEY"));
								map.put("password", DES.desEncrypt(password,
										"YOUR_DES_KEY"));
							} catch (Exception e) {
								e.printStackTrace();
								Logger.e(TAG, "数据加密错误");
							}
							vo.requestDataMap = map;
							super.getDataFromServer(vo,
									new DataCallback<UserInfo>() {
										@Override
										public void processData(UserInfo userInfo,
												boolean hasData) {
											progressBar.setVisibility(View.GONE);
											if (userInfo != null
													&& !userInfo
															.equals("")) {
												// A decryption failure calls this method again with
												// null, which takes the no-network branch below and
												// re-enables the button.
												try {
													mark = DES
															.desDecrypt(
																	userInfo
																			.getMark(),
																	"YOUR_DES_KEY");
												} catch (IOException e1) {
													e1.printStackTrace();
													processData(null, hasData);
													return;
												} catch (Exception e1) {
													e1.printStackTrace();
													processData(null, hasData);
													return;
												}
												// parseInt expects the decrypted mark to be a plain
												// integer string. -1 means the phone is already
												// registered and 0 means registration failed. Any
												// other value, for example 1, counts as success.
												int marks = Integer
														.parseInt(mark);
												if (marks == -1) {
													CommonUtil.ToastShow(UserRegisterActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 该手机已注册，请直接登录");
													isgo = true;
												} else if (marks == 0) {
													CommonUtil.ToastShow(UserRegisterActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 注册失败，请重新注册");
													isgo = true;
												} else {
													// On success isgo stays false, since this screen
													// finishes and the login screen opens.
													Logger.i(TAG, username);
													CommonUtil.ToastShow(UserRegisterActivity.this, (ViewGroup) findViewById(R.layout.toast), "账号注册成功");
													intent = new Intent(UserRegisterActivity.this,UserLoginActivity.class);
													startActivity(intent);
													finish();
												}
											} else {
												CommonUtil.ToastShow(UserRegisterActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
												isgo = true;
											}
										}
									});
						}
					}
				}
			}
			break;
		}
	}

	

	/**
	 * 加载页面UI布局
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.register_activity);
	}

	/**
	 * 初始化控件，进行相关的数据存放和获取
	 */
	@Override
	protected void initView() {
		// Order matters: findViewById needs the content view set by loadViewLayout, and
		// setListener needs the views it binds.
		loadViewLayout();
		findViewById();
		setListener();
	}

	/**
	 * 处理具体的业务逻辑
	 */
	@Override
	protected void processLogic() {

	}
}
