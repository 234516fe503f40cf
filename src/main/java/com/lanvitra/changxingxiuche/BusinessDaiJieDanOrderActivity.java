/*
 * Shows a business its pending orders from the server and lets it open, accept or reject each one.
 * initView loads the saved login map, then builds the layout, wires listeners and requests the
 * "businessdaijiedan" list, which fills the ListView through BusinessDaiJieDanAdapter. Rejecting
 * sends "deleteorder" directly. Accepting first asks "localzuobiao" for the user and business
 * coordinates, has AMap's RouteSearch compute a driving route between them, and sends
 * "jieshouorder" from the route callback. The orderid and distance fields carry data across these
 * asynchronous steps, and isgo stops a second accept or reject from starting while one is in
 * progress.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obtara.adapter.BusinessDaiJieDanAdapter;
import com.obtara.parser.BusinessDaiJieDanParser;
import com.obtara.parser.BusinessJieDanParser;
import com.obtara.parser.DeleteOrderParser;
import com.obtara.parser.GetLocalZuoBiaoParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.vo.BusinessDaiJieDanVo;
import com.obtara.vo.DeleteOrderVo;
import com.obtara.vo.GetLocalZuoBiaoVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家(客户)待接订单界面
 * 
 */
public class BusinessDaiJieDanOrderActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener,RouteSearch.OnRouteSearchListener {

	private static final String TAG = "BusinessDaiJieDanOrderActivity";
	// 按钮
	private Button business_daijiedan_btn_jiedan, business_daijiedan_btn_bujiedan;
	// 按钮取消
	private ImageButton business_daijiedanorder_ib_cancel;
	private ListView business_daijiedanorder_lv_list;
	// 订单id
	private String orderid = "";
	private BusinessDaiJieDanAdapter adapter;
	/**
	 * Rows currently shown. Each non-empty server response replaces them wholesale, and the list
	 * is shared with the adapter.
	 */
	private List<BusinessDaiJieDanVo> list;
	// 初始化对话框
	private CommonUtil cu = new CommonUtil(this, 4);
	// 商家id
	private String businessid = null;
	// 是否继续操作
	private boolean isgo = true;
	
