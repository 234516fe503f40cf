/*
 * Shows one merchant order awaiting payment, identified by the "orderid" intent extra. initView
 * sets the layout, binds the views, registers listeners and then calls processLogic. processLogic
 * sends a "businessdaifukuandetail" request whose reply is parsed by
 * BusinessDaiFuKuanDetailParser. Its callback fills the text views, hides the distance block for
 * most services and hands the price lines to OrderPriceListAdapter. The phone button calls the
 * number shown on screen, and both the cancel button and the back key open
 * BusinessDaiFuKuanActivity and finish this screen.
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
import com.obtara.parser.BusinessDaiFuKuanDetailParser;
import com.obtara.tools.CommonUtil;
import com.obtara.vo.BusinessDaiFuKuanDetailVo;
import com.obtara.vo.PriceListVo;
import com.obtara.vo.RequestVo;

import java.util.HashMap;
import java.util.List;

/**
 * 功能:商户待付款订单
 */

public class BusinessDaiFuKuanDetailActivity extends ShortBaseSelectActivity
		implements MyScrollView.OnGetBottomListener {
	/**
	 * Sends message 1 to progressHandler before the request and message 2 once the reply callback
	 * runs.
	 */
	private CommonUtil cu = new CommonUtil(
			BusinessDaiFuKuanDetailActivity.this, 17);
	private TextView businessdaifukuan_detail_tv_username = null;
	private ImageButton businessdaifukuan_detail_ib_dianhuaanniu = null;
	private TextView businessdaifukuan_detail_tv_phone = null;
	private TextView businessdaifukuan_detail_tv_orderid = null;
	private TextView businessdaifukuan_detail_tv_userlocal = null;
	private TextView businessdaifukuan_detail_tv_chepai = null;
	private TextView businessdaifukuan_detail_tv_carstatus = null;
	private TextView businessdaifukuan_detail_tv_orderfenlei = null;
	private TextView businessdaifukuan_detail_tv_remark = null;
	private TextView businessdaifukuan_detail_tv_cheming = null;
	private TextView businessdaifukuan_detail_tv_distance = null;
	private MyListView businessdaifukuan_detail_tv_list = null;
	private TextView businessdaifukuan_detail_tv_service = null;
	private LinearLayout businessdaifukuan_detail_lyt_fengexian=null;
	private TextView businessdaifukuan_detail_tv_fengexiantwo=null;
	private TextView businessdaifukuan_detail_tv_distancetitle=null;
	private TextView businessdaifukuan_detail_tv_servicetitle=null;

	private MyScrollView businessdaifukuan_detail_scroll = null;
	/**
	 * Read from the intent in findViewById and sent as the request key in processLogic, so it must
	 * be set before processLogic runs.
	 */
	private String orderid = null;
	private static final String TAG = "BusinessDaiFuKuanDetailActivity";
	private ImageButton businessdaifukuan_detail_ib_cancel = null;
	private List<PriceListVo> list = null;
	private OrderPriceListAdapter adapter = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		// Null if the caller left out the extra; the null is then put into the request map
		// unchanged.
		orderid = getIntent().getStringExtra("orderid");
		businessdaifukuan_detail_scroll = (MyScrollView) findViewById(R.id.businessdaifukuan_detail_scroll);
		businessdaifukuan_detail_ib_cancel = (ImageButton) findViewById(R.id.businessdaifukuan_detail_ib_cancel);
		businessdaifukuan_detail_tv_orderid = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_orderid);
		businessdaifukuan_detail_tv_username = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_username);
		businessdaifukuan_detail_tv_phone = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_phone);
		businessdaifukuan_detail_ib_dianhuaanniu = (ImageButton) findViewById(R.id.businessdaifukuan_detail_ib_dianhuaanniu);
		businessdaifukuan_detail_tv_userlocal = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_userlocal);
		businessdaifukuan_detail_tv_chepai = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_chepai);
		businessdaifukuan_detail_tv_orderfenlei = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_orderfenlei);
		businessdaifukuan_detail_tv_carstatus = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_carstatus);
		businessdaifukuan_detail_tv_remark = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_remark);
		businessdaifukuan_detail_tv_cheming = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_cheming);
		businessdaifukuan_detail_tv_list = (MyListView) findViewById(R.id.businessdaifukuan_detail_tv_list);
		businessdaifukuan_detail_tv_distance = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_distance);
		businessdaifukuan_detail_tv_service = (TextView) findViewById(R.id.businessdaifukuan_detail_tv_service);
		businessdaifukuan_detail_tv_fengexiantwo=(TextView) findViewById(R.id.businessdaifukuan_detail_tv_fengexiantwo);
		businessdaifukuan_detail_tv_servicetitle=(TextView) findViewById(R.id.businessdaifukuan_detail_tv_servicetitle);
		businessdaifukuan_detail_lyt_fengexian=(LinearLayout) findViewById(R.id.businessdaifukuan_detail_lyt_fengexian);
		businessdaifukuan_detail_tv_distancetitle=(TextView) findViewById(R.id.businessdaifukuan_detail_tv_distancetitle);
	}

	@Override
	protected void setListener() {
		// Registers this activity so onBottom is called when the scroll view reaches its end.
		businessdaifukuan_detail_scroll.setBottomListener(this);
		businessdaifukuan_detail_ib_cancel.setOnClickListener(this);
		businessdaifukuan_detail_ib_dianhuaanniu.setOnClickListener(this);
	}

	/**
	 * The order matters: the content view must exist before views are looked up, listeners need
	 * the bound views, and processLogic needs orderid, which is read while binding.
	 */
	@Override
	protected void initView() {
		// Sent before the request starts; the callback sends message 2 when any reply arrives,
		// including a null one.
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.businessdaifukuan_detail);
	}

	/**
	 * The request is asynchronous, so the views stay at their layout defaults until processData
	 * runs.
	 */
	@Override
	protected void processLogic() {
		RequestVo requestvo = new RequestVo();
		requestvo.context = BusinessDaiFuKuanDetailActivity.this;
		requestvo.requestDataMap = new HashMap<String, Object>();
		requestvo.requestDataMap.put("orderid", orderid);
		requestvo.jsonParser = new BusinessDaiFuKuanDetailParser();
		requestvo.requestUrl = "businessdaifukuandetail";

		getDataFromServer(requestvo,
				new DataCallback<BusinessDaiFuKuanDetailVo>() {
					@Override
					public void processData(BusinessDaiFuKuanDetailVo detail, boolean hasData) {
						// Sent before the null check so it runs on both the failure and the
						// success path.
						cu.progressHandler.sendEmptyMessage(2);
							if(detail==null||detail.equals("")){
									// A null result is the failure case: a toast shows the network
									// message and no field is filled.
									CommonUtil.ToastShow(BusinessDaiFuKuanDetailActivity.this,
											(ViewGroup) BusinessDaiFuKuanDetailActivity.this
													.findViewById(R.layout.toast),
											"好像没有网络哦亲~");
							}else{
								// Shows the id this screen was opened with, not a value taken from
								// the reply.
								businessdaifukuan_detail_tv_orderid
								.setText(orderid);
						businessdaifukuan_detail_tv_username
								.setText(detail.getUsername());
						businessdaifukuan_detail_tv_phone
								.setText(detail.getPhone());
						businessdaifukuan_detail_tv_userlocal
								.setText(detail.getUserlocal());
						businessdaifukuan_detail_tv_chepai
								.setText(detail.getChepai());
						businessdaifukuan_detail_tv_orderfenlei
								.setText(detail.getOrderfenlei());
						businessdaifukuan_detail_tv_carstatus
								.setText(detail.getCarstatus());
						businessdaifukuan_detail_tv_remark
								.setText(detail.getRemark());
						businessdaifukuan_detail_tv_cheming
								.setText(detail.getCarname());
						// Trimmed so stray spaces from the server do not defeat the exact string
						// comparisons below. For example, "现场处理 " becomes "现场处理" and keeps the
						// distance row visible.
						String servicetwo=detail.getService().trim();
						businessdaifukuan_detail_tv_service
								.setText(servicetwo);
						// distance is only shown for towing and on-site service
						if ((servicetwo.equals("拖车处理")) ||(servicetwo.equals("现场处理"))) {
							businessdaifukuan_detail_tv_distance.setText(detail.getDistance());
						}else{
							// For any other service, the distance value, its title and both
							// separators are hidden together so no empty row is left behind.
							businessdaifukuan_detail_lyt_fengexian.setVisibility(View.GONE);
							businessdaifukuan_detail_tv_distancetitle.setVisibility(View.GONE);
							businessdaifukuan_detail_tv_distance.setVisibility(View.GONE);
							businessdaifukuan_detail_tv_fengexiantwo.setVisibility(View.GONE);
						}
						list = detail.getList();
						// A new adapter is built from the parsed list on every reply rather than
						// updating an existing one.
						adapter = new OrderPriceListAdapter(BusinessDaiFuKuanDetailActivity.this, list);
						businessdaifukuan_detail_tv_list.setAdapter(adapter);
					}}
				});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Opens the list screen explicitly and finishes this one.
		case R.id.businessdaifukuan_detail_ib_cancel:
			Intent intent = new Intent(BusinessDaiFuKuanDetailActivity.this,
					BusinessDaiFuKuanActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.businessdaifukuan_detail_ib_dianhuaanniu:
			Intent intent_dial = new Intent();
			// ACTION_CALL places the call directly without the dialer confirming it, which on
			// Android needs the CALL_PHONE permission.
			intent_dial.setAction(Intent.ACTION_CALL);
			// Uses whatever the phone view currently shows, so before the reply arrives it holds
			// the layout's default text.
			intent_dial.setData(Uri.parse("tel:"
					+ businessdaifukuan_detail_tv_phone.getText().toString()
							.trim()));
			startActivity(intent_dial);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 matches only the first key-down, so holding back does not start the
		// list screen again and again.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(BusinessDaiFuKuanDetailActivity.this,
					BusinessDaiFuKuanActivity.class);
			startActivity(intent);
			finish();
		}
		// Called for every key, including back after the list screen has been started.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBottom() {
		// Called from MyScrollView through OnGetBottomListener; only sets the flag on the price
		// list and returns.
		businessdaifukuan_detail_tv_list.setBottomFlag(true);
	}
}
