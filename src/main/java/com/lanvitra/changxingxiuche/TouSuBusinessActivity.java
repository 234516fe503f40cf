/*
 * Complaint screen for one order: the user's text is checked for length and sent, with the order
 * id from the launching Intent, to the usertousu endpoint. initView loads the layout into the base
 * frame, looks up the views and makes this activity their click listener, in that order because
 * each step needs the one before it. The isgo flag blocks repeat submissions while a request is
 * pending. The DataCallback resets the flag and maps the server's mark to a toast.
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

import com.obtara.parser.UserTouSuParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

/*************************************
 * 《修车吧》  用户端投诉订单  
 *************************************/
public class TouSuBusinessActivity extends ShortBaseSelectActivity {
	private LinearLayout usertousu_lyt;
	private EditText usertousu_et_tousuneirong;
	private ImageButton usertousu_ib_cancel;
	private Button usertousu_btn_sure;
	private ProgressBar progressBar;
	/**
	 * True means a new submission may start. It is set false on the tap and set back on every
	 * validation failure and when the server reply arrives.
	 */
	private boolean isgo =true; // false说明已点击  发射请求
	private static final String TAG = "TouSuBusinessActivity";

	
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(TAG, "执行onDestroy");
	}
	
	protected void findViewById() {
		usertousu_ib_cancel = (ImageButton) TouSuBusinessActivity.this.findViewById(R.id.usertousu_ib_cancel);
		usertousu_et_tousuneirong = (EditText) TouSuBusinessActivity.this.findViewById(R.id.usertousu_et_tousuneirong);
		usertousu_btn_sure = (Button) TouSuBusinessActivity.this.findViewById(R.id.usertousu_btn_sure);
		usertousu_lyt = (LinearLayout) TouSuBusinessActivity.this.findViewById(R.id.usertousu_lyt);
	}

	protected void setListener() {
		usertousu_ib_cancel.setOnClickListener(this);
		usertousu_btn_sure.setOnClickListener(this);
	}

	
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
	}

	
	protected void loadViewLayout() {
		// Goes through the base override, which inflates the layout into
		// shortframe_lyt_frame_content instead of replacing the whole window.
		TouSuBusinessActivity.this.setContentView(R.layout.usertousu_activity);
	}

	
	protected void processLogic() {
		
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		/* 退出业务类 */
		case R.id.usertousu_ib_cancel:
			finish();
			break;
		/* 确认投诉 */
		case R.id.usertousu_btn_sure:
			if(isgo){
				isgo =false;
				// Removes the bar from an earlier attempt before adding a new one, so repeated
				// taps keep a single progress bar in the layout.
				usertousu_lyt.removeView(progressBar);
				progressBar = CommonUtil.showProgressBar(TouSuBusinessActivity.this);
				usertousu_lyt.addView(progressBar);
				final RequestVo reqVo = new RequestVo();
				reqVo.context = TouSuBusinessActivity.this;
				reqVo.requestDataMap = new HashMap<String, String>();
				Intent intent = getIntent();
				// Taken as is from the launching Intent; nothing here checks for a missing extra.
				String orderid = intent.getStringExtra("orderid");
				Logger.i(TAG, "orderid值为"+orderid);
				String tousu = usertousu_et_tousuneirong.getText().toString().trim();
				// Length is counted after trim: text of only spaces counts as empty, 80 characters
				// pass and 81 are rejected.
				if(tousu.length()==0){//投诉内容为空时
					isgo = true;
					closeKeyBoard();
					progressBar.setVisibility(View.GONE);
					CommonUtil
					.ToastShow(TouSuBusinessActivity.this,
							(ViewGroup) TouSuBusinessActivity.this.findViewById(R.layout.toast), "亲 投诉内容不能为空哦");
					break;
				}
				else if(tousu.length()>80){
					isgo = true;
					closeKeyBoard();
					progressBar.setVisibility(View.GONE);
					CommonUtil
					.ToastShow(TouSuBusinessActivity.this,
							(ViewGroup) TouSuBusinessActivity.this.findViewById(R.layout.toast), "亲   投诉内容长度不能超过80哦");
					break;
				}else{
					reqVo.requestDataMap.put("orderid", orderid);
					reqVo.requestDataMap.put("tousu",tousu);
					reqVo.jsonParser = new UserTouSuParser();
					reqVo.requestUrl = "usertousu";
					getDataFromServer(reqVo, new DataCallback<UserInfo>() {
						public void processData(UserInfo returnInfo, boolean hasData) {
							// Runs for every reply, including the no-network case, so the button
							// works again whatever the outcome.
							isgo = true;
							closeKeyBoard();
							progressBar.setVisibility(View.GONE);
							if (returnInfo != null && !returnInfo.equals("")) {
								int mark = Integer.parseInt(returnInfo.getMark());
								// Mark 1 closes the screen after the thanks toast, 0 shows the
								// retry toast, and any other number is reported as an
								// already-filed complaint. A non-numeric mark makes parseInt
								// throw.
								if(mark==1){
									CommonUtil
									.ToastShow(TouSuBusinessActivity.this,
											(ViewGroup) TouSuBusinessActivity.this.findViewById(R.layout.toast), "投诉成功  感谢您的监督");
									TouSuBusinessActivity.this.finish();
								}else if(mark==0){
									CommonUtil
									.ToastShow(TouSuBusinessActivity.this,
											(ViewGroup) TouSuBusinessActivity.this.findViewById(R.layout.toast), "投诉失败  请再试一次");
								}else{
									CommonUtil
									.ToastShow(TouSuBusinessActivity.this,
											(ViewGroup) TouSuBusinessActivity.this.findViewById(R.layout.toast), "您已投诉过  此次投诉失败");
								}
							} else {
								CommonUtil.ToastShow(TouSuBusinessActivity.this,
										(ViewGroup) TouSuBusinessActivity.this.findViewById(R.layout.toast), "好像没有网络哦亲~");
							}
						}
					});
				}				
			}
			break;
		}
	}

	/**
	 * 重写返回键方法
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* 用户点击后退按钮 */
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Finishes only on the first back press, ignoring auto-repeat, and the event still
			// goes to super afterwards.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// There is only a default branch, so every result goes straight to the base handling.
		switch (resultCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	
	protected void onStop() {
		super.onStop();
		Logger.i(TAG, "执行onStop");
	}
}
