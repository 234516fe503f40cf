/*
 * Shows the details of one order awaiting a cancellation decision and lets the merchant approve or
 * refuse that cancellation. initView loads the layout, binds the views, attaches listeners and
 * then calls processLogic, which requests "businessdaiquxiaodetail" with the order id taken from
 * the launching Intent and fills the text views when the callback arrives. Each decision button
 * opens a confirmation dialog and, on yes, posts the same order id to "successdaiquxiao" or
 * "recoveryorder"; a mark of 1 in the reply returns to BusinessDaiQuXiaoActivity. Both buttons
 * share the isgo flag, so only one dialog or request runs at a time.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtara.parser.BusinessDaiQuXiaoDetailParser;
import com.obtara.parser.RecoveryOrderParser;
import com.obtara.parser.SuccessDaiQuXiaoParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.BusinessDaiQuXiaoDetailVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

/**
 * 商家代取消详情页
 * */
public class BusinessDaiQuXiaoDetailActivity extends ShortBaseSelectActivity{
	private static final String TAG= "BusinessDaiQuXiaoDetailActivity";
	//订单号 车牌号 电话 联系人 取消代请求
	private TextView business_daiquxiao_tv_orderid,business_daiquxiao_tv_chepai,business_daiquxiao_tv_phone,business_daiquxiao_tv_username,business_daiquxiao_tv_cancel;
	private ImageButton business_daiquxiao_tv_dianhuaanniu;
	private Button business_daiquxiao_tv_buquxiao,business_daiquxiao_tv_kequxiao;
	private String orderid;
	/**
	 * Its progressHandler shows and hides the loading layer around the detail request; it is built
	 * with this activity when the field is initialised.
	 */
	private CommonUtil cu=new CommonUtil(this, 13);
	/**
	 * Guard shared by the refuse and approve buttons: a click goes ahead only while it is true and
	 * clears it at once. The dialog's no button or the request callback sets it back to true, so
	 * repeated taps cannot stack dialogs or requests.
	 */
	private boolean isgo=true;
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	@Override
	protected void findViewById() {
		business_daiquxiao_tv_dianhuaanniu=(ImageButton)findViewById(R.id.business_daiquxiao_tv_dianhuaanniu);
		business_daiquxiao_tv_cancel=(TextView)findViewById(R.id.business_daiquxiao_tv_cancel);
		business_daiquxiao_tv_chepai=(TextView)findViewById(R.id.business_daiquxiao_tv_chepai);
		business_daiquxiao_tv_phone=(TextView)findViewById(R.id.business_daiquxiao_tv_phone);
		business_daiquxiao_tv_username=(TextView)findViewById(R.id.business_daiquxiao_tv_username);
		business_daiquxiao_tv_orderid=(TextView)findViewById(R.id.business_daiquxiao_tv_orderid);
		orderid=getIntent().getStringExtra("orderid");
		business_daiquxiao_tv_orderid.setText(orderid);
		business_daiquxiao_tv_buquxiao=(Button)findViewById(R.id.business_daiquxiao_tv_buquxiao);
		business_daiquxiao_tv_kequxiao=(Button)findViewById(R.id.business_daiquxiao_tv_kequxiao);
	}

	@Override
	protected void setListener() {


		// All four clickable views go to this activity's onClick, which tells them apart by view
		// id.
		business_daiquxiao_tv_dianhuaanniu.setOnClickListener(this);
		business_daiquxiao_tv_buquxiao.setOnClickListener(this);
		business_daiquxiao_tv_kequxiao.setOnClickListener(this);
		findViewById(R.id.business_daiquxiao_ib_cancel).setOnClickListener(this);

	}

