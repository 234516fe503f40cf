/*
 * Shows the details of one order awaiting a quote, fetched from the server by the order id in the
 * starting Intent, and offers cancel, call and navigate actions. initView drives the setup:
 * progress toast on, layout set, views bound, listeners attached, then the request sent. The reply
 * callback fills the text views and stores the business coordinates. Tapping navigate starts an
 * AMap location client whose listener writes the user's coordinates into fields, and the
 * map-choice dialog reads those fields together with the business coordinates when an item is
 * picked.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obtara.parser.UserDaiBaoJiaDetailParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserDaiBaoJiaDetailVo;

import java.util.HashMap;

public class UserDaiBaoJiaDetailActivity extends ShortBaseSelectActivity {

	// 日志输出标志

	private static final String TAG = "UserDaiBaoJiaDetailActivity";

	private ImageButton user_daibaojiadetail_ib_cancel;
	private TextView user_daibaojiadetail_tv_orderid;
	private ImageButton user_daibaojiadetail_btn_daohang;
	private TextView user_daibaojiadetail_tv_businesslocal;
	private TextView user_daibaojiadetail_tv_phone;
	private ImageButton user_daibaojiadetail_tv_dianhuananniu;
	private TextView user_daibaojiadetail_tv_chepai;
	private TextView user_daibaojiadetail_tv_orderfenlei;
	private TextView user_daibaojiadetail_tv_carstatus;
	private TextView user_daibaojiadetail_tv_remark;
	private Button user_daibaojiadetail_btn_quxiao;

	/********************** 高德地图 ********************/
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;

	/**
	 * Sent as the only request parameter and shown as the order number; stays null if the Intent
	 * carried no "orderid" extra.
	 */
	private String orderid = null;
	/**
	 * Business coordinates stay 0 until the server reply arrives; choosing navigation before then
	 * passes zeros to selectDiTu.
	 */
	private double businesslongitude = 0;
	private double businesslatitude = 0;

	/**
	 * User coordinates are written by the location listener; until the first successful fix they
	 * are 0, or the value from an earlier navigation tap.
	 */
	private double userlongitude = 0;
	private double userlatitude = 0;

	/*************** 打开吐司 ***************************/
	private CommonUtil cu = new CommonUtil(this, 14);

	/**
	 * The location client only exists after navigate was tapped, hence the null check before
	 * releasing it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
		}
		mLocationOption = null;
	}

	@Override
	protected void findViewById() {
		// 获取intent内容
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		user_daibaojiadetail_ib_cancel = (ImageButton) findViewById(R.id.user_daibaojiadetail_ib_cancel);
		user_daibaojiadetail_tv_orderid = (TextView) findViewById(R.id.user_daibaojiadetail_tv_orderid);
		user_daibaojiadetail_btn_daohang = (ImageButton) findViewById(R.id.user_daibaojiadetail_btn_daohang);
		user_daibaojiadetail_tv_businesslocal = (TextView) findViewById(R.id.user_daibaojiadetail_tv_businesslocal);
		user_daibaojiadetail_tv_phone = (TextView) findViewById(R.id.user_daibaojiadetail_tv_phone);
		user_daibaojiadetail_tv_dianhuananniu = (ImageButton) findViewById(R.id.user_daibaojiadetail_tv_dianhuananniu);
		user_daibaojiadetail_tv_chepai = (TextView) findViewById(R.id.user_daibaojiadetail_tv_chepai);
		user_daibaojiadetail_tv_orderfenlei = (TextView) findViewById(R.id.user_daibaojiadetail_tv_orderfenlei);
		user_daibaojiadetail_tv_carstatus = (TextView) findViewById(R.id.user_daibaojiadetail_tv_carstatus);
		user_daibaojiadetail_tv_remark = (TextView) findViewById(R.id.user_daibaojiadetail_tv_remark);
		user_daibaojiadetail_btn_quxiao = (Button) findViewById(R.id.user_daibaojiadetail_btn_quxiao);
	}

	@Override
	protected void setListener() {
		user_daibaojiadetail_ib_cancel.setOnClickListener(this);
		user_daibaojiadetail_btn_quxiao.setOnClickListener(this);
		user_daibaojiadetail_tv_dianhuananniu.setOnClickListener(this);
		user_daibaojiadetail_btn_daohang.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// The loading toast is shown before anything else and is hidden in the request callback
		// whatever the result.
		cu.progressHandler.sendEmptyMessage(1); // 开启数据提示吐司
		loadViewLayout();
		// Must follow loadViewLayout, because the views only exist after setContentView;
		// setListener in turn needs these fields bound.
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.userdaibaojia_detail);
	}

	@Override
	protected void processLogic() {
		RequestVo requestvo = new RequestVo();
		requestvo.context = UserDaiBaoJiaDetailActivity.this;
		requestvo.requestDataMap = new HashMap<String, String>();
		requestvo.requestDataMap.put("orderid", orderid);
		// 实例化解析json工具类
		requestvo.jsonParser = new UserDaiBaoJiaDetailParser();
		requestvo.requestUrl = "userdaibaojiadetail";

		getDataFromServer(requestvo, new DataCallback<UserDaiBaoJiaDetailVo>() {
			@Override
			public void processData(UserDaiBaoJiaDetailVo detail, boolean hasData) {
				// Hide the loading toast first, so it also goes away on the no-network path.
				cu.progressHandler.sendEmptyMessage(2);// 关闭数据请求提示吐司
				// The views are filled only when the parser returned an object; a null result
				// falls through to the no-network toast.
				if (detail != null && !detail.equals("")) {
					user_daibaojiadetail_tv_orderid.setText(orderid);
					user_daibaojiadetail_tv_businesslocal.setText(detail.getBusinesslocal());
					user_daibaojiadetail_tv_phone.setText(detail.getPhone());
					user_daibaojiadetail_tv_chepai.setText(detail.getChepai());
					user_daibaojiadetail_tv_orderfenlei.setText(detail.getOrderfenlei());
					user_daibaojiadetail_tv_carstatus.setText(detail.getCarstatus());
					user_daibaojiadetail_tv_remark.setText(detail.getRemark());
					// 商家地址
					businesslatitude = detail.getLatitude();
					businesslongitude = detail.getLongitude();
				} else {
					CommonUtil.ToastShow(UserDaiBaoJiaDetailActivity.this,
							(ViewGroup) findViewById(R.layout.toast),
							"好像没有网络哦亲~");
				}
			}
		});
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.user_daibaojiadetail_ib_cancel:
			intent = new Intent(this, UserDaiBaoJiaActivity.class);
			startActivity(intent);
			finish();
			break;

		// Opens the cancel screen with the order id, a status label and the selector "15"; the
		// result comes back through onActivityResult.
		case R.id.user_daibaojiadetail_btn_quxiao: // 取消此订单

			intent = new Intent(this, UserCancelOrderActivity.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("selectactivity", "15");
			intent.putExtra("orderstatus", "待报价");
			startActivityForResult(intent, Constant.usercancel_activity);
			break;

		case R.id.user_daibaojiadetail_btn_daohang:
			// 获取当前用户地址
			getLocal();
			// 点击选择导航
			AlertDialog.Builder builder = cu.showDanXiangXuanZe("请选择已安装的导航软件");
			final String[] select = { "高德地图", "百度地图", "腾讯地图" };
			builder.setItems(select, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the 0-based index in select, so +1 passes 1, 2 or 3 for the three
					// entries in order, e.g. tapping the second entry passes 2.
					Intent it = cu.selectDiTu((which + 1), userlatitude,
							userlongitude, businesslatitude, businesslongitude);
					Logger.i(TAG, userlatitude+"-"+userlongitude+"-"+businesslatitude+"-"+businesslongitude);
					startActivity(it);
				}
			});
			builder.show();
			break;

		case R.id.user_daibaojiadetail_tv_dianhuananniu:
			Intent callIntent = new Intent();
			callIntent.setAction(Intent.ACTION_CALL);
			// The number is the text currently shown in the phone view, trimmed; ACTION_CALL dials
			// at once rather than opening the dialer.
			callIntent.setData(Uri.parse("tel:"+ user_daibaojiadetail_tv_phone.getText().toString().trim()));
			startActivity(callIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * 重写按键点击事件,按返回键跳转到UserDaiBaoJiaActivity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first key event, so holding back does not start
		// the list screen several times; super still gets the event afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent1 = new Intent(this, UserDaiBaoJiaActivity.class);
			startActivity(intent1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 高德地图获取当前地址信息
	 */

	private void getLocal() {
		// 再次导航时先销毁上一个定位
		if (null != mLocationClient) {
			// Releasing the previous client stops repeated navigate taps from leaving several
			// location clients running.
			mLocationClient.onDestroy();
		}
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		// 初始化定位参数
		setUpMap();
	}

	/**
	 * Must run after getLocal has created mLocationClient; it asks for continuous high-accuracy
	 * fixes with address data and mock locations refused.
	 */
	private void setUpMap() {
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		// 设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		// 设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		// 设置是否允许模拟位置，不允许模拟位置
		mLocationOption.setMockEnable(false);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	/**
	 * 高德地图定位监听，获取地址信息
	 */

	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		// The first error-free fix stores the coordinates and stops updates; on an error code the
		// failure is logged and updates keep running, since setOnceLocation is false.
		public void onLocationChanged(AMapLocation location) {
			if (location != null) {
				if (location.getErrorCode() == 0) {
					userlongitude = location.getLongitude();
					userlatitude = location.getLatitude();
					mLocationClient.stopLocation();
				} else {
					// 定位失败
					Log.e("AmapError", "location Error, ErrCode:"
							+ location.getErrorCode() + ", errInfo:"
							+ location.getErrorInfo());
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Every result code reaches the default branch, so all results go straight to the
		// superclass.
		switch (resultCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
