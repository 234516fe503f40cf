/*
 * An order form for repair or maintenance. The user enters the plate, a fault description and a
 * remark. The name, phone and user id come from the stored login preferences, and the address and
 * coordinates come from the location client. Submitting runs check and then posts the order under
 * a newly generated id. A mark of 1 opens the waiting screen for a result, and that screen's
 * result code decides the toast and whether this screen closes. `isgo` blocks a second submit
 * while a request is pending.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obtara.parser.PlaceOrderParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单界面：维修或保养，车牌、故障、备注，带上用户信息和定位位置
 */
public class PlaceOrderActivity extends ShortBaseSelectActivity {

	private static final String TAG = "PlaceOrderActivity";
	private Button repairorder_ib_cancel;
	private RadioGroup placeorder_rg_order;
	private EditText placeorder_et_carnumber;
	private EditText placeorder_et_carstatus;
	private EditText placeorder_et_remark;
	private TextView placeorder_tv_username;
	private TextView placeorder_tv_phone;
	private Button placeorder_btn_sure;
	private ProgressBar placeorder_pb_jindutiao;
	/**
	 * A raw preference map from UserAutomaticLogin; this screen reads its "userid", "username" and
	 * "phone" keys.
	 */
	private Map map;
	// 定位得到的地址和坐标
	private String userlocal = "";
	private String userlongitude = "";
	private String userlatitude = "";
	// 提交中为false，防止重复下单
	private boolean isgo = true;

	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;

	@Override
	protected void findViewById() {
		repairorder_ib_cancel = (Button) findViewById(R.id.repairorder_ib_cancel);
		placeorder_rg_order = (RadioGroup) findViewById(R.id.placeorder_rg_order);
		placeorder_et_carnumber = (EditText) findViewById(R.id.placeorder_et_carnumber);
		placeorder_et_carstatus = (EditText) findViewById(R.id.placeorder_et_carstatus);
		placeorder_et_remark = (EditText) findViewById(R.id.placeorder_et_remark);
		placeorder_tv_username = (TextView) findViewById(R.id.placeorder_tv_username);
		placeorder_tv_phone = (TextView) findViewById(R.id.placeorder_tv_phone);
		placeorder_btn_sure = (Button) findViewById(R.id.placeorder_btn_sure);
		placeorder_pb_jindutiao = (ProgressBar) findViewById(R.id.placeorder_pb_jindutiao);
	}

