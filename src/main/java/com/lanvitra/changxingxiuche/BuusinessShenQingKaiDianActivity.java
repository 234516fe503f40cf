/*
 * Collects a shop name, a phone number and the device's current location, and submits them as a
 * shop-opening application. initView binds the views and starts an AMap location client. Its
 * listener writes longitude, latitude and a street address into read-only text views and stops
 * locating after the first successful fix. The confirm button checks the name, then the address,
 * then an 11-character phone number before posting all five fields to the "shenqingkaidian"
 * endpoint. A reply mark of 1 closes the screen. The isgo flag blocks further submits while a
 * request is pending, and onDestroy releases the location client.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obtara.parser.BusinessShenQingKaiDianParser;
import com.obtara.tools.CommonUtil;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

public class BuusinessShenQingKaiDianActivity extends ShortBaseSelectActivity {

	private static final String TAG = "BuusinessShenQingKaiDianActivity";

	private ProgressBar shenqingkaidian_pb_jindutiao;
	private Button shenqingkaidian_detail_btn_sure;
	private ImageButton shenqingkaidian_detail_ib_cancel;
	private EditText shenqingkaidian_detail_tv_businessname;
	private TextView shenqingkaidian_detail_tv_businesslocal;
	private TextView shenqingkaidian_detail_tv_businesslongitude;
	private TextView shenqingkaidian_detail_tv_businesslatitude;
	private EditText shenqingkaidian_detail_tv_phone;
	/**
	 * Created in getLocal during initView and released in onDestroy; the listener also uses it to
	 * stop updates after a fix.
	 */
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the location client's resources; the option object is dropped along with it.
		mLocationClient.onDestroy(); // 销毁定位客户端。
		mLocationOption = null;
	}

	@Override
	protected void findViewById() {
		shenqingkaidian_pb_jindutiao = (ProgressBar) findViewById(R.id.shenqingkaidian_pb_jindutiao);
		shenqingkaidian_detail_btn_sure = (Button) findViewById(R.id.shenqingkaidian_detail_btn_sure);
		shenqingkaidian_detail_ib_cancel = (ImageButton) findViewById(R.id.shenqingkaidian_detail_ib_cancel);
		shenqingkaidian_detail_tv_businessname = (EditText) findViewById(R.id.shenqingkaidian_detail_tv_businessname);
		shenqingkaidian_detail_tv_businesslocal = (TextView) findViewById(R.id.shenqingkaidian_detail_tv_businesslocal);
		shenqingkaidian_detail_tv_businesslongitude = (TextView) findViewById(R.id.shenqingkaidian_detail_tv_businesslongitude);
		shenqingkaidian_detail_tv_businesslatitude = (TextView) findViewById(R.id.shenqingkaidian_detail_tv_businesslatitude);
		shenqingkaidian_detail_tv_phone = (EditText) findViewById(R.id.shenqingkaidian_detail_tv_phone);
	}

	@Override
	protected void setListener() {
		shenqingkaidian_detail_ib_cancel.setOnClickListener(this);
		shenqingkaidian_detail_btn_sure.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
		// Locating starts only after the views are bound, because the listener writes its results
		// straight into them.
		getLocal();
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.shenqingkaidian_activity);
	}

	/**
	 * Nothing happens here; the only server call is made from the confirm button in onClick.
	 */
	@Override
	protected void processLogic() {
	}

	/**
	 * 获取当前定位信息
	 */
	private void getLocal() {
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		setUpMap();
	}

	/**
	 * Error code 0 marks a usable fix; a null location is ignored, and other codes are only
	 * logged, so the fields stay empty until a later update succeeds.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// The coordinates are stored as text, and onClick later sends that same text
					// as the longitude and latitude parameters.
					shenqingkaidian_detail_tv_businesslongitude.setText(""
							+ amapLocation.getLongitude() + "");
					shenqingkaidian_detail_tv_businesslatitude.setText(""
							+ amapLocation.getLatitude() + "");
					String sheng = amapLocation.getProvince();// 省信息
					String city = amapLocation.getCity();// 城市信息
					String chengqu = amapLocation.getDistrict();// 城区信息
					String jiedao = amapLocation.getStreet();// 街道信息
					String jiedaomenpai = amapLocation.getStreetNum();
					// Province, city, district, street and street number are joined with no
					// separators, and stopping afterwards keeps later updates from replacing the
					// address.
					shenqingkaidian_detail_tv_businesslocal.setText(sheng
							+ city + chengqu + jiedao + jiedaomenpai);
					// 拿到地址后停止定位
					mLocationClient.stopLocation();
					
				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
					Log.e("AmapError", "location Error, ErrCode:"
							+ amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
				}
			}
		}
	};
	/**
	 * Submit guard: it is cleared while a request is in flight and set again on every validation
	 * failure and in the reply callback, so double taps send one request.
	 */
	private boolean isgo = true;

	/**
	 * 设置一些amapLocation的属性
	 */
	private void setUpMap() {
		// High accuracy with address lookup, repeating every 10000 ms rather than once, so fixes
		// keep arriving until the listener calls stopLocation.
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否需要显示地址信息
		mLocationOption.setNeedAddress(true);
		// 设置是否单次定位
		mLocationOption.setOnceLocation(false);
		// 设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
		mLocationOption.setInterval(10000);
		// 设置是否开启wifi扫描
		mLocationOption.setWifiActiveScan(true);
		// 设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shenqingkaidian_detail_ib_cancel:
			finish();
			break;
		case R.id.shenqingkaidian_detail_btn_sure:
			if (isgo) {
				isgo = false;
				closeKeyBoard();
				shenqingkaidian_pb_jindutiao.setVisibility(View.VISIBLE);
				String businessname = shenqingkaidian_detail_tv_businessname
						.getText().toString().trim();
				// The text is never null after toString, so only emptiness matters; name, address
				// and phone are checked in that order, and each failure restores isgo, hides the
				// progress bar and shows a toast.
				if (businessname != null && !businessname.equals("")) {
					String businesslocal = shenqingkaidian_detail_tv_businesslocal
							.getText().toString().trim();
					String businesslongitude = shenqingkaidian_detail_tv_businesslongitude
							.getText().toString().trim();
					String businesslatitude = shenqingkaidian_detail_tv_businesslatitude
							.getText().toString().trim();
					// An empty address means no successful fix has arrived yet.
					if (businesslocal != null
							&& !businesslocal
									.equals("")) {
						String phone = shenqingkaidian_detail_tv_phone
								.getText().toString().trim();
						// Only the trimmed length is checked, not the characters; for example,
						// "1380013800" has 10 characters and is rejected.
						if (phone.length() != 11) {
							isgo = true;
							shenqingkaidian_pb_jindutiao
									.setVisibility(View.GONE);
							CommonUtil.ToastShow(this,
									(ViewGroup) findViewById(R.layout.toast),
									"亲~ 输入手机号码长度不正确");
						} else {
							RequestVo vo = new RequestVo();
							vo.requestUrl = "shenqingkaidian";
							vo.jsonParser = new BusinessShenQingKaiDianParser();
							vo.context = this;
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("phone", phone);
							map.put("businesslocal", businesslocal);
							map.put("businessname", businessname);
							map.put("businesslongitude", businesslongitude);
							map.put("businesslatitude", businesslatitude);
							vo.requestDataMap = map;
							super.getDataFromServer(vo,
									new DataCallback<UserInfo>() {
										@Override
										public void processData(
												UserInfo userInfo,
												boolean hasData) {
											// The progress bar and guard are reset before the
											// result is inspected, so every outcome re-enables the
											// button.
											shenqingkaidian_pb_jindutiao
													.setVisibility(View.GONE);
											isgo = true;
											if (userInfo != null
													&& !userInfo.equals("")) {
												// The mark string is parsed as an int; 1 shows the
												// success toast and closes the screen, and any other
												// value shows the retry toast and keeps the form.
												int mark = Integer
														.parseInt(userInfo
																.getMark());
												if (mark == 1) {
													CommonUtil
															.ToastShow(
																	BuusinessShenQingKaiDianActivity.this,
																	(ViewGroup) findViewById(R.layout.toast),
																	"申请成功  请等待客服人员与您联系");
													finish();
												} else {
													CommonUtil
															.ToastShow(
																	BuusinessShenQingKaiDianActivity.this,
																	(ViewGroup) findViewById(R.layout.toast),
																	"资料提交失败   请再试一次");
												}
											} else {
												CommonUtil
														.ToastShow(
																BuusinessShenQingKaiDianActivity.this,
																(ViewGroup) findViewById(R.layout.toast),
																"好像没有网络哦亲~");
											}
										}
									});
						}
					} else {
						isgo = true;
						shenqingkaidian_pb_jindutiao.setVisibility(View.GONE);
						CommonUtil.ToastShow(this,
								(ViewGroup) findViewById(R.layout.toast),
								"位置信息获取失败   请重新尝试一次");
					}
				} else {
					isgo = true;
					shenqingkaidian_pb_jindutiao.setVisibility(View.GONE);
					CommonUtil.ToastShow(this,
							(ViewGroup) findViewById(R.layout.toast),
							"亲~ 店名内容不能为空");
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// The first Back press closes the screen and is still passed on to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
