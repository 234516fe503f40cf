/*
 * Lets a business edit its shop name and submit it to the server. initView inflates the layout,
 * binds the views and pre-fills the field from stored login data, then wires the cancel and
 * confirm buttons. On confirm, the name is checked locally for emptiness, length and whether it
 * changed, then sent together with the stored phone, and the decrypted mark in the reply decides
 * success. On success the stored name is updated and the account screen reopens; cancel and the
 * back key also lead there.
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
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class BusinessChangeNameActivity extends ShortBaseSelectActivity {

	private EditText changename_et_name;// 输入名字
	private ImageButton changename_ib_cancel;// 取消
	private LinearLayout changename_lyt_context;
	private Button changename_btn_sure;

	private Map map;
	private String mark;

	/**
	 * Blocks repeated submissions: it is cleared when a confirm starts and set again on every
	 * early exit and when the server callback runs.
	 */
	private boolean isgo = true;
	private ProgressBar progressBar;
	private static final String TAG = "BusinessChangeNameActivity";

	@Override
	protected void findViewById() {
		changename_et_name = (EditText) findViewById(R.id.changename_et_name);
		changename_ib_cancel = (ImageButton) findViewById(R.id.changename_ib_cancel);
		changename_lyt_context = (LinearLayout) findViewById(R.id.changename_lyt_context);
		changename_btn_sure = (Button) findViewById(R.id.changename_btn_sure);

		// Stored login data; onClick later reads "businessname" to detect an unchanged name and
		// "phone" to identify the account.
		map = BusinessAutomaticLogin.getSharePreference(this);
		changename_et_name.setText((String) map.get("businessname"));
		changename_et_name.setHint("请输入店名");

	}

	@Override
	protected void setListener() {
		changename_ib_cancel.setOnClickListener(this);
		changename_btn_sure.setOnClickListener(this);

	}

	@Override
	protected void initView() {
		
		loadViewLayout();
		findViewById();
		// processLogic is not called, so nothing is requested until the user confirms.
		setListener();

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_changename);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changename_ib_cancel:
			startActivity(new Intent(BusinessChangeNameActivity.this, BusinessAccountActivity.class));
			finish();
			break;
		case R.id.changename_btn_sure:
			if (isgo) {
				isgo = false;
				closeKeyBoard();
				// 发送请求之前显示动画
				changename_lyt_context.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(this);
				changename_lyt_context.addView(progressBar);
				// Because the text is trimmed, a name made only of spaces counts as empty.
				String businessname = changename_et_name.getText().toString()
						.trim();
				if (businessname == null || businessname.equals("")) {
					isgo = true;
					CommonUtil.ToastShow(BusinessChangeNameActivity.this,
							(ViewGroup) findViewById(R.layout.toast),
							"亲~ 输入的用户名不能为空");
					progressBar.setVisibility(View.GONE);
					break;

				} else if (!Validate_Input.isBusinessName(businessname)) {
					progressBar.setVisibility(View.GONE);
					isgo = true;
					CommonUtil.ToastShow(BusinessChangeNameActivity.this,
							(ViewGroup) findViewById(R.layout.toast),
							"亲~ 用户名长度不能超过80");
					break;
				}
				// Both stored values are cast to String and trimmed, so a null stored value throws
				// here.
				String businessname2 = ((String) map.get("businessname")).trim();
				String phone = ((String) map.get("phone")).trim();
				// An unchanged name shows a toast and returns to the account screen; the check
				// below is then false, so no request is sent.
				if (businessname.equals(businessname2)) {
					progressBar.setVisibility(View.GONE);
					isgo = true;
					CommonUtil.ToastShow(BusinessChangeNameActivity.this,
							(ViewGroup) findViewById(R.layout.toast),
							"亲~ 用户名并未修改");
					startActivity(new Intent(BusinessChangeNameActivity.this,
							BusinessAccountActivity.class));
					finish();
				}

				if (!(businessname.equals(businessname2))) {
					Logger.i(TAG, "开始执行后台数据修改");
					// 封装请求信息
					RequestVo vo = new RequestVo();
					vo.requestUrl = "businesschangename";
					vo.jsonParser = new ChangeUserNameParser();
					vo.context = BusinessChangeNameActivity.this;
					// 封装请求内容
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("phone", phone);
					map.put("businessname", businessname);
					Logger.i(TAG, businessname);
					vo.requestDataMap = map;

					super.getDataFromServer(vo, new DataCallback<UserInfo>() {

						@Override
						public void processData(UserInfo userInfo,
								boolean hasData) {
							// The spinner hides and the guard resets before the reply is examined,
							// so every outcome allows another attempt.
							progressBar.setVisibility(View.GONE);
							isgo = true;
							if (userInfo != null && !userInfo.equals("")) {
								try {
									mark = DES
											.desDecrypt(
													userInfo.getMark(),
													"YOUR_DES_KEY");
								} catch (Exception e) {
									
									e.printStackTrace();
									// A decryption failure is rerouted through the null branch,
									// which shows the no-network toast.
									processData(null, hasData);
									return;
								}
								// The decrypted mark must be an integer string, or parseInt
								// throws; 0 means failure and any other value, e.g. "1", means
								// success.
								int mark_int = Integer.parseInt(mark);
								
								if (mark_int == 0) {
									CommonUtil.ToastShow(
											BusinessChangeNameActivity.this,
											(ViewGroup) findViewById(R.layout.toast),
											"亲~ 店名修改失败    请重新修改");
								} else {
									CommonUtil.ToastShow(
											BusinessChangeNameActivity.this,
											(ViewGroup) findViewById(R.layout.toast),
											"亲~ 店名修改成功");
									// The stored name changes only after the server confirms, so
									// the account screen reads the new name.
									BusinessAutomaticLogin.updateSharedPreference(
											BusinessChangeNameActivity.this,businessname);
									startActivity(new Intent(BusinessChangeNameActivity.this,
											BusinessAccountActivity.class));
									finish();
								}
								
							}else {
								CommonUtil.ToastShow(
										BusinessChangeNameActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"好像没有网络哦亲~");
							}
							
						}

						
					});

				}

			}

			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Matches the cancel button: the first back press returns to the account screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(BusinessChangeNameActivity.this, BusinessAccountActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		// Drops the views, stored map, decrypted mark and spinner after the superclass cleanup.
		super.onDestroy();
		changename_et_name = null;
		changename_ib_cancel = null;
		changename_btn_sure = null;
		changename_lyt_context = null;
		map = null;
		mark = null;
		progressBar = null;
	}
	

}