	@Override
	protected void setListener() {
		repairorder_ib_cancel.setOnClickListener(this);
		placeorder_btn_sure.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// Loaded first, because the name and phone are written into the views right after they are
		// found.
		map = UserAutomaticLogin.getSharePreference(this);
		loadViewLayout();
		findViewById();
		setListener();
		placeorder_tv_username.setText((String) map.get("username"));
		placeorder_tv_phone.setText((String) map.get("phone"));
		getLocal();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.place_order);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.repairorder_ib_cancel:
			finish();
			break;
		case R.id.placeorder_btn_sure:
			if (isgo) {
				// The guard is set before validation. A failed validation clears it at once. A
				// sent request keeps it set until the server callback clears it.
				isgo = false;
				closeKeyBoard();
				placeorder_pb_jindutiao.setVisibility(View.VISIBLE);
				String message = check();
				if (message != null) {
					isgo = true;
					placeorder_pb_jindutiao.setVisibility(View.GONE);
					CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), message);
				} else {
					processLogic();
				}
			}
			break;
		}
	}

	/**
	 * 检查输入，返回第一条错误提示，全部正确返回null
	 */
	private String check() {
		String chepai = placeorder_et_carnumber.getText().toString().trim();
		String carstatus = placeorder_et_carstatus.getText().toString().trim();
		String remark = placeorder_et_remark.getText().toString().trim();
		// A RadioGroup reports -1 when no button is checked.
		if (placeorder_rg_order.getCheckedRadioButtonId() == -1) {
			return Constant.selectorder;
		}
		// 车牌7位，新能源车牌8位
		if (chepai.length() < 7 || chepai.length() > 8) {
			return Constant.errcarnumberlength;
		}
		// Lengths are counted after trim. A fault text of exactly 80 characters passes and 81
		// fails. The remark may be empty.
		if (carstatus.equals("")) {
			return Constant.enptycarstatus;
		}
		if (carstatus.length() > 80) {
			return Constant.errcarstatus;
		}
		if (remark.length() > 80) {
			return Constant.errcarremark;
		}
		// 还没有定位结果
		if (userlocal.equals("")) {
			return Constant.failgetlocal;
		}
		// The rules run in a fixed order, and only the first failing rule's message is returned.
		return null;
	}

	/**
	 * 提交订单
	 */
	@Override
	protected void processLogic() {
		// Generated again on every submit, so a retry after a failure or a refusal sends a new id.
		// It is final so the callback can pass it to the waiting screen.
		final String orderid = CommonUtil.getOrderId();
		// Any checked id other than the repair button counts as maintenance; check has already
		// ensured that one button is checked.
		String orderfenlei = placeorder_rg_order.getCheckedRadioButtonId() == R.id.placeorder_rb_repair
				? "维修" : "保养";
		RequestVo vo = new RequestVo();
		vo.requestUrl = "placeorder";
		vo.jsonParser = new PlaceOrderParser();
		vo.context = this;
		HashMap<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("orderid", orderid);
		// The preference map is untyped, so the user id is converted to a string by concatenation.
		requestDataMap.put("userid", map.get("userid") + "");
		requestDataMap.put("orderfenlei", orderfenlei);
		requestDataMap.put("chepai", placeorder_et_carnumber.getText().toString().trim());
		requestDataMap.put("carstatus", placeorder_et_carstatus.getText().toString().trim());
		requestDataMap.put("remark", placeorder_et_remark.getText().toString().trim());
		requestDataMap.put("userlocal", userlocal);
		requestDataMap.put("userlongitude", userlongitude);
		requestDataMap.put("userlatitude", userlatitude);
		requestDataMap.put("username", (String) map.get("username"));
		requestDataMap.put("phone", (String) map.get("phone"));
		vo.requestDataMap = requestDataMap;
		Logger.i(TAG, "开始下单" + orderid);
		super.getDataFromServer(vo, new DataCallback<List<UserInfo>>() {
			@Override
			public void processData(List<UserInfo> result, boolean hasData) {
				// The guard and the progress bar are reset before the result is examined, so the
				// user can submit again on every outcome.
				isgo = true;
				placeorder_pb_jindutiao.setVisibility(View.GONE);
				if (result != null && !result.equals("")) {
					// Only the first element's mark is read; the string "1" means the order was
					// accepted.
					int mark = Integer.parseInt(result.get(0).getMark());
					if (mark == 1) {
						// 等待商家接单
						Intent intent = new Intent(PlaceOrderActivity.this, WaitSureOrderActivity.class);
						intent.putExtra("orderid", orderid);
						// onActivityResult switches only on the result code; this request code is
						// not checked there.
						startActivityForResult(intent, Constant.waitsureorder_activity);
					} else {
						CommonUtil.ToastShow(PlaceOrderActivity.this,
								(ViewGroup) findViewById(R.layout.toast), Constant.failplaceorder);
					}
				} else {
					CommonUtil.ToastShow(PlaceOrderActivity.this,
							(ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 7 closes this form. Codes 9 and 5 keep it open with its inputs, so the user
		// can submit again.
		switch (resultCode) {
		case 7:
			// 商家已接单，订单完成，回到首页
			CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), Constant.successsureorder);
			finish();
			break;
		case 9:
			// 商家拒单或60秒内未接单
			CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), Constant.failsureorder);
			break;
		case 5:
			// 用户手动取消
			CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast), Constant.successshoudongquxiao);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取定位数据
	 */
	private void getLocal() {
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(mLocationListener);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setOnceLocation(false);
		// Tries again every 10 seconds until the first successful fix stops the updates.
		mLocationOption.setInterval(10000);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					userlongitude = "" + amapLocation.getLongitude();
					userlatitude = "" + amapLocation.getLatitude();
					// The parts are joined with no separators. check only tests that this string
					// is non-empty.
					userlocal = amapLocation.getProvince() + amapLocation.getCity()
							+ amapLocation.getDistrict() + amapLocation.getStreet()
							+ amapLocation.getStreetNum();
					mLocationClient.stopLocation();
				} else {
					Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode()
							+ ", errInfo:" + amapLocation.getErrorInfo());
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
		mLocationOption = null;
	}

}
