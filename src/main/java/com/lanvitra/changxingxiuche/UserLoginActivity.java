/*
 * Implements the login screen: it checks the phone and password input, DES-encrypts both, and
 * sends them to the "login" interface through the inherited getDataFromServer. The reply's user id
 * field is decrypted and read as a result code: 0 means the phone is not registered, -1 means
 * wrong credentials, and any other value is treated as the user id. A user id triggers saving the
 * credentials through UserAutomaticLogin, setting a JPush alias and opening HomeActivity. The isgo
 * flag blocks repeat submissions while a request is pending. Pressing back twice within two
 * seconds exits the whole application.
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
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obtara.application.app;
import com.obtara.parser.LoginParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserMessageVo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class UserLoginActivity extends ShortBaseSelectActivity {
	private static final String TAG = "UserLoginActivity";
	private ImageButton login_ib_cancel;
	private Button login_btn_login;
	private EditText login_et_password;
	private EditText login_et_phone;
	private TextView login_tv_forget_passowrd;
	private Button login_btn_register;
	private Intent intent;
	private LinearLayout login_lyt_aa;
	/**
	 * Cleared when a login attempt starts and set back to true on every failure branch; on success
	 * the activity finishes, so it stays false.
	 */
	private boolean isgo = true;
	private ProgressBar progressBar;
	private app application;
	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press always
	 * shows the exit hint.
	 */
	private long mExitTime = 0;
	/**
	 * Holds the decrypted user id string, which is parsed as the login result code.
	 */
	private String mark;
	private String username;
	@Override
	protected void findViewById() {
		login_ib_cancel = (ImageButton) findViewById(R.id.login_ib_cancel);
		login_btn_login = (Button) findViewById(R.id.login_btn_login);
		login_et_password = (EditText) findViewById(R.id.login_et_password);
		login_et_phone = (EditText) findViewById(R.id.login_et_phone);
		login_tv_forget_passowrd = (TextView) findViewById(R.id.login_tv_forget_password);
		login_btn_register = (Button) findViewById(R.id.login_btn_register);
		login_lyt_aa = (LinearLayout) findViewById(R.id.login_lyt_aa);
	}



	@Override
	protected void setListener() {
		Logger.i(TAG,"开始设置监听");
		login_ib_cancel.setOnClickListener(this);
		login_btn_login.setOnClickListener(this);
		login_tv_forget_passowrd.setOnClickListener(this);
		login_btn_register.setOnClickListener(this);
		Logger.i(TAG,"监听设置完毕");
	}


	@Override
	protected void initView() {
		application = (app) getApplication();
		// Registers this activity with the app object so that application.exit() from onKeyDown
		// can close it.
		application.addActivity(this);
		// The layout must be set before views are looked up, and the views must exist before
		// setListener attaches this activity to them.
		loadViewLayout();
		findViewById();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ib_cancel:
			intent = new Intent(UserLoginActivity.this,HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_btn_register:
			intent = new Intent(UserLoginActivity.this,RegisterSmsActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.login_btn_login:
			if (isgo) {
				isgo = false;
				closeKeyBoard();
				// Removes the bar from the previous attempt before a new one is created and added,
				// so repeated attempts leave only one bar in the layout.
				login_lyt_aa.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(UserLoginActivity.this);
				login_lyt_aa.addView(progressBar);
				final String phone = login_et_phone.getText().toString().trim();
				final String password = login_et_password.getText().toString()
						.trim();
				// An empty phone number or one that fails Validate_Input.isPhone is rejected
				// locally; the bar is hidden and isgo is restored so the user can try again.
				if (phone == null || phone.equals("")
						|| !Validate_Input.isPhone(phone)) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(UserLoginActivity.this,
			 				(ViewGroup) UserLoginActivity.this
									.findViewById(R.layout.toast),
							"亲~ 输入的手机号码不正确");
					isgo = true;
				} else if (password == null || password.equals("")) {
					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(UserLoginActivity.this,
			 				(ViewGroup) UserLoginActivity.this
									.findViewById(R.layout.toast),
							"亲~ 输入的密码不能为空");
					isgo = true;
				} else {
					RequestVo vo = new RequestVo();
					vo.requestUrl = "login";// 服务器接口编号
					vo.jsonParser = new LoginParser();// 设置的json解析类
					vo.context = this;// 设置上下文对象
					HashMap<String, String> map = new HashMap<String, String>();
					try {
						// 传入数据
						map.put("phone", DES.desEncrypt(phone,"YOUR_DES_TRANSFER_KEY"));
						map.put("password",DES.desEncrypt(password,"YOUR_DES_TRANSFER_KEY") );
				
						
					} catch (Exception e) {
						e.printStackTrace();
						Logger.e(TAG, "数据加密错误");
					}
					vo.requestDataMap = map;
					getDataFromServer(vo, new DataCallback<UserMessageVo>() {
						
						public void processData(UserMessageVo uservo, boolean isSuccess) {
							// The bar is hidden for every reply, and a null reply is handled as a
							// network failure.
							progressBar.setVisibility(View.GONE);
							if (uservo == null|| uservo.equals("")) {// 数据获取失败
								
								CommonUtil.ToastShow(UserLoginActivity.this,
						 				(ViewGroup)findViewById(R.layout.toast),
										"好像没有网络哦亲~");
								
								isgo = true;
							} else {
								try {
									// If decryption throws, the callback calls itself with null to
									// reuse the no-network branch, then returns before the result
									// is parsed.
									mark = DES.desDecrypt(uservo.getUserid(), "YOUR_DES_TRANSFER_KEY");
									username = uservo.getUsername();
									Logger.i(TAG,username);
								} catch (IOException e) {
									e.printStackTrace();
									processData(null, isSuccess);
									return;
									
								} catch (Exception e) {
									e.printStackTrace();
									processData(null, isSuccess);
									return;
								}
								// For example, "0" shows the unregistered message, "-1" shows the
								// wrong-credentials message, and "57" is taken as user id 57 and
								// saved.
								int ok = Integer.parseInt(mark);
								if (ok==0) {
									CommonUtil.ToastShow(UserLoginActivity.this,
							 				(ViewGroup)findViewById(R.layout.toast),
											"亲~ 该手机未注册   请先进行注册");
									isgo = true;
								}else if(ok == -1){
									CommonUtil.ToastShow(UserLoginActivity.this,
								 				(ViewGroup)findViewById(R.layout.toast),
												"亲~ 账号或密码错误哦");
									isgo = true;
								}else {
									// Stores the phone, the plain password, the id and the name,
									// then reads userid back from the stored map to use as the
									// push alias; no alias is set if it is empty or "0".
									UserAutomaticLogin.setSharedPreference(UserLoginActivity.this, phone, password, ok, username);
									final String userid = UserAutomaticLogin.getSharePreference(UserLoginActivity.this).get("userid").toString().trim();
									if (userid!=null&&!userid.equals("")&&!userid.equals("0")) {
										JPushInterface.setAlias(UserLoginActivity.this, userid, new TagAliasCallback() {
											
											@Override
											public void gotResult(int arg0, String arg1, Set<String> tags) {
												Logger.i(TAG,"别名"+userid+"设置成功");
												
											}
										});
									}
									
									intent = new Intent(UserLoginActivity.this,HomeActivity.class);
									startActivity(intent);
									finish();
								}
								
							}
						}
					});
				}
			}
			break;

		case R.id.login_tv_forget_password:
			intent = new Intent(UserLoginActivity.this,FindSmsActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.login_activity);
	}

	@Override
	protected void processLogic() {

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// getRepeatCount() == 0 ignores auto-repeat events from a held key. For example, a press
		// at time t stores t; a second press at t+1500 exits, while one at t+2500 shows the hint
		// again and restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				CommonUtil.ToastShow(this, (ViewGroup)findViewById(R.layout.toast), "再按一次退出程序");
				
				mExitTime = System.currentTimeMillis();
			} else {
				application.exit();// 退出程序
			}
			// Returning true consumes the back key, so the default finish does not happen on the
			// first press.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view and state references are dropped after super.onDestroy so that they are no
		// longer held.
		login_ib_cancel = null;
		login_btn_login = null;
		login_et_password = null;
		login_et_phone = null;
		login_tv_forget_passowrd = null;
		login_btn_register = null;
		login_lyt_aa = null;
		intent = null;
		progressBar = null;
		application = null;
		username = null;
	}
}
