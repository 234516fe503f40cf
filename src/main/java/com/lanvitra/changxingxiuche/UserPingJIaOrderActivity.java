/*
 * Lets the user rate an order whose id comes from the "orderid" intent extra: it shows the id and
 * sends the RatingBar score and a comment to the "userpingjia" interface. A reply mark of 1
 * returns the user to UserDaiPingJiaActivity. The complaint button opens TouSuBusinessActivity for
 * the same order and waits for a result. The isgo flag blocks duplicate submissions while a
 * request is pending. Both the cancel button and the back key lead to UserDaiPingJiaActivity.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obtara.parser.UserPingJiaParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

public class UserPingJIaOrderActivity extends ShortBaseSelectActivity {
	private static final String TAG = "UserPingJIaOrderActivity";
	private ImageButton userpingjia_detail_ib_cancel;
	private TextView userpingjia_detail_tv_orderid;
	private RatingBar userpingjia_detail_rb_score;
	private EditText userpingjia_detail_et_comment;
	private Button userpingjia_detail_btn_sure;
	private Button userpingjia_detail_btn_tousu;
	private ProgressBar userpingjia_detail_pb_jindutiao;
	@Override
	protected void findViewById() {
		// The order id must be read before it is shown below; getStringExtra returns null if the
		// extra is absent.
		orderid = getIntent().getStringExtra("orderid");
		userpingjia_detail_ib_cancel = (ImageButton) findViewById(R.id.userpingjia_detail_ib_cancel);
		userpingjia_detail_tv_orderid = (TextView) findViewById(R.id.userpingjia_detail_tv_orderid);
		userpingjia_detail_tv_orderid.setText(orderid);
		userpingjia_detail_rb_score = (RatingBar) findViewById(R.id.userpingjia_detail_rb_score);
		userpingjia_detail_et_comment = (EditText) findViewById(R.id.userpingjia_detail_et_comment);
		userpingjia_detail_btn_sure = (Button) findViewById(R.id.userpingjia_detail_btn_sure);
		userpingjia_detail_btn_tousu = (Button) findViewById(R.id.userpingjia_detail_btn_tousu);
		userpingjia_detail_pb_jindutiao = (ProgressBar) findViewById(R.id.userpingjia_detail_pb_jindutiao);
	}

	@Override
	protected void setListener() {
		userpingjia_detail_ib_cancel.setOnClickListener(this);
		userpingjia_detail_btn_sure.setOnClickListener(this);
		userpingjia_detail_btn_tousu.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.userpingjia_detail);
	}

	@Override
	protected void processLogic() {
		
	}
	/**
	 * Guards the submit button: it is cleared when a request starts and reset in the callback on
	 * every outcome.
	 */
	private boolean isgo = true;
	/**
	 * Assigned in findViewById and reused by both the rating request and the complaint intent.
	 */
	private String orderid=null;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userpingjia_detail_ib_cancel:
			Intent intent = new Intent(UserPingJIaOrderActivity.this,UserDaiPingJiaActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.userpingjia_detail_btn_sure:
			if (isgo) {
				isgo = false;
				userpingjia_detail_pb_jindutiao.setVisibility(View.VISIBLE);
				// The rating is a float, so half stars are sent as text, for example 4.5 becomes
				// "4.5" through score + "".
				float score = userpingjia_detail_rb_score.getRating();
				String comment = userpingjia_detail_et_comment.getText().toString().trim();
				Logger.i(TAG, "分数为:" +score+"--评语为:"+comment);
				// A comment longer than 80 characters after trimming, for example 81, is rejected
				// before any request is made, and the flag and bar are restored.
				if (comment.length() > 80) {
					isgo = true;
					userpingjia_detail_pb_jindutiao.setVisibility(View.GONE);
					CommonUtil.ToastShow(UserPingJIaOrderActivity.this,
			 				(ViewGroup) UserPingJIaOrderActivity.this.findViewById(R.layout.toast),
							"亲   投诉内容长度不能超过80哦");
				}else {
					//请求数据
					RequestVo vo = new RequestVo();
					vo.context = UserPingJIaOrderActivity.this;// 设置上下文对象
					vo.requestDataMap = new HashMap<String, String>();//传入数据
					vo.requestDataMap.put("orderid", orderid);
					vo.requestDataMap.put("score", score+"");
					vo.requestDataMap.put("comment", comment);
					vo.jsonParser = new UserPingJiaParser();// 设置的json解析类
					vo.requestUrl = "userpingjia";// 服务器接口编号
					getDataFromServer(vo,new DataCallback<UserInfo>() {

						public void processData(UserInfo userInfo, boolean isSuccess) {
							// The flag is reset before the reply is examined, so the user can
							// resubmit after a failure or network error.
							isgo = true;
							userpingjia_detail_pb_jindutiao.setVisibility(View.GONE);
							if (userInfo != null && !userInfo.equals("")) {
								// Only mark 1 counts as success and leaves this screen; any other
								// value shows a retry message and keeps the form.
								int ok = Integer.parseInt(userInfo.getMark());
								if (ok==1) {
									CommonUtil.ToastShow(UserPingJIaOrderActivity.this,
							 				(ViewGroup) UserPingJIaOrderActivity.this.findViewById(R.layout.toast),
											"恭喜   评价成功");
									Intent intent = new Intent(UserPingJIaOrderActivity.this,UserDaiPingJiaActivity.class);
									startActivity(intent);
									finish();
								}else {
									CommonUtil.ToastShow(UserPingJIaOrderActivity.this,
											(ViewGroup) UserPingJIaOrderActivity.this.findViewById(R.layout.toast),
											"评价失败  请再试一次");
								}
								
							} else {
								CommonUtil.ToastShow(UserPingJIaOrderActivity.this,
						 				(ViewGroup) UserPingJIaOrderActivity.this.findViewById(R.layout.toast),
										"好像没有网络哦亲~");
							}
						}
					});
					
				}
			}
			
			
			break;
		case R.id.userpingjia_detail_btn_tousu:
			Intent intent2 = new Intent(UserPingJIaOrderActivity.this,TouSuBusinessActivity.class);
			intent2.putExtra("orderid", orderid);
			// Passes the same order id so the complaint refers to this order; this screen stays
			// open underneath and uses Constant.usertousu as the request code.
			startActivityForResult(intent2, Constant.usertousu);
			break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// On back, the pending-rating list is opened and this screen finished; the event is
			// still passed to super below.
			Intent intent = new Intent(UserPingJIaOrderActivity.this,UserDaiPingJiaActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