	// 距离初始值为0
	private double distance = 0;
	/**
	 * Login data read from shared preferences in initView. Both findViewById and processLogic read
	 * its "businessid" entry, so it must be loaded before they run and must contain that key, or
	 * toString on the missing value throws.
	 */
	private Map map;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		// 拿到商家id
		businessid = map.get("businessid").toString().trim();

		
		// 按钮
		business_daijiedan_btn_jiedan = (Button) findViewById(R.id.business_daijiedan_btn_jiedan);
		business_daijiedan_btn_bujiedan = (Button) findViewById(R.id.business_daijiedan_btn_bujiedan);
		// 按钮取消
		business_daijiedanorder_ib_cancel = (ImageButton) findViewById(R.id.business_daijiedanorder_ib_cancel);
		// list列表
		business_daijiedanorder_lv_list = (ListView) findViewById(R.id.business_daijiedanorder_lv_list);

	}

	@Override
	protected void setListener() {
		// 按钮取消监听
		business_daijiedanorder_ib_cancel.setOnClickListener(this);
		business_daijiedanorder_lv_list.setOnItemClickListener(this);

	}

	@Override
	protected void initView() {
		// Order matters here. The map has to be loaded before findViewById and processLogic read
		// the business id, and the layout must be set before views are looked up and listeners
		// attached.
		map=BusinessAutomaticLogin.getSharePreference(this);
		// 创建对话框
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.business_daijiedan_order);

	}

	/**
	 * Builds a request carrying only the business id and fetches the pending orders. The callback
	 * tells three outcomes apart: null means the request failed, an empty list means there is
	 * nothing to accept, and anything else installs the list and a new adapter.
	 */
	@Override
	protected void processLogic() {
		// 请求数据的封装类
		final RequestVo vo = new RequestVo();

		vo.context = this;
		// 商家id
		String busid=map.get("businessid").toString().trim();
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("businessid", busid);
		// 解析数据json对应的javabean
		vo.jsonParser = new BusinessDaiJieDanParser();

		// 请求地址
		vo.requestUrl = "businessdaijiedan";
		// 调用请求数据方法
		getDataFromServer(vo, new DataCallback<List<BusinessDaiJieDanVo>>() {

			@Override
			public void processData(List<BusinessDaiJieDanVo> orders, boolean hasData) {
				// Sent whatever the outcome, pairing with message 1, which initView sends before
				// the request.
				cu.progressHandler.sendEmptyMessage(2);
				if (orders != null && !orders.equals("")) {
					// An empty list leaves any earlier adapter untouched and only shows a toast.
					if(orders.size()==0){
						CommonUtil.ToastShow(BusinessDaiJieDanOrderActivity.this,
								(ViewGroup) findViewById(R.layout.toast),
								"亲~ 您没有任何可接的订单哦");
					}else{
					BusinessDaiJieDanOrderActivity.this.list = orders;
					// A fresh adapter is built for each response rather than updating the old one,
					// so the ListView always reflects exactly the returned list.
					BusinessDaiJieDanOrderActivity.this.adapter = new BusinessDaiJieDanAdapter(
						BusinessDaiJieDanOrderActivity.this, BusinessDaiJieDanOrderActivity.this.list);
					business_daijiedanorder_lv_list
						.setAdapter(BusinessDaiJieDanOrderActivity.this.adapter);}
				} else {
					CommonUtil.ToastShow(BusinessDaiJieDanOrderActivity.this,
							(ViewGroup) findViewById(R.layout.toast),
							"好像没有网络哦亲~");
				}

			}
		});
	}

	/**
	 * Handles the cancel image button and the accept and reject buttons. The accept and reject
	 * buttons sit inside list rows, so the order is found from the row that holds the clicked
	 * view.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// 点击取消
			case R.id.business_daijiedanorder_ib_cancel:
				intent=new Intent(this,
						BusinessAllActivity.class);
				this.startActivity(intent);
				// Cancel opens BusinessAllActivity and finishes this screen, so this screen is not
				// left on the back stack.
				finish();
				break;
			case R.id.business_daijiedan_btn_jiedan:
				// 点击接单
				if (isgo) {
					// Cleared here and set back to true only when the dialog is declined, the
					// coordinate lookup fails, the route gives no distance, or a server reply
					// arrives. Repeated taps in between are ignored.
					isgo = false;
					// getPositionForView maps the button to the row that contains it. For example,
					// a button in the third row gives position 2, and getItemAtPosition returns
					// that row's order.
					int position = business_daijiedanorder_lv_list
							.getPositionForView(v);
					BusinessDaiJieDanVo item = (BusinessDaiJieDanVo) business_daijiedanorder_lv_list
							.getItemAtPosition(position);
					// Kept in the field rather than a local because onDriveRouteSearched sends it
					// with the accept request after the route lookup finishes.
					orderid = item.getOrderid();
					AlertDialog.Builder ad = new AlertDialog.Builder(this);
					// The dialog cannot be cancelled, so the only ways out are its two buttons.
					ad.setTitle("订单操作提醒")
							.setMessage("确定接收订单吗？")
							// true 可以用返回键消失 fale 不能用返回键取消
							.setCancelable(false)
							// 确定
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// 查询坐标请求的封装类
											final RequestVo vo = new RequestVo();

											vo.context = BusinessDaiJieDanOrderActivity.this;

											vo.requestDataMap = new HashMap<String, String>();
											// The reply to this request carries the user's and the
											// business's latitude and longitude.
											vo.requestDataMap.put("orderid", orderid);
											vo.requestDataMap.put("businessid",
													businessid);

											// 拿到用户的坐标
											vo.jsonParser = new GetLocalZuoBiaoParser();

											vo.requestUrl = "localzuobiao";

											//调用请求数据方法
											Logger.i(TAG, "开始查询经纬度");
											getDataFromServer(vo,
													new DataCallback<GetLocalZuoBiaoVo>() {

														@Override
														public void processData(
																GetLocalZuoBiaoVo zuoBiao,
																boolean hasData) {

															Logger.i(TAG, "经纬度查询完毕");
															if (zuoBiao != null
																	&& !zuoBiao
																	.equals("")) {

																Logger.i(TAG,
																		"经纬度为:"
																				+ zuoBiao.getUserlatitude()
																				+ "--"
																				+ zuoBiao.getUserlongitude());

																// 用户坐标
																LatLonPoint startPoint = new LatLonPoint(
																		zuoBiao.getUserlatitude(),
																		zuoBiao.getUserlongitude());

																// 商家坐标
																LatLonPoint endPoint = new LatLonPoint(
																		zuoBiao.getBusinesslatitude(),
																		zuoBiao.getBusinesslongitude());

																// The user's position is the route start and the
																// business's position is the end. The result arrives
																// later in onDriveRouteSearched, so isgo stays false
																// until then.
																searchRouteResult(
																		startPoint,
																		endPoint);
															} else {
																// The lookup failed and no route search will follow,
																// so the guard is released here.
																isgo = true;
																CommonUtil.ToastShow(
																		BusinessDaiJieDanOrderActivity.this,
																		(ViewGroup) findViewById(R.layout.toast),
																		"好像没有网络哦亲~");
																Logger.i(
																		TAG,
																		"出现问题啦");
															}

														}
													});

										}
									})
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											isgo = true;

										}
									}).show();
				}
				break;
			case R.id.business_daijiedan_btn_bujiedan:
				// 点击不接单
				if (isgo) {
					isgo = false;
					int position = business_daijiedanorder_lv_list
							.getPositionForView(v);
					BusinessDaiJieDanVo item = (BusinessDaiJieDanVo) business_daijiedanorder_lv_list
							.getItemAtPosition(position);
					// A final local is used, shadowing the field, so the anonymous dialog listener
					// can capture it. The reject path never touches the orderid field.
					final String orderid = item.getOrderid();
					Logger.i(TAG, "orderid的值为" + orderid);
					AlertDialog.Builder ad = new AlertDialog.Builder(this);
					ad.setTitle("订单提醒")
							.setMessage("确定拒绝该订单吗？")
							// true 可以用返回键消失 fale 不能用返回键取消
							.setCancelable(false)
							// 确定
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											final RequestVo vo = new RequestVo();

											// 设置请求地址
											vo.requestUrl = "deleteorder";
											// 解析的javabean
											vo.jsonParser = new DeleteOrderParser();
											vo.context = BusinessDaiJieDanOrderActivity.this;
											// 订单id放入map中
											HashMap<String, String> map = new HashMap<String, String>();
											try {

												map.put("orderid",
														orderid);

											} catch (Exception e) {

												e.printStackTrace();
												Logger.e(TAG, "数据加密错误");
											}
											// Only the order id is sent. Unlike the accept path,
											// no business id or distance is included.
											vo.requestDataMap = map;
											// 调用请求数据方法
											getDataFromServer(
													vo,
													new DataCallback<DeleteOrderVo>() {

														@Override
														public void processData(
																DeleteOrderVo userinfo,
																boolean hasData) {
															// Released before the reply is checked, so any
															// server answer, success or not, allows another
															// action.
															isgo = true;
															if (userinfo != null
																	&& !userinfo
																	.equals("")) {
																String deresult = null;
																try {
																	// The reply's mark is DES-encrypted and is decrypted
																	// with the fixed key before it is read as a number.
																	deresult = DES
																			.desDecrypt(
																					userinfo.getMark(),
																					"YOUR_DES_KEY");
																} catch (Exception e) {
																	e.printStackTrace();
																	// If decryption fails, the callback calls itself
																	// with null, which falls through to the no-network
																	// toast below. It then returns, so parseInt never
																	// sees a null string.
																	processData(null, hasData);
																	return;
																}

																int i = Integer
																		.parseInt(deresult);
																// A value of 1 means the order was rejected. This
																// activity then restarts so the pending list is
																// fetched again, and finish removes the old
																// instance.
																if (i == 1) {
																	CommonUtil.ToastShow(
																			BusinessDaiJieDanOrderActivity.this,
																			(ViewGroup) findViewById(R.layout.toast),
																			"亲~ 订单拒绝成功");

																	startActivity(new Intent(
																			BusinessDaiJieDanOrderActivity.this,
																			BusinessDaiJieDanOrderActivity.class));
																	finish();
																} else {
																	// Any other value keeps the current list so the
																	// business can retry. isgo has already been reset.
																	CommonUtil.ToastShow(
																			BusinessDaiJieDanOrderActivity.this,
																			(ViewGroup) findViewById(R.layout.toast),
																			"亲~ 订单拒绝失败  请再试一次");
																}
															} else {
																CommonUtil.ToastShow(
																		BusinessDaiJieDanOrderActivity.this,
																		(ViewGroup) findViewById(R.layout.toast),
																		"好像没有网络哦亲~");
															}

														}
													});

										}
									})
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											isgo = true;

										}
									}).show();
				}
				break;
	
		}
	}

	/**
	 * The first Back press (repeat count 0) acts like the cancel button: it opens
	 * BusinessAllActivity and finishes this screen. Repeated key events go straight to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			intent = new Intent(this,
					BusinessAllActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the detail screen for the tapped row. The order id is read from the row's orderid
	 * TextView rather than from the list data.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// orderid放在TextView里面
		TextView business_daijiedan_tv_orderid = (TextView) view
				.findViewById(R.id.business_daijiedan_tv_orderid);
		String orderid = business_daijiedan_tv_orderid.getText().toString().trim();
		// 封装数据
		Intent intent = new Intent();
		intent.setClass(BusinessDaiJieDanOrderActivity.this,
				BusinessDaiJieDanDetailActivity.class);
		intent.putExtra("orderid", orderid);
		startActivity(intent);
		// This screen is finished, so going back from the detail screen does not return to this
		// instance.
		finish();

	}

	/**
	 * searchRouteResult only requests driving routes, so this callback and the walking one are
	 * left empty.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
	}

	/**
	 * Receives the driving route requested by searchRouteResult. The distance of the first
	 * returned path is what goes to the server with the accept request.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult,
			int errorCode) {
		if (errorCode == 0) {

			distance = driveRouteResult.getPaths().get(0).getDistance();
			Logger.i(TAG, "地图获取正确中distance的值为" + distance);
			Logger.i(TAG, "执行获取正确");

		} else {

			// 没有路线时距离为0，提示接单失败
			distance = driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty()
					? 0 : driveRouteResult.getPaths().get(0).getDistance();
			Logger.i(TAG, "地图获取错误中distance的值为" + distance);
			Logger.i(TAG, "执行获取错误");
			// A zero distance aborts the accept. The guarded expression above gives zero when the
			// result or its path list is null or empty; in that case isgo is released and a
			// failure toast is shown.
			if (distance == 0) {
				isgo = true;
				Logger.i(TAG, "距离计算出错");
				CommonUtil.ToastShow(BusinessDaiJieDanOrderActivity.this,
						(ViewGroup) findViewById(R.layout.toast),
						"接单失败  请再尝试一次");
			} else {
				Logger.i(TAG, "经纬度查询完毕   开始执行接单操作");
				final RequestVo vo = new RequestVo();

				vo.context = this;

				vo.requestDataMap = new HashMap<String, String>();
				vo.requestDataMap.put("orderid", orderid);
				// The distance is sent as the string form of a double, so 1523.0 becomes "1523.0".
				vo.requestDataMap.put("distance", distance + "");
				Logger.i(TAG, "网络请求中distance的值为" + distance);
				// 设置接单json的解析类
				vo.jsonParser = new BusinessJieDanParser();

				// 设置请求接单地址
				vo.requestUrl = "jieshouorder";

				//调用请求数据方法
				Logger.i(TAG, "开始接单");
				getDataFromServer(vo, new DataCallback<UserInfo>() {

					@Override
					public void processData(UserInfo userinfo, boolean hasData) {
						// Released on any reply, as on the reject path.
						isgo = true;
						if (userinfo != null && !userinfo.equals("")) {
							Logger.i(TAG, "接单中");
							// Unlike the reject reply, this mark is parsed directly, without
							// decryption.
							int mark = Integer.parseInt(userinfo.getMark());
							// A value of 1 means the order was accepted. The activity then
							// restarts to fetch a fresh list; any other value keeps the list so
							// the business can retry.
							if (mark == 1) {
								CommonUtil.ToastShow(BusinessDaiJieDanOrderActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"恭喜   成功接单");

								startActivity(new Intent(
										BusinessDaiJieDanOrderActivity.this,
										BusinessDaiJieDanOrderActivity.class));
								finish();
							} else {
								CommonUtil.ToastShow(BusinessDaiJieDanOrderActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"接单失败  请再尝试一次");
							}
						} else {
							CommonUtil.ToastShow(BusinessDaiJieDanOrderActivity.this,
									(ViewGroup) findViewById(R.layout.toast),
									"好像没有网络哦亲~");
						}

					}
				});

			}
		}

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}

	/**
	 * Wraps the two points in a FromAndTo and starts an asynchronous driving-route query. This
	 * activity is registered as the listener, so the outcome reaches onDriveRouteSearched.
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {

		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);

		RouteSearch routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

		Logger.i(TAG, "执行高德地图计算中");
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, 2, null, null, "");
		// Returns at once. isgo stays false, and the accept request is only built once the route
		// callback runs.
		routeSearch.calculateDriveRouteAsyn(query);

	}

}
