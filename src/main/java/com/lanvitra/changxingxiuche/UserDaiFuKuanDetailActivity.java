/*
 * Shows one unpaid order, fetched from the server with the order id passed in the launching
 * Intent, and lets the user navigate to the business, call it, cancel the order or pay for it.
 * initView runs the steps in a fixed order: it shows the progress indicator, sets the layout,
 * looks up views, attaches listeners and sends the request. The response callback hides the
 * progress indicator, fills the text fields and price list, stores the business coordinates and
 * adds the item prices into allMoney. The navigation button starts an AMap location client whose
 * listener stores the user's coordinates, and the map dialog passes both coordinate pairs to
 * cu.selectDiTu.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obtara.adapter.OrderPriceListAdapter;
import com.obtara.myactivity.MyListView;
import com.obtara.myactivity.MyScrollView;
import com.obtara.parser.UserDaiFuKuanDetailParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.PriceListVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserDaiFuKuanDetailVo;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: UserDaiFuKuanDetailActivity
 * @Description: 用户待付款订单详情
 * 
 */

public class UserDaiFuKuanDetailActivity extends ShortBaseSelectActivity implements MyScrollView.OnGetBottomListener {
	/**
	 * Tag passed to Logger for this screen's log lines.
	 */
	private static final String TAG="UserDaiFuKuanDetailActivity";
	private MyListView userdaifukuan_detail_lv_list;
	private ImageButton userdaifukuan_detail_ib_cancel, userdaifukuan_detail_btn_daohang, userdaifukuan_detail_tv_dianhuaanniu;
	private TextView userdaifukuan_detail_tv_orderid, userdaifukuan_detail_tv_businesslocal, userdaifukuan_detail_tv_phone,
			userdaifukuan_detail_tv_chepai, userdaifukuan_detail_tv_orderfenlei, userdaifukuan_detail_tv_carstatus,
			userdaifukuan_detail_tv_remark, userdaifukuan_detail_tv_cheming, userdaifukuan_detail_tv_service, userdaifukuan_detail_tv_distance,
			userdaifukuan_detail_tv_fengexian, userdaifukuan_detail_tv_distancetitle;
	private Button userdaifukuan_detail_btn_quxiao, userdaifukuan_detail_btn_fukuan;
	private MyScrollView userdaifukuan_detail_scroll;
	private OrderPriceListAdapter adapter;
	private boolean isgo = true;
	private LinearLayout userdaifukuan_detail_lyt_distance;


	/**
	 * The helper is built with this activity and 16; its progressHandler gets message 1 when
	 * loading starts and message 2 when the response callback runs.
	 */
	private CommonUtil cu = new CommonUtil(this,16);
	/**
	 * A new client is created on each navigation tap in getLocal and released in onDestroy.
	 */
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	// 传递过来的订单id
	private String orderid = null;
	// 价格数据
	private List<PriceListVo> list = null;
	// 商圈坐标
	private double businesslongitude = 0.0, businesslatitude = 0.0;
	// 当前坐标
	private double userlongitude = 0.0, userlatitude = 0.0;

