/*
 * Lets the signed-in user change their username. findViewById fills the input with the stored
 * name. The confirm button then checks the new name and sends the stored phone and the new name to
 * the "changename" request through the inherited getDataFromServer. The reply's mark is
 * DES-decrypted and parsed as a number: 0 means failure, and any other value updates the stored
 * name and returns to MyAccountActivity. The isgo flag lets only one submit run at a time, and
 * every ending path sets it back. initView must run loadViewLayout before findViewById, because
 * the view lookups need the inflated layout.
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

import com.obtara.parser.ChangeUserNameParser;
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
 * 用户修改用户名
 */
public class UserChangeNameActivity extends ShortBaseSelectActivity {

	private static final String TAG = "UserChangeNameActivity";
	private EditText changename_et_name;// 新用户名
	private ImageButton changename_ib_cancel;// 返回按钮
	private Button changename_btn_sure;// 确定按钮
	private Map map;//用来取用户信息
	private LinearLayout changename_lyt_context;//加载进度条界面布局
	private ProgressBar progressBar;//进度条
	/**
	 * Holds the decrypted result from the server; it is parsed as an int in the callback.
	 */
	private String mark;//后台返回的修改结果 0失败
	/**
	 * Set false when a submit starts and set back to true on each outcome (empty, rejected or
	 * unchanged input, or the server callback), so repeated taps in between do nothing.
	 */
	private boolean isgo = true;

	/**
	 * 初始化布局控件
	 */
	@Override
	protected void findViewById() {
		changename_et_name = (EditText) findViewById(R.id.changename_et_name);
		changename_ib_cancel = (ImageButton) findViewById(R.id.changename_ib_cancel);
		changename_lyt_context = (LinearLayout) findViewById(R.id.changename_lyt_context);
		changename_btn_sure = (Button) findViewById(R.id.changename_btn_sure);
		// Stored login values; onClick later reads the "username" and "phone" keys from this map.
		map = UserAutomaticLogin.getSharePreference(UserChangeNameActivity.this);
		changename_et_name.setText((String)map.get("username"));
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	protected void setListener() {
		changename_ib_cancel.setOnClickListener(this);
		changename_btn_sure.setOnClickListener(this);

	}

	/**
	 * 由父类调用完成页面的初始化数据操作
	 */
	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
	}

	/**
	 * 为页面布局植入xml
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_changename);
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * 按钮点击事件的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changename_ib_cancel:
			startActivity(new Intent(UserChangeNameActivity.this, MyAccountActivity.class));
			finish();
			break;
		case R.id.changename_btn_sure:
			if (isgo) {
				isgo = false;
			//关闭软件盘
			closeKeyBoard();
			//动态加载进度条
			changename_lyt_context.removeView(progressBar);
			progressBar = CommonUtil.showProgressBar(UserChangeNameActivity.this);
			changename_lyt_context.addView(progressBar);
			String username = changename_et_name.getText().toString().trim();//获取输入框的新用户名
			// The text is already trimmed, so input of only spaces counts as empty here.
			if (username!= null && !username.equals("")) {
				boolean isUsername = Validate_Input.isUserName(username);
				if (isUsername) {
					String username1 = ((String) map.get("username")).trim();
					String phone = ((String) map.get("phone")).trim();
					// Comparison is on trimmed values: stored "abc" and typed " abc " both become
					// "abc", so no request is sent and the user is sent back.
					if (username.equals(username1)) {
						progressBar.setVisibility(View.GONE);
						isgo = true;
						CommonUtil.ToastShow(UserChangeNameActivity.this, (ViewGroup)findViewById(R.layout.toast), "亲~ 用户名并未修改");
						startActivity(new Intent(UserChangeNameActivity.this, MyAccountActivity.class));
						finish();
					}
					// Complement of the check above; after the unchanged branch calls finish(),
					// this test is false, so no request follows.
					if (!username.equals(username1)) {
						//修改数据库中用户名操作
						Logger.i(TAG, "开始执行后台数据修改");
						RequestVo vo = new RequestVo();
						vo.requestUrl = "changename";
						vo.jsonParser = new ChangeUserNameParser();
						vo.context = this;
						
						HashMap<String, String> dataMap = new HashMap<String, String>();
						dataMap.put("phone", phone);
						dataMap.put("username", username);
						Logger.i(TAG, username);
						vo.requestDataMap = dataMap;
						super. getDataFromServer(vo, new DataCallback<UserInfo>() {

							@Override
							public void processData(UserInfo userInfo, boolean hasData) {
								progressBar.setVisibility(View.GONE);
								isgo = true;
								//进行数据解析并提示用户修改结果
								if (userInfo != null && !userInfo.equals("")) {
									try {
										// If decryption throws, the callback calls itself again
										// with null, which shows the no-network toast, then
										// returns before any parsing.
										mark = DES.desDecrypt(userInfo.getMark(), "YOUR_DES_KEY");
									} catch (Exception e) {
										e.printStackTrace();
										processData(null, hasData);
										return;
									}
								    // Only 0 counts as failure; a mark such as "1" takes the
								    // success branch.
								    int m = Integer.parseInt(mark);
									if (m == 0) {
										CommonUtil.ToastShow(UserChangeNameActivity.this, (ViewGroup)findViewById(R.layout.toast), "亲~ 用户名修改失败    请重新修改");
									}else {
										CommonUtil.ToastShow(UserChangeNameActivity.this, (ViewGroup)findViewById(R.layout.toast), "亲~ 用户名修改成功");
										//修改本地信息
										UserAutomaticLogin.updateSharedPreference(UserChangeNameActivity.this, username);
										startActivity(new Intent(UserChangeNameActivity.this, MyAccountActivity.class));
										finish();
									} 
									} else{
										CommonUtil.ToastShow(UserChangeNameActivity.this, (ViewGroup)findViewById(R.layout.toast), "好像没有网络哦亲~");
									}
							}
							
						});
						
					}

				} else {
					progressBar.setVisibility(View.GONE);
					isgo = true;
					// Any rejection by Validate_Input.isUserName shows this length message.
					CommonUtil.ToastShow(UserChangeNameActivity.this, (ViewGroup)findViewById(R.layout.toast), "亲~ 用户名长度不能超过10");
				}

			} else {
				progressBar.setVisibility(View.GONE);
				isgo = true;
				CommonUtil.ToastShow(UserChangeNameActivity.this, (ViewGroup)findViewById(R.layout.toast), "亲~ 输入的用户名不能为空");
			}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 监听手机按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 手机返回键按下事件
			// Reacts only to the first down event of a press, not to auto-repeats.
			if (event.getRepeatCount() == 0) {// 防止按一次执行两次
				startActivity(new Intent(this, MyAccountActivity.class));// 返回我的账户界面
				finish();// 结束当前页面
			}
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
      protected void onDestroy() {
	super.onDestroy();
	// Releases view and data references once the activity is destroyed.
	changename_et_name = null;
	changename_ib_cancel = null;
	changename_btn_sure = null;
	changename_lyt_context = null;
	map = null;
	mark = null;
	progressBar =null;
    }

}