	@Override
	protected void initView() {

		//进入调用方法显示出progressbar界面
		cu.progressHandler.sendEmptyMessage(1);
		// The layout must be set before findViewById. The views and order id must be bound before
		// processLogic sends the request and before its callback writes into the text views.
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.businessdaiquxiao_deatil);
	}

	@Override
	protected void processLogic() {

		RequestVo vo=new RequestVo();
		vo.context=this;
		vo.requestDataMap=new HashMap<String, String>();
		vo.requestDataMap.put("orderid", orderid);
		vo.jsonParser=new BusinessDaiQuXiaoDetailParser();
		vo.requestUrl="businessdaiquxiaodetail";
		getDataFromServer(vo,new DataCallback<BusinessDaiQuXiaoDetailVo>() {

			@Override
			public void processData(BusinessDaiQuXiaoDetailVo result, boolean flag) {

				//progressHandler中发送给主线程  让其消息为2  调用loading层消失的方法
				cu.progressHandler.sendEmptyMessage(2);
				// Re-enables the decision buttons whenever a detail reply arrives, whether or not
				// it holds data.
				isgo=true;
				if(result!=null&&!result.equals("")){//如果服务器请求没返回值为空 即证明断网

					// The phone view filled here is what the call button later dials.
					business_daiquxiao_tv_cancel.setText(result.getCancel());
					business_daiquxiao_tv_chepai.setText(result.getChepai());
					business_daiquxiao_tv_phone.setText(result.getPhone());
					business_daiquxiao_tv_username.setText(result.getUsername());

				}else{

					// No detail field is filled on an empty reply, so only the order id stays on
					// screen.
					CommonUtil.ToastShow(BusinessDaiQuXiaoDetailActivity.this, (ViewGroup)findViewById(R.layout.toast), "\u597d\u50cf\u6ca1\u6709\u7f51\u7edc\u54e6\u4eb2~");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.business_daiquxiao_tv_dianhuaanniu:
				//点击事件 打电话功能
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_CALL);//启动打电话的Acticity
				// The number is read back from the displayed phone text and trimmed, so until the
				// detail reply fills it the intent carries only "tel:".
				intent.setData(Uri.parse("tel:"+business_daiquxiao_tv_phone.getText().toString().trim()));//指定号  相当于做一个请求
				startActivity(intent);
				break;
			// The top-bar back button starts BusinessDaiQuXiaoActivity afresh instead of relying
			// on the back stack, then finishes this screen.
			case R.id.business_daiquxiao_ib_cancel:
				startActivity(new Intent(this,BusinessDaiQuXiaoActivity.class));
				finish();
				break;
			// Refuse path: after confirmation it posts the order id to "recoveryorder" and parses
			// the reply with RecoveryOrderParser.
			case R.id.business_daiquxiao_tv_buquxiao:
				//                                    不取消按钮
				if(isgo){
					isgo=false;
					Logger.i(TAG, "orderid\u7684\u503c\u4e3a"+orderid);
					// Because of setCancelable(false) the dialog closes only through yes or no,
					// and each of those paths is what resets isgo.
					new AlertDialog.Builder(this).setTitle("\u8ba2\u5355\u64cd\u4f5c\u63d0\u9192").setMessage("\u786e\u5b9a\u62d2\u7edd\u9000\u5355\u5417\uff1f").setCancelable(false)
							.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									RequestVo vo=new RequestVo();
									vo.context=BusinessDaiQuXiaoDetailActivity.this;
									vo.requestDataMap=new HashMap<String, String>();
									vo.requestDataMap.put("orderid", orderid);
									vo.jsonParser=new RecoveryOrderParser();
									vo.requestUrl="recoveryorder";
									getDataFromServer(vo,new DataCallback<UserInfo>() {
										@Override
										public void processData(UserInfo result, boolean flag) {
											// isgo is reset before the reply is checked, so a
											// failed or empty reply still allows another attempt.
											isgo=true;
											if(result!=null&&!result.equals("")){//如果服务器请求没返回值为空 即证明断网
												// mark arrives as a string and only 1 counts as
												// success; for example 0 shows the failure toast and
												// keeps this screen open for a retry.
												int mark=Integer.parseInt(result.getMark());

												if(mark==1){
													CommonUtil.ToastShow(BusinessDaiQuXiaoDetailActivity.this, (ViewGroup)findViewById(R.layout.toast), "\u6210\u529f\u62d2\u7edd\u8ba2\u5355\u53d6\u6d88");
													startActivity(new Intent(BusinessDaiQuXiaoDetailActivity.this,BusinessDaiQuXiaoActivity.class));
													finish();
												}else{
													CommonUtil.ToastShow(BusinessDaiQuXiaoDetailActivity.this, (ViewGroup)findViewById(R.layout.toast), "\u62d2\u7edd\u8ba2\u5355\u53d6\u6d88\u5931\u8d25  \u8bf7\u91cd\u65b0\u518d\u8bd5\u4e00\u6b21");
												}
											}else{

												CommonUtil.ToastShow(BusinessDaiQuXiaoDetailActivity.this, (ViewGroup)findViewById(R.layout.toast), "\u597d\u50cf\u6ca1\u6709\u7f51\u7edc\u54e6\u4eb2~");
											}
										}
									});
								}
							}).setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isgo=true;
						}
					}).show();
				}
				break;
			// Approve path, the same as refuse except for the endpoint "successdaiquxiao", the
			// SuccessDaiQuXiaoParser and the toast texts.
			case R.id.business_daiquxiao_tv_kequxiao:
				//                                    可取消按钮
				if(isgo){
					isgo=false;

					new AlertDialog.Builder(this).setTitle("\u8ba2\u5355\u64cd\u4f5c\u63d0\u9192").setMessage("\u786e\u5b9a\u5141\u8bb8\u8be5\u8ba2\u5355\u53d6\u6d88\u5417\uff1f").setCancelable(false)
							.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									RequestVo vo=new RequestVo();
									vo.context=BusinessDaiQuXiaoDetailActivity.this;
									vo.requestDataMap=new HashMap<String, String>();
									vo.requestDataMap.put("orderid", orderid);
									vo.jsonParser=new SuccessDaiQuXiaoParser();
									vo.requestUrl="successdaiquxiao";
									getDataFromServer(vo,new DataCallback<UserInfo>() {
										@Override
										public void processData(UserInfo result, boolean flag) {
											isgo=true;
											if(result!=null&&!result.equals("")){//如果服务器请求没返回值为空 即证明断网
												int mark=Integer.parseInt(result.getMark());

												if(mark==1){
													CommonUtil.ToastShow(BusinessDaiQuXiaoDetailActivity.this, (ViewGroup)findViewById(R.layout.toast), "\u6210\u529f\u53d6\u6d88\u6210\u529f");
													//如果是1返回取消订单界面
													startActivity(new Intent(BusinessDaiQuXiaoDetailActivity.this,BusinessDaiQuXiaoActivity.class));
													finish();
												}else{
													CommonUtil.ToastShow(BusinessDaiQuXiaoDetailActivity.this, (ViewGroup)findViewById(R.layout.toast), "\u8ba2\u5355\u5141\u8bb8\u5931\u8d25   \u8bf7\u91cd\u65b0\u5c1d\u8bd5\u4e00\u6b21");
												}
											}else{

												CommonUtil.ToastShow(BusinessDaiQuXiaoDetailActivity.this, (ViewGroup)findViewById(R.layout.toast), "\u597d\u50cf\u6ca1\u6709\u7f51\u7edc\u54e6\u4eb2~");
											}
										}
									});
								}
							}).setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isgo=true;
						}
					}).show();
				}
				break;
		}
	}

	/*
	 * 接收安卓机按键返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key navigates; repeats carry a non-zero repeat count
		// and skip this block.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			startActivity(new Intent(this,BusinessDaiQuXiaoActivity.class));
			finish();
		}

		// The key is still passed to the superclass, including the back key handled above.
		return super.onKeyDown(keyCode, event);

	}
}