	/**
	 * Sum of every price in the price list, later passed to payMoney; for example, prices 50.0 and
	 * 30.5 give 80.5.
	 */
	private double allMoney=0.0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client exists only after the navigation button has been pressed, so it may still be
		// null here.
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
		}
		mLocationOption = null;
	}

	@Override
	protected void findViewById() {
		// The order id comes from the "orderid" extra and must be read before processLogic, which
		// sends it to the server; it is null if the extra is missing.
		orderid = getIntent().getStringExtra("orderid");
		userdaifukuan_detail_ib_cancel = (ImageButton) findViewById(R.id.userdaifukuan_detail_ib_cancel);
		userdaifukuan_detail_tv_orderid = (TextView) findViewById(R.id.userdaifukuan_detail_tv_orderid);
		userdaifukuan_detail_btn_daohang = (ImageButton) findViewById(R.id.userdaifukuan_detail_btn_daohang);
		userdaifukuan_detail_tv_businesslocal = (TextView) findViewById(R.id.userdaifukuan_detail_tv_businesslocal);
		userdaifukuan_detail_tv_phone = (TextView) findViewById(R.id.userdaifukuan_detail_tv_phone);
		userdaifukuan_detail_tv_dianhuaanniu = (ImageButton) findViewById(R.id.userdaifukuan_detail_tv_dianhuaanniu);
		userdaifukuan_detail_tv_chepai = (TextView) findViewById(R.id.userdaifukuan_detail_tv_chepai);
		userdaifukuan_detail_tv_orderfenlei = (TextView) findViewById(R.id.userdaifukuan_detail_tv_orderfenlei);
		userdaifukuan_detail_tv_carstatus = (TextView) findViewById(R.id.userdaifukuan_detail_tv_carstatus);
		userdaifukuan_detail_tv_remark = (TextView) findViewById(R.id.userdaifukuan_detail_tv_remark);
		userdaifukuan_detail_tv_cheming = (TextView) findViewById(R.id.userdaifukuan_detail_tv_cheming);
		userdaifukuan_detail_lv_list = (MyListView) findViewById(R.id.userdaifukuan_detail_lv_list);
		userdaifukuan_detail_scroll = (MyScrollView) findViewById(R.id.userdaifukuan_detail_scroll);
		userdaifukuan_detail_btn_quxiao = (Button) findViewById(R.id.userdaifukuan_detail_btn_quxiao);
		userdaifukuan_detail_btn_fukuan = (Button) findViewById(R.id.userdaifukuan_detail_btn_fukuan);
		userdaifukuan_detail_tv_service = (TextView) findViewById(R.id.userdaifukuan_detail_tv_service);
		userdaifukuan_detail_tv_distance = (TextView) findViewById(R.id.userdaifukuan_detail_tv_distance);
		userdaifukuan_detail_tv_fengexian = (TextView) findViewById(R.id.userdaifukuan_detail_tv_fengexian);
		userdaifukuan_detail_tv_distancetitle = (TextView) findViewById(R.id.userdaifukuan_detail_tv_distancetitle);
		userdaifukuan_detail_lyt_distance = (LinearLayout) findViewById(R.id.userdaifukuan_detail_lyt_distance);
	}
	
	@Override
	  protected void setListener() {
		// Reaching the bottom of the scroll view calls onBottom below.
		userdaifukuan_detail_scroll.setBottomListener(this);
		userdaifukuan_detail_ib_cancel.setOnClickListener(this);
		userdaifukuan_detail_btn_daohang.setOnClickListener(this);
		userdaifukuan_detail_tv_dianhuaanniu.setOnClickListener(this);
		userdaifukuan_detail_btn_quxiao.setOnClickListener(this);
		userdaifukuan_detail_btn_fukuan.setOnClickListener(this);
	  }

	@Override
	protected void initView() {
		// The order matters: views can only be found after setContentView in loadViewLayout,
		// listeners need those views, and the request runs last so its callback can fill them.
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.userdaifukuan_detail);
	}

	@Override
	protected void processLogic() {
		// 设置参数
		RequestVo vo=new RequestVo();
		vo.context=this;
		vo.requestDataMap=new HashMap<String, String>();
		vo.requestDataMap.put("orderid", orderid);
		vo.jsonParser=new UserDaiFuKuanDetailParser();
		// The server action name, sent along with the single "orderid" parameter and decoded by
		// UserDaiFuKuanDetailParser.
		vo.requestUrl="userdaifukuandetail";
		
		getDataFromServer(vo, new DataCallback<UserDaiFuKuanDetailVo>() {
			
			@Override
			public void processData(UserDaiFuKuanDetailVo detail, boolean hasData) {
				// Message 2 is sent before the result is checked, so the progress indicator is
				// dismissed whether or not data came back.
				cu.progressHandler.sendEmptyMessage(2);
				// 请求结果
				if (detail != null && !detail.equals("")) {
					// 订单号
					userdaifukuan_detail_tv_orderid.setText(orderid);
					//商户
					userdaifukuan_detail_tv_businesslocal.setText(detail.getBusinesslocal());
					// 联系方式
					userdaifukuan_detail_tv_phone.setText(detail.getPhone());
					// 车牌号
					userdaifukuan_detail_tv_chepai.setText(detail.getChepai());
					// 订单分类
					userdaifukuan_detail_tv_orderfenlei.setText(detail.getOrderfenlei());
					// 车况
					userdaifukuan_detail_tv_carstatus.setText(detail.getCarstatus());
					// 备注
					userdaifukuan_detail_tv_remark.setText(detail.getRemark());
					// 车名
					userdaifukuan_detail_tv_cheming.setText(detail.getCheming());
					// 商圈坐标
					businesslatitude = detail.getBusinesslatitude();
					// These stay 0.0 until the response arrives and are used as the destination
					// when navigating.
					businesslongitude = detail.getBusinesslongitude();
					// 订单服务方式
					String service = detail.getService().trim();
					// The trimmed value is both shown and compared below, so extra whitespace
					// around it in the response does not change which branch runs.
					userdaifukuan_detail_tv_service.setText(service);
					// 如果是现场处理或者拖车处理，显示距离，否则不显示距离信息
					if (!service.equals("拖车处理")&&!service.equals("现场处理")) {
						// Only the services "拖车处理" and "现场处理" keep the distance row; any other
						// value hides all four distance views.
						userdaifukuan_detail_tv_distance.setVisibility(View.GONE);
						userdaifukuan_detail_tv_distancetitle.setVisibility(View.GONE);
						userdaifukuan_detail_tv_fengexian.setVisibility(View.GONE);
						userdaifukuan_detail_lyt_distance.setVisibility(View.GONE);
					}else {
						userdaifukuan_detail_tv_distance.setText(detail.getDistance());
					}
					Logger.i(TAG, "服务方式为"+detail.getService()+"--距离为"+detail.getDistance());
					// 价格列表数据
					list = detail.getList();
					//计算总金额
					for (int i = 0; i < list.size(); i++) {
						// Each item's price is added to allMoney; with an empty list the total
						// stays at its current value.
						allMoney=allMoney+list.get(i).getPrice();
					}
					// 设置订单价格列表适配器
					adapter = new OrderPriceListAdapter(UserDaiFuKuanDetailActivity.this, list);
					userdaifukuan_detail_lv_list.setAdapter(adapter);
				} else {
					// Reached when the parser returned no detail object.
					CommonUtil.ToastShow(UserDaiFuKuanDetailActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userdaifukuan_detail_ib_cancel: // 返回按钮
			// Back goes explicitly to the unpaid-order list and closes this screen.
			startActivity(new Intent(UserDaiFuKuanDetailActivity.this, UserDaiFuKuanActivity.class));
			UserDaiFuKuanDetailActivity.this.finish();
			break;
		case R.id.userdaifukuan_detail_btn_daohang: // 导航按钮
			// 调用地图软件进行定位
			getLocal();
			// getLocal starts an asynchronous location request and the dialog opens right away, so
			// if no fix has arrived when a map is chosen, the last stored user coordinates are
			// sent (0.0 at first).
			AlertDialog.Builder builder = cu.showDanXiangXuanZe("请选择已安装的导航软件");
			String[] select = { "高德地图", "百度地图", "腾讯地图" };
			builder.setItems(select, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the 0-based index into select, so adding 1 sends 1 for "高德地图", 2
					// for "百度地图" and 3 for "腾讯地图".
					Intent intent = cu.selectDiTu(which + 1, userlatitude, userlongitude, businesslatitude, businesslongitude);
					Logger.i(TAG, userlatitude + "-" + userlongitude + "-" + businesslatitude + "-" + businesslongitude + "");
					startActivity(intent);
				}
			});
			builder.show();
			break;
		case R.id.userdaifukuan_detail_btn_quxiao: // 取消订单
			Intent intent = new Intent(UserDaiFuKuanDetailActivity.this, UserCancelOrderActivity.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("orderstatus", "待付款");
			intent.putExtra("selectactivity", "15");
			// The cancel screen receives the order id, its status and the "15" selector, and its
			// result returns through onActivityResult.
			startActivityForResult(intent, Constant.usercancel_activity);
			break;
		case R.id.userdaifukuan_detail_btn_fukuan: // 直接付款
			AlertDialog.Builder builder2 = cu.showDanXiangXuanZe("请选择支付类型");
			String[] select2 = { "微信支付", "支付宝支付" };
			builder2.setItems(select2, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					boolean xuanze = false;
					// Index 0 ("微信支付") gives false and index 1 ("支付宝支付") gives true; that flag and
					// the order total go to payMoney.
					if (which==0) xuanze=false;
					else if (which==1) xuanze=true;
					payMoney(xuanze,UserDaiFuKuanDetailActivity.this,allMoney,orderid);
				}
			});
			builder2.show();
			break;
		case R.id.userdaifukuan_detail_tv_dianhuaanniu: // 打电话给商家
			Intent intent2 = new Intent();
			// ACTION_CALL places the call directly, using the number as shown in the phone field,
			// trimmed.
			intent2.setAction(Intent.ACTION_CALL);
			intent2.setData(Uri.parse("tel:" + userdaifukuan_detail_tv_phone.getText().toString().trim()));
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the auto-repeat events of a held key, so only one list
		// screen is started per press; the event still goes on to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			startActivity(new Intent(this, UserDaiFuKuanActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Destroying the previous client first means repeated navigation taps do not leave several
	 * clients reporting locations.
	 */
	private void getLocal() {
		// 再次导航时先销毁上一个定位
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
		}
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		setUpMap();
	}

	/**
	 * Must run after mLocationClient is assigned, because it applies the option to that client and
	 * starts it.
	 */
	private void setUpMap() {
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置返回地址信息
		mLocationOption.setNeedAddress(true);
		/**
		 * 设置不只定位一次
		 */
		mLocationOption.setOnceLocation(false);
		/**
		 * 设置强制刷新WIFI
		 */
		mLocationOption.setWifiActiveScan(true);
		/**
		 * 设置不允许模拟位置
		 */
		mLocationOption.setMockEnable(false);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	/**
	 * 定位监听
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		// An error code of 0 means success: the coordinates are stored and the client is stopped
		// after this first fix, even though the option asks for continuous updates; other codes
		// are logged and the client keeps running.
		public void onLocationChanged(AMapLocation location) {
			if (null != location) {
				// 解析定位结果
				if (location.getErrorCode() == 0) {
					// 定位成功回调信息，设置相关消息
					userlongitude = location.getLongitude();
					userlatitude = location.getLatitude();
					// 获取一次后就关闭定位
					mLocationClient.stopLocation();
				} else {
					Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
				}
			}
		}
	};


	@Override
	public void onBottom() {
		// Tells the price list the outer scroll has reached the bottom.
		userdaifukuan_detail_lv_list.setBottomFlag(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Both branches forward to super, so the result code makes no difference here.
		switch (resultCode) {
		case 1:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
