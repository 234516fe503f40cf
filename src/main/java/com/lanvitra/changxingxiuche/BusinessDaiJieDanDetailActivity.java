/*
 * Shows one pending order to a business user and lets them accept it, reject it or phone the
 * person who posted it. initView inflates the layout, binds the views, reads the "orderid" extra
 * and requests "daijiedandetail" to fill the text views. Rejecting asks for confirmation, posts
 * "deleteorder" and checks a DES-decrypted mark. Accepting asks for confirmation, fetches both
 * parties' coordinates from "localzuobiao", asks AMap for a driving route between them, and from
 * onDriveRouteSearched may post "jieshouorder" with the route distance. Both flows share the isgo
 * flag, so only one dialog or request chain runs at a time.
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

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obtara.parser.BusinessDaiJieDanDetailParser;
import com.obtara.parser.BusinessJieDanParser;
import com.obtara.parser.DeleteOrderParser;
import com.obtara.parser.GetLocalZuoBiaoParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.vo.BusinessDaiJieDanDetailVo;
import com.obtara.vo.DeleteOrderVo;
import com.obtara.vo.GetLocalZuoBiaoVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 类说明:商家待接单详情界面
 */
public class BusinessDaiJieDanDetailActivity extends ShortBaseSelectActivity
		implements RouteSearch.OnRouteSearchListener { // 商家订单详情界面
	private static final String TAG = "BusinessDaiJieDanDetailActivity";
	/**
	 * Built during field initialisation with this activity. Its progressHandler receives message 1
	 * before the detail request and message 2 when that request returns.
	 */
	private CommonUtil cu = new CommonUtil(this, 12); // 创建加载进度条对象
	private TextView businessdaijiedan_detail_tv_username;
	private TextView businessdaijiedan_detail_tv_orderfenlei;
	private TextView businessdaijiedan_detail_tv_chepai;
	private TextView businessdaijiedan_detail_tv_userlocal;
	private TextView businessdaijiedan_detail_tv_carstatus;
	private TextView businessdaijiedan_detail_tv_remark;
	private TextView businessdaijiedan_detail_tv_phone;
	private TextView businessdaijiedan_detail_tv_orderid;
	private Button businessdaijiedan_detail_btn_jiedan; // 接单按钮
	private Button businessdaijiedan_detail_btn_bujiedan; // 不接单按钮
	/**
	 * Cleared when either action button opens its dialog. It is set back to true on "否", on every
	 * server reply, when no coordinates come back and when the route gives zero distance. While it
	 * is false, taps on the accept and reject buttons do nothing.
	 */
	private boolean isgo = true; // 防止重复提交
	/**
	 * Route length that onDriveRouteSearched takes from the first driving path. It is sent to the
	 * server as the "distance" parameter; 0 means there is no usable route.
	 */
	private double distance = 0; // 服务车和订单车的距离计算
	/**
	 * Read from the launching Intent in findViewById, so it stays null until initView has run.
	 * Every request in this class sends it as "orderid".
	 */
	private String orderid = null; // 获取的订单号
	private ImageButton businessdaijiedan_detail_tv_dianhuaanniu; // 拨打电话
	private ImageButton businessdaijiedan_detail_ib_cancel; // 界面返回按钮

	/**
	 * Supplies the stored "businessid" for the coordinate lookup.
	 */
	private BusinessAutomaticLogin ba = new BusinessAutomaticLogin(); // 实例化自动登录类
	   
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		businessdaijiedan_detail_tv_dianhuaanniu = (ImageButton) findViewById(R.id.businessdaijiedan_detail_tv_dianhuaanniu);
		businessdaijiedan_detail_tv_phone = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_phone);
		businessdaijiedan_detail_tv_remark = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_remark);
		businessdaijiedan_detail_tv_carstatus = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_carstatus);
		businessdaijiedan_detail_tv_userlocal = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_userlocal);
		businessdaijiedan_detail_tv_chepai = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_chepai);
		businessdaijiedan_detail_tv_orderfenlei = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_orderfenlei);
		businessdaijiedan_detail_tv_username = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_username);
		businessdaijiedan_detail_tv_orderid = (TextView) findViewById(R.id.businessdaijiedan_detail_tv_orderid);
		
		// Read here because findViewById runs before processLogic, which needs the id for its
		// request.
		orderid=getIntent().getStringExtra("orderid");
		
		businessdaijiedan_detail_ib_cancel = (ImageButton) findViewById(R.id.businessdaijiedan_detail_ib_cancel); // 订单详情返回按钮
		businessdaijiedan_detail_btn_bujiedan = (Button) findViewById(R.id.businessdaijiedan_detail_btn_bujiedan); // 不接单按钮
		businessdaijiedan_detail_btn_jiedan = (Button) findViewById(R.id.businessdaijiedan_detail_btn_jiedan); // 待接单详情接单按钮
	}

	@Override
	protected void setListener() {
		businessdaijiedan_detail_tv_dianhuaanniu.setOnClickListener(this);
		businessdaijiedan_detail_ib_cancel.setOnClickListener(this);
		businessdaijiedan_detail_btn_bujiedan.setOnClickListener(this); // 不接单按钮的监听
		businessdaijiedan_detail_btn_jiedan.setOnClickListener(this);

	}

	@Override
	protected void initView() {
		// Sent before any view exists. The steps after it must keep this order: layout, then view
		// lookup (which also reads orderid), then listeners, then the network request that fills
		// the views.
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.businessdaijiedan_detail); // 待接单详情界面
	}

	@Override
	protected void processLogic() {
		// 加载订单详细信息
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestDataMap = new HashMap<String, String>();
			vo.requestDataMap.put("orderid", orderid);
		vo.jsonParser = new BusinessDaiJieDanDetailParser();
		vo.requestUrl = "daijiedandetail";
		// The reply is handled asynchronously in processData. On a null result every field keeps
		// its layout text and only a toast is shown.
		getDataFromServer(vo,
				new DataCallback<BusinessDaiJieDanDetailVo>() {

					@Override
					public void processData(
							BusinessDaiJieDanDetailVo detail,
							boolean hasData) {
						// Sent first, so the handler gets message 2 whether or not data arrived.
						cu.progressHandler.sendEmptyMessage(2);
						if (null != detail && !detail.equals("")) {
							businessdaijiedan_detail_tv_orderid.setText(orderid);
							businessdaijiedan_detail_tv_username.setText(detail.getUsername()); //发布者姓名
							businessdaijiedan_detail_tv_orderfenlei.setText(detail.getOrderfenlei()); // 订单分类
							businessdaijiedan_detail_tv_chepai.setText(detail.getChepai()); //车牌号
							businessdaijiedan_detail_tv_userlocal.setText(detail.getUserlocal()); //用户地址
							businessdaijiedan_detail_tv_carstatus.setText(detail.getCarstatus()); //车型状态
							businessdaijiedan_detail_tv_remark.setText(detail.getRemark()); //补充描述
							businessdaijiedan_detail_tv_phone.setText(detail.getPhone()); //发布者电话
						} else {
							CommonUtil.ToastShow(
									BusinessDaiJieDanDetailActivity.this,
									(ViewGroup) findViewById(R.layout.toast),
									"好像没有网络哦亲~");
						}
					}
				});

	}

	/**
	 * Dispatches on the clicked view id. The cancel button and the back key both start
	 * BusinessDaiJieDanOrderActivity and finish this screen, rather than just popping it.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.businessdaijiedan_detail_ib_cancel: // 返回上一层
			Intent i11 = new Intent(this,
					BusinessDaiJieDanOrderActivity.class);
			startActivity(i11);
			this.finish();
			break;
		case R.id.businessdaijiedan_detail_btn_bujiedan: // 不接单
			// A second tap while a dialog or request is still pending is ignored, because isgo is
			// already false.
			if (isgo) { // 防止重复提交该订单
				isgo = false;
				Logger.i(TAG, "orderid的值为" + orderid);
				// The dialog cannot be cancelled, so the user must pick "是" or "否". Either choice
				// leads to a path that sets isgo back to true.
				new AlertDialog.Builder(this)
						.setTitle("订单提醒")
						.setMessage("确定拒绝该订单吗？")
						.setCancelable(false)
						// 设置为不可取消
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {// 确定按钮

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										RequestVo vo = new RequestVo();
										vo.requestUrl = "deleteorder";
										vo.jsonParser = new DeleteOrderParser();
										vo.context = BusinessDaiJieDanDetailActivity.this; // 获取当前上下文
										HashMap<String, String> map2 = new HashMap<String, String>();
										try {

											map2.put("orderid", orderid);
										} catch (Exception e1) {
											e1.printStackTrace();
											Logger.e(TAG, "数据加密错误");
										}
										vo.requestDataMap = map2;
										getDataFromServer(
												vo,
												new DataCallback<DeleteOrderVo>() {

													@Override
													public void processData(
															DeleteOrderVo userinfo,
															boolean hasData) {

														// Set back to true before the reply is inspected, so
														// success, failure and error all leave the buttons
														// usable again.
														isgo = true;
														if (null != userinfo
																&& !userinfo
																		.equals("")) {
															// 判断订单是否拒绝成功,1表示成功
															String mark = null;
															try {
																// The mark arrives encrypted and is decrypted with
																// the DES helper before it is compared with 1.
																mark = DES
																		.desDecrypt(
																				userinfo
																						.getMark(),
																				"YOUR_DES_KEY");
															} catch (Exception e) {
																e.printStackTrace();
																// If decryption fails, the callback calls itself
																// with null. That lands in the outer else and shows
																// the no-network toast, and the recursion stops
																// after one level because null skips this branch.
																processData(null, hasData);
																return;
															}
															// Only a decrypted value of exactly 1 counts as
															// success; any other integer shows the retry toast.
															if (Integer
																	.parseInt(mark) == 1) {
																CommonUtil
																		.ToastShow(
																				BusinessDaiJieDanDetailActivity.this,
																				(ViewGroup) findViewById(R.layout.toast),
																				"亲~ 订单拒绝成功");
																// On success the list screen is started and this one
																// is finished, so the rejected order's detail screen
																// leaves the back stack.
																Intent i1 = new Intent(
																		BusinessDaiJieDanDetailActivity.this,
																		BusinessDaiJieDanOrderActivity.class);
																startActivity(i1);

																// 返回待接单列表
																BusinessDaiJieDanDetailActivity.this
																		.finish();

															} else {
																CommonUtil
																		.ToastShow(
																				BusinessDaiJieDanDetailActivity.this,
																				(ViewGroup) findViewById(R.layout.toast),
																				"亲~ 订单拒绝失败  请再试一次");
															}
														} else {
															CommonUtil
																	.ToastShow(
																			BusinessDaiJieDanDetailActivity.this,
																			(ViewGroup) findViewById(R.layout.toast),
																			"好像没有网络哦亲~");
														}
													}
												});
									}

								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() { // 取消按钮

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Cancelling only sets the guard back to true; no request
										// has been made.
										isgo = true;
									}
								}).show();
			}
			break;
		// Accepting runs three asynchronous stages in sequence: the coordinate lookup, the AMap
		// route search, then the accept request inside onDriveRouteSearched.
		case R.id.businessdaijiedan_detail_btn_jiedan:
			if (isgo) { // 防止重复提交该订单
				isgo = false;

				new AlertDialog.Builder(this)
						.setTitle("订单操作提醒")
						.setMessage("确定接收订单吗？")
						.setCancelable(false)
						// 设置为不可取消
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {// 确定按钮

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// 查询用户和商户的经纬度
										RequestVo vo = new RequestVo();
										vo.context = BusinessDaiJieDanDetailActivity.this;
										vo.requestDataMap = new HashMap<String, String>();
										vo.requestDataMap.put("orderid",
												orderid); //订单号
										// Appending "" turns the lookup result into a String. If
										// the lookup yields null, the parameter becomes the text
										// "null".
										vo.requestDataMap.put("businessid",ba.getSharePreference(BusinessDaiJieDanDetailActivity.this)
														.get("businessid")+""); // 登录后的商户id
										vo.jsonParser = new GetLocalZuoBiaoParser();
										vo.requestUrl = "localzuobiao";
										Logger.i(TAG, "开始查询经纬度");
										getDataFromServer(
												vo,
												new DataCallback<GetLocalZuoBiaoVo>() {

													@Override
													public void processData(
															GetLocalZuoBiaoVo zuoBiao,
															boolean hasData) {
														Logger.i(TAG,"经纬度查询完毕");

														// On this path isgo stays false until the route
														// callback has run.
														if (null != zuoBiao
																&& !zuoBiao
																		.equals("")) { // 判断是否为空
															Logger.i(TAG,
																			"经纬度为:"
																					+ zuoBiao
																							.getUserlatitude()
																					+ "--"
																					+ zuoBiao
																							.getUserlongitude());
																
															  // The user's position is the route origin and the
															  // business's position is the destination.
															  LatLonPoint startPoint = new LatLonPoint(
																zuoBiao.getUserlatitude(), zuoBiao.getUserlongitude()); // 出发点的经纬度
															  LatLonPoint endPoint = new
																  LatLonPoint(zuoBiao.getBusinesslatitude(),
																  zuoBiao.getBusinesslongitude());
															  // Returns at once. The result arrives later in
															  // onDriveRouteSearched, because this activity is
															  // registered as the listener.
															  searchRouteResult(startPoint, endPoint);
														} else {
															// Without coordinates no route search starts, so the
															// guard is set back to true here.
															isgo = true;
															CommonUtil.ToastShow(
																	BusinessDaiJieDanDetailActivity.this,
																	(ViewGroup) findViewById(R.layout.toast),
																	"好像没有网络哦亲~");
															Logger.i(TAG,
																	"出现问题啦");
														}
													}

												});
									}

								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() { // 取消按钮

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										isgo = true;
									}
								}).show();
			}
			break;
		case R.id.businessdaijiedan_detail_tv_dianhuaanniu:
			// 拨打发布者电话
			Intent intent = new Intent();
			// ACTION_CALL places the call directly instead of opening the dialer, which Android
			// allows only with the CALL_PHONE permission. The number is whatever the phone view
			// currently shows, trimmed.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"
					+ businessdaijiedan_detail_tv_phone.getText().toString()
							.trim()));
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first press is handled, not the auto-repeats from a
		// held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent i11 = new Intent(this,
					BusinessDaiJieDanOrderActivity.class);
			startActivity(i11);
			this.finish();
		}
		// The event still goes to the superclass after finish(), so the default back handling runs
		// as well.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only driving routes are requested, so the bus and walk callbacks are empty.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}

	/**
	 * Receives the asynchronous result of searchRouteResult; rCode is the search status code.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (rCode == 0) {
			List<DrivePath> drivePaths = result.getPaths();
			// Only the first proposed path is used, and its getDistance() is taken as the route
			// length.
			DrivePath drivePath = drivePaths.get(0); // 导航的第一条路线
			distance = drivePath.getDistance();
			Logger.i(TAG, "地图获取正确中distance的值为"
					+ distance);

			Logger.i(TAG, "执行获取正确");

		} else { // 当地图获取出错时
			// 没有路线时距离为0，提示接单失败
			List<DrivePath> drivePaths = result == null ? null : result.getPaths();
			distance = drivePaths == null || drivePaths.isEmpty() ? 0 : drivePaths.get(0).getDistance(); // 导航的第一条路线
			Logger.i(TAG, "地图获取错误中distance的值为"
					+ distance);
			Logger.i(TAG, "执行获取错误");
			// Example: with no paths, distance is 0, so the guard is set back to true and a retry
			// toast appears. With a first path of 3200, distance is 3200.0 and the accept request
			// is sent.
			if (distance == 0) {
				isgo = true; // 按钮状态为亮
				Logger.i(TAG, "距离计算出错");
				CommonUtil.ToastShow(BusinessDaiJieDanDetailActivity.this,
						(ViewGroup) findViewById(R.layout.toast),
						"接单失败  请再尝试一次");
			} else {

				Logger.i(TAG, "经纬度查询完毕   开始执行接单操作");

				// 提交接单请求
				RequestVo vo = new RequestVo();
				vo.context = BusinessDaiJieDanDetailActivity.this;
				vo.requestDataMap = new HashMap<String, String>();
				vo.requestDataMap.put("orderid", orderid);
				// Sent as the double's string form, e.g. "3200.0", not as an integer.
				vo.requestDataMap.put("distance", distance + "");
				Logger.i(TAG, "网络请求中distance的值为" + distance);
				vo.jsonParser = new BusinessJieDanParser(); // 进行解析
				vo.requestUrl = "jieshouorder";
				Logger.i(TAG, "开始接单");
				getDataFromServer(vo, new DataCallback<UserInfo>() {

					@Override
					public void processData(UserInfo userInfo,
							boolean hasData) {
						// Set back to true as soon as the reply arrives, before the mark is
						// checked.
						isgo = true; // 按钮状态为亮
						if (null != userInfo && !userInfo.equals("")) {
							Logger.i(TAG, "接单中");
							// 1表示成功接单
							int mark = Integer.parseInt(userInfo.getMark());
							if (mark == 1) {
								CommonUtil.ToastShow(
										BusinessDaiJieDanDetailActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"恭喜   成功接单");
								Intent i1 = new Intent(
										BusinessDaiJieDanDetailActivity.this,
										BusinessDaiJieDanOrderActivity.class);
								startActivity(i1);

								// 返回待接单列表
								BusinessDaiJieDanDetailActivity.this.finish();
							}
							else {
								CommonUtil.ToastShow(
										BusinessDaiJieDanDetailActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"接单失败  请再尝试一次");
							}
						} else {
							CommonUtil.ToastShow(
									BusinessDaiJieDanDetailActivity.this,
									(ViewGroup) findViewById(R.layout.toast),
									"好像没有网络哦亲~");
						}
					}
				});
			}
		}
	}

	/**
	 * Empty, because no walking route is ever requested.
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}

	/**
	 * 获取高德地图路线规划
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Origin and destination come unchanged from the coordinate reply.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		// A new RouteSearch is built on each accept attempt, and its callbacks are directed to
		// this activity.
		RouteSearch routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		int drivingMode = 2; // 驾车出行类型
		Logger.i(TAG, "执行高德地图计算中");
		// Besides the route endpoints and drivingMode, the two nulls and the empty string leave
		// pass-through points, avoided areas and avoided road unset.
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null, null,
				"");
		// Runs without blocking the caller; nothing here waits for it, and the answer reaches
		// onDriveRouteSearched.
		routeSearch.calculateDriveRouteAsyn(query); // 异步方式

	}

}
