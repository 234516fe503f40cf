/*
 * Shows the business login screen, or goes straight to BusinessAllActivity when
 * BusinessAutomaticLogin's shared preferences already hold a phone number. On a login tap, the
 * phone and password are checked, each DES-encrypted, and posted to "businesslogin" through
 * getDataFromServer with a LoginParser. The callback decrypts the returned user id into a status
 * code. 0 and -1 show error toasts; any other value saves the credentials, registers the stored
 * businessid as the JPush alias and opens BusinessAllActivity. The isgo flag lets only one login
 * run at a time, and every failing outcome sets it back to true.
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

import com.obtara.parser.LoginParser;
import com.obtara.share.Constant;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserMessageVo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BusinessLoginActivity extends ShortBaseSelectActivity {
	private ImageButton login_ib_cancel = null;
	private Button login_btn_login = null;
	private EditText login_et_password = null;
	private EditText login_et_phone = null;
	private TextView login_tv_forget_passowrd = null;
	private Button login_btn_shenqing = null;
	private LinearLayout login_lyt_aa = null;
	private Intent intent = null;
	private ProgressBar progressBar = null;
	private String businessname = null;
	/**
	 * True when a login may start; set false on tap so extra taps during a request are ignored
	 * until an outcome resets it.
	 */
	private boolean isgo = true;
	private static final String TAG = "BusinessLoginActivity";
	/**
	 * Values read from BusinessAutomaticLogin's shared preferences; initView only looks at
	 * "phone".
	 */
	private Map map = null;
	/**
	 * Decrypted user id string, later parsed as an int: 0 means unregistered, -1 means wrong
	 * credentials, anything else is saved as the account value.
	 */
	private String  mark = null;
	@Override
	protected void onDestroy() {
		// Clears the view and data references once the base class has run its own teardown.
		super.onDestroy();
		login_ib_cancel = null;
		login_btn_login = null;
		login_et_password = null;
		login_et_phone = null;
		login_tv_forget_passowrd = null;
		login_lyt_aa = null;
		intent = null;
		progressBar = null;
		businessname = null;
		map = null;
	}
	@Override
	protected void findViewById() {
		login_btn_shenqing = (Button) this.findViewById(R.id.login_btn_shenqing);
		login_ib_cancel = (ImageButton) this.findViewById(R.id.login_ib_cancel);
		login_btn_login = (Button) this.findViewById(R.id.login_btn_login);
		login_et_password = (EditText) this.findViewById(R.id.login_et_password);
		login_et_phone = (EditText) this.findViewById(R.id.login_et_phone);
		login_tv_forget_passowrd = (TextView) this.findViewById(R.id.login_tv_forget_password);
		login_lyt_aa = (LinearLayout) this.findViewById(R.id.login_lyt_aa);
	}

	@Override
	protected void setListener() {
		Logger.i(TAG, "开始设置监听");
		login_btn_shenqing.setOnClickListener(this);
		login_ib_cancel.setOnClickListener(this);
		login_btn_login.setOnClickListener(this);
		login_tv_forget_passowrd.setOnClickListener(this);
		Logger.i(TAG, "监听设置完毕");
		
	}

	@Override
	protected void initView() {	
		//本地已保存手机号时直接进入商家主界面，否则显示登陆界面
		map = BusinessAutomaticLogin.getSharePreference(this);
		// A missing or empty saved phone means nobody is logged in, so the form is shown instead.
		String phone = (String) map.get("phone");
		if(phone != null && !phone.equals("")){
			Intent intent =new Intent(this,BusinessAllActivity.class);
			this.startActivity(intent);
			this.finish();
		}else{
			// The order matters: the layout must be set before views can be found, and views must
			// exist before listeners are attached.
			loadViewLayout();
			findViewById();
			setListener();
		}
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.business_login);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ib_cancel:
			intent = new Intent(this, MyActivity.class);
			this.startActivity(intent);
			this.finish();
			break;
		case R.id.login_btn_login:
			//首先判断if，保证不能多次点击
			if (isgo) {
				
			isgo =false;
			closeKeyBoard();
			//获取登陆界面的数据，并进行加密处理
			login_lyt_aa.removeView(progressBar);
			progressBar =CommonUtil.showProgressBar(this);
			login_lyt_aa.addView(progressBar);
			final String phone = login_et_phone.getText().toString().trim();
			final String password = login_et_password.getText().toString().trim();
			//数据验证,通过正则表达式验证
			
			 if (phone == null||phone.equals("")||!Validate_Input.isPhone(phone)) {
				progressBar.setVisibility(View.GONE);
				final ViewGroup myLayout = (ViewGroup) this.findViewById(R.layout.toast);
				CommonUtil.ToastShow(this, myLayout,"亲~ 输入的手机号码不正确");
				isgo =true;
			
			}else if(password == null ||password.equals("")){
				progressBar.setVisibility(View.GONE);
				final ViewGroup myLayout = (ViewGroup) this.findViewById(R.layout.toast);
				CommonUtil.ToastShow(this, myLayout, "亲~ 输入的密码不能为空");
				isgo =true;
			}
			else {
				RequestVo rv = new RequestVo();
				rv.requestUrl = "businesslogin";
				rv.jsonParser = new LoginParser();
				rv.context = this;
				HashMap<String, String> maps = new HashMap<String,String>();

				try {
					// Both fields use the same key; if encryption throws, the error is only logged
					// and the request still goes out with whatever entries were put into maps.
					maps.put("phone", DES.desEncrypt( phone, "YOUR_DES_KEY"));
					maps.put("password", DES.desEncrypt( password, "YOUR_DES_KEY"));
				} catch (Exception e) {
					e.printStackTrace();
					Logger.e(TAG, "数据加密错误");
				}
				rv.requestDataMap = maps;
				super.getDataFromServer(rv, new DataCallback<UserMessageVo>() {	
					@Override
					public void processData(UserMessageVo userMessage, boolean hasData) {
						//解析获得的数据，然后再进行跳转，对手机号进行判断
						progressBar.setVisibility(View.GONE);
						if (userMessage == null || userMessage.equals("")) {
							final ViewGroup myLayout = (ViewGroup) findViewById(R.layout.toast);
							CommonUtil.ToastShow(BusinessLoginActivity.this, myLayout, "好像没有网络哦亲~");
							isgo =true;
						} else {

							try {
								mark = DES
										.desDecrypt(
												userMessage.getUserid(),
										"YOUR_DES_KEY");
								businessname = userMessage.getUsername();
								Logger.i(TAG,businessname);
							} catch (IOException e) {
								e.printStackTrace();
								// On a decrypt failure this re-enters processData with null, so
								// the no-network toast and the isgo reset happen in one place.
								processData(null, hasData);
								return;
							} catch (Exception e) {
								e.printStackTrace();
								processData(null, hasData);
								return;
							}
							//转换为整形的方式进行判断
		
				        	int i = Integer.parseInt(mark);
							if (i == 0) {
								final ViewGroup myLayout = (ViewGroup) findViewById(R.layout.toast);
								CommonUtil.ToastShow(BusinessLoginActivity.this, myLayout, "亲~ 该手机未注册   请先进行注册");
								isgo =true;
							} 
							
							else if (i == -1) {
		
								final ViewGroup myLayout = (ViewGroup) findViewById(R.layout.toast);
								CommonUtil.ToastShow(BusinessLoginActivity.this, myLayout, "亲~ 账号或密码错误哦");
								isgo =true;
							}
					        else {
					        	
					        	//进行用户信息的保存
							BusinessAutomaticLogin.setSharedPreference(
									BusinessLoginActivity.this, phone,password,i,businessname);
							//进行设置别名的操作，尽管这条和数据无关，但是又放在有网络的状态下，故放在这里。
							String businessid =BusinessAutomaticLogin.getSharePreference(BusinessLoginActivity.this).get("businessid").toString().trim();
							// No alias is set for an empty or "0" id; the callback only logs and
							// does not look at responseCode.
							if(businessid != null && !businessid.equals("") && !businessid.equals("0")){
								JPushInterface.setAlias(BusinessLoginActivity.this, businessid, new TagAliasCallback() {
									
									@Override
									public void gotResult(int responseCode, String setAlias, Set<String> tag) {
										Logger.i(TAG, "别名"+businessid+"设置成功");
									}
								});
							}
		
							// isgo is left false on success because this activity finishes right
							// away.
							intent = new Intent(	BusinessLoginActivity.this, 	BusinessAllActivity.class);
							BusinessLoginActivity.this.startActivity(intent);
							BusinessLoginActivity.this.finish();
			
				        }
			
						}
					}

				});
						}
			}
			break;
		case R.id.login_tv_forget_password:
			// This screen is not finished here; the SMS screen's cancel and back start a new login
			// screen.
			intent = new Intent(this, BusinessSMSActivity.class);
			this.startActivity(intent);
			break;
		case R.id.login_btn_shenqing:
			// Opened for a result under the Constant.shenqingkaidian_actiivty request code.
			this.startActivityForResult(new Intent(this, BuusinessShenQingKaiDianActivity.class),Constant.shenqingkaidian_actiivty);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not auto-repeats, jumps to MyActivity; super.onKeyDown still
		// runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			intent = new Intent(this, MyActivity.class);
			this.startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
