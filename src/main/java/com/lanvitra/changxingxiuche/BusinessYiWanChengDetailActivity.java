/*
 * Loads one order's details from the server and shows them, using the order id passed in the
 * launching Intent under "orderid". initView runs the steps in a fixed order: it signals the
 * progress handler, inflates the layout, binds views, attaches listeners, and then sends the
 * request. The request callback fills the text views and hides the distance section and the
 * price-list section when the reply gives no use for them. The cancel button and the Back key both
 * start BusinessYiWanChengActivity and finish this screen. The phone button dials the number
 * currently shown, and reaching the bottom of the scroll view is passed on to the embedded list.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtara.adapter.OrderPriceListAdapter;
import com.obtara.myactivity.MyListView;
import com.obtara.myactivity.MyScrollView;
import com.obtara.parser.BusinessYiWanChengDetailParser;
import com.obtara.tools.CommonUtil;
import com.obtara.vo.BusinessYiWanChengDetailVo;
import com.obtara.vo.PriceListVo;
import com.obtara.vo.RequestVo;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is the scroll view's bottom listener, so the end of scrolling can be handed to the
 * price list in onBottom.
 */
@SuppressWarnings("deprecation")
public class BusinessYiWanChengDetailActivity extends ShortBaseSelectActivity implements
		MyScrollView.OnGetBottomListener {

	private static final String TAG = "BusinessYiWanChengDetailActivity";

	/**
	 * progressHandler gets message 1 before the layout is loaded and message 2 when the server reply
	 * arrives.
	 */
	private CommonUtil cu = new CommonUtil(this, 19);
	/**
	 * Read from the Intent in findViewById and null if the extra is absent; it is sent as the only
	 * request parameter and shown as the order id once the reply arrives.
	 */
	private String orderid = null;
	private MyScrollView businessyiwancheng_detail_scroll;
	private TextView businessyiwancheng_detail_tv_chemingtitle;
	private ImageButton businessyiwancheng_detail_ib_cancel;
	private TextView businessyiwancheng_detail_tv_orderid;
	private TextView businessyiwancheng_detail_tv_orderstatus;
	private TextView businessyiwancheng_detail_tv_username;
	private TextView businessyiwancheng_detail_tv_userlocal;
	private TextView businessyiwancheng_detail_tv_phone;
	private TextView businessyiwancheng_detail_tv_chepai;
	private TextView businessyiwancheng_detail_tv_orderfenlei;
	private TextView businessyiwancheng_detail_tv_carstatus;
	private TextView businessyiwancheng_detail_tv_remark;
	private TextView businessyiwancheng_detail_tv_ordertime;
	private TextView businessyiwancheng_detail_tv_cheming;
	private MyListView businessyiwancheng_detail_lv_list;
	/**
	 * Price rows from the latest reply; assigned only inside the request callback and handed
	 * straight to the adapter.
	 */
	private List<PriceListVo> list;
	private OrderPriceListAdapter adapter;
	private ImageButton businessyiwancheng_detail_ib_dianhuaanniu;
	private TextView businessyiwancheng_detail_tv_service;
	private LinearLayout businessyiwancheng_detail_lyt_buju;
	private TextView businessyiwancheng_detail_tv_distancetitle;
	private TextView businessyiwancheng_detail_tv_distance;
	private TextView businessyiwancheng_detail_tv_fengexian;
	private TextView businessyiwancheng_detail_tv_fengexiantwo;

	/**
	 * Activity.findViewById returns null until setContentView has run, so this must follow
	 * loadViewLayout; it also reads orderid, which processLogic needs later.
	 */
	@Override
	protected void findViewById() {
		orderid = getIntent().getStringExtra("orderid");
		businessyiwancheng_detail_scroll = (MyScrollView) findViewById(R.id.businessyiwancheng_detail_scroll);
		businessyiwancheng_detail_tv_chemingtitle = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_chemingtitle);
		businessyiwancheng_detail_ib_cancel = (ImageButton) findViewById(R.id.businessyiwancheng_detail_ib_cancel);
		businessyiwancheng_detail_tv_orderid = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_orderid);
		businessyiwancheng_detail_tv_orderstatus = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_orderstatus);
		businessyiwancheng_detail_tv_username = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_username);
		businessyiwancheng_detail_tv_userlocal = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_userlocal);
		businessyiwancheng_detail_tv_phone = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_phone);
		businessyiwancheng_detail_tv_chepai = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_chepai);
		businessyiwancheng_detail_tv_orderfenlei = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_orderfenlei);
		businessyiwancheng_detail_tv_carstatus = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_carstatus);
		businessyiwancheng_detail_tv_remark = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_remark);
		businessyiwancheng_detail_tv_ordertime = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_ordertime);
		businessyiwancheng_detail_tv_cheming = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_cheming);
		businessyiwancheng_detail_lv_list = (MyListView) findViewById(R.id.businessyiwancheng_detail_lv_list);
		businessyiwancheng_detail_ib_dianhuaanniu = (ImageButton) findViewById(R.id.businessyiwancheng_detail_ib_dianhuaanniu);
		businessyiwancheng_detail_tv_distance = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_distance);
		businessyiwancheng_detail_tv_service = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_service);
		businessyiwancheng_detail_lyt_buju = (LinearLayout) findViewById(R.id.businessyiwancheng_detail_lyt_buju);
		businessyiwancheng_detail_tv_distancetitle = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_distancetitle);
		businessyiwancheng_detail_tv_distance = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_distance);
		businessyiwancheng_detail_tv_fengexian = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_fengexian);
		businessyiwancheng_detail_tv_fengexiantwo = (TextView) findViewById(R.id.businessyiwancheng_detail_tv_fengexiantwo);
	}

	@Override
	protected void setListener() {
		// Every click handler is the activity itself; onClick tells the two buttons apart by view
		// id.
		businessyiwancheng_detail_scroll.setBottomListener(this);
		businessyiwancheng_detail_ib_cancel.setOnClickListener(this);
		businessyiwancheng_detail_ib_dianhuaanniu.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		cu.progressHandler.sendEmptyMessage(1);
		// processLogic comes last because its callback writes into the views bound here and sends
		// the orderid read in findViewById.
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.businessyiwancheng_detail);
	}

	@Override
	protected void processLogic() {
		// The request names the endpoint "businessyiwanchengdetail", carries the single orderid
		// field, and uses BusinessYiWanChengDetailParser to turn the reply into a
		// BusinessYiWanChengDetailVo.
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("orderid", orderid);
		requestVo.jsonParser = new BusinessYiWanChengDetailParser();
		requestVo.requestUrl = "businessyiwanchengdetail";
		super.getDataFromServer(requestVo,
				new DataCallback<BusinessYiWanChengDetailVo>() {
					@Override
					public void processData(BusinessYiWanChengDetailVo detail,
							boolean hasData) {
						// Message 2 is sent before the null check, so the progress signal is
						// cleared whether or not a detail came back.
						cu.progressHandler.sendEmptyMessage(2);
						// A null detail is treated as no reply and only shows the no-network
						// toast, leaving the views as inflated.
						if (detail !=null&&!detail.equals("")) {
							
							businessyiwancheng_detail_tv_orderid.setText(orderid);// 订单Id
							businessyiwancheng_detail_tv_orderstatus.setText(detail.getOrderstatus());// 订单状态
							businessyiwancheng_detail_tv_username.setText(detail.getUsername());// 用户姓名
							businessyiwancheng_detail_tv_userlocal.setText(detail.getUserlocal());// 用户地址
							businessyiwancheng_detail_tv_phone.setText(detail.getPhone());// 用户电话
							businessyiwancheng_detail_tv_chepai.setText(detail.getChepai());// 用户车牌
							businessyiwancheng_detail_tv_orderfenlei.setText(detail.getOrderfenlei());// 订单分类
							businessyiwancheng_detail_tv_carstatus.setText(detail.getCarstatus());// 车辆状态
							businessyiwancheng_detail_tv_remark.setText(detail.getRemark());// 车辆情况
							businessyiwancheng_detail_tv_ordertime.setText(detail.getOrdertime());// 订单时间
							businessyiwancheng_detail_tv_cheming.setText(detail.getCarname());// 车名
							String service = detail.getService();
							businessyiwancheng_detail_tv_service.setText(service);
							// Only these two service values keep the distance row; for example,
							// "现场处理" sets the distance text, while any other service hides the
							// distance title, value, its layout and both separators (five views).
							if(service.equals("拖车处理")||service.equals("现场处理")){
								businessyiwancheng_detail_tv_distance.setText(detail.getDistance());//拖车距离
							}else{
								businessyiwancheng_detail_tv_fengexiantwo.setVisibility(View.GONE);
								businessyiwancheng_detail_lyt_buju.setVisibility(View.GONE);
								businessyiwancheng_detail_tv_distancetitle.setVisibility(View.GONE);
								businessyiwancheng_detail_tv_distance.setVisibility(View.GONE);
								businessyiwancheng_detail_tv_fengexian.setVisibility(View.GONE);
							}
							list = detail.getList();
							// A null or empty list hides the list, the car name and its title, and
							// the second separator; that separator can also already be hidden by
							// the service branch above.
							if(list != null && list.size() != 0){
								adapter = new OrderPriceListAdapter(BusinessYiWanChengDetailActivity.this,list);
								businessyiwancheng_detail_lv_list.setAdapter(adapter);
							}else{
								businessyiwancheng_detail_tv_fengexiantwo.setVisibility(View.GONE);
								businessyiwancheng_detail_tv_chemingtitle.setVisibility(View.GONE);
								businessyiwancheng_detail_lv_list.setVisibility(View.GONE);
								businessyiwancheng_detail_tv_cheming.setVisibility(View.GONE);
							}
						} else {
							CommonUtil.ToastShow(
									BusinessYiWanChengDetailActivity.this,
									(ViewGroup) findViewById(R.layout.toast),
									"好像没有网络哦亲~");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Rather than simply returning, cancel explicitly opens the completed-orders list and then
		// closes this screen.
		case R.id.businessyiwancheng_detail_ib_cancel:
			startActivity(new Intent(this, BusinessYiWanChengActivity.class));
			finish();
			break;
		case R.id.businessyiwancheng_detail_ib_dianhuaanniu:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			// The number comes from the trimmed phone text set by the callback; ACTION_CALL dials
			// directly, which Android allows only with the CALL_PHONE permission, and an empty
			// text yields a bare "tel:" URI.
			intent.setData(Uri.parse("tel:"
					+ businessyiwancheng_detail_tv_phone.getText().toString()
							.trim()));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) opens the list screen and finishes; the event
		// is still passed to super in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			startActivity(new Intent(this, BusinessYiWanChengActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBottom() {
		// Sets the list's bottom flag once the enclosing scroll view reports it has reached its
		// end.
		businessyiwancheng_detail_lv_list.setBottomFlag(true);
	}

}
