/*
 * Shows the details of one order whose id arrives as the "orderid" intent extra: initView inflates
 * the layout, binds the views, attaches listeners and then sends a "useryiwanchengdetail" request
 * carrying that id. The parsed UserAllOrderDetailVo fills the text views in the callback, and the
 * service text and the price list decide which rows are hidden. The dial button calls the phone
 * number shown on screen, while the cancel button and the back key both open UserAllOrderActivity
 * and finish this screen. The scroll view reports reaching its bottom to the price list through
 * onBottom.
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
import com.obtara.parser.UserAllOrderDetailParser;
import com.obtara.tools.CommonUtil;
import com.obtara.vo.PriceListVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserAllOrderDetailVo;

import java.util.HashMap;
import java.util.List;

public class UserAllOrderDetailActivity extends ShortBaseSelectActivity implements MyScrollView.OnGetBottomListener {
	
	private TextView useryiwancheng_detail_tv_orderstatus;
	private TextView useryiwancheng_detail_tv_orderid;
	private TextView userdaifukuan_detail_tv_remark;
	private TextView useryiwancheng_detail_tv_businesslocal;
	private TextView useryiwancheng_detail_tv_chepai;
	private TextView useryiwancheng_detail_tv_orderfenlei;//订单分类
	private TextView useryiwancheng_detail_tv_carstatus;
	private TextView useryiwancheng_detail_tv_ordertime;
	private TextView useryiwancheng_detail_tv_cheming;
	private TextView useryiwancheng_detail_tv_chemingtitle;
	private TextView useryiwancheng_detail_tv_distance;
	private TextView useryiwancheng_detail_tv_distancetitle;
	private TextView useryiwancheng_detail_tv_service;
	private TextView useryiwancheng_detail_tv_servicetitle;
	private TextView useryiwancheng_detail_tv_phone;
	
	private LinearLayout useryiwancheng_detail_lyt_distance;
	private LinearLayout useryiwancheng_detail_lyt_service;
	
	private ImageButton useryiwancheng_detail_ib_cancel;
	private ImageButton useryiwancheng_detail_ib_dianhuaanniu;
	
	private TextView useryiwancheng_detail_tv_distancefengexian;
	private TextView useryiwancheng_detail_tv_carstatusfengexian;
	private TextView useryiwancheng_detail_tv_listfengexian;
	
	private MyListView useryiwancheng_detail_lv_list;
	private MyScrollView userallorder_detail_scorll;
	
	/**
	 * Read from the intent in findViewById; it is both sent in the request and shown as the order
	 * number, so it must be set before processLogic runs.
	 */
	private String orderid = null;
	private OrderPriceListAdapter adapter;
	
	/**
	 * Holds the price rows of the last response; the adapter is built on this list.
	 */
	private List<PriceListVo> list;
	
	private static final String TAG ="UserYiWanChengDetailServlet";
	
	/**
	 * Its progressHandler gets message 1 when loading starts and message 2 when the response
	 * arrives.
	 */
	private CommonUtil cu = new CommonUtil(this, 18);
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		orderid = getIntent().getStringExtra("orderid");
		userallorder_detail_scorll = (MyScrollView) findViewById(R.id.userallorder_detail_scorll);
		useryiwancheng_detail_ib_cancel = (ImageButton) findViewById(R.id.useryiwancheng_detail_ib_cancel);
		useryiwancheng_detail_tv_orderid = (TextView) findViewById(R.id.useryiwancheng_detail_tv_orderid);
		useryiwancheng_detail_tv_orderstatus = (TextView) findViewById(R.id.useryiwancheng_detail_tv_orderstatus);
		useryiwancheng_detail_tv_businesslocal = (TextView) findViewById(R.id.useryiwancheng_detail_tv_businesslocal);
		
		useryiwancheng_detail_tv_phone = (TextView) findViewById(R.id.useryiwancheng_detail_tv_phone);
		useryiwancheng_detail_ib_dianhuaanniu = (ImageButton) findViewById(R.id.useryiwancheng_detail_ib_dianhuaanniu);
		
		useryiwancheng_detail_tv_chepai = (TextView) findViewById(R.id.useryiwancheng_detail_tv_chepai);
		useryiwancheng_detail_tv_orderfenlei = (TextView) findViewById(R.id.useryiwancheng_detail_tv_orderfenlei);
		useryiwancheng_detail_tv_carstatus = (TextView) findViewById(R.id.useryiwancheng_detail_tv_carstatus);
		userdaifukuan_detail_tv_remark = (TextView) findViewById(R.id.userdaifukuan_detail_tv_remark);
		useryiwancheng_detail_tv_ordertime = (TextView) findViewById(R.id.useryiwancheng_detail_tv_ordertime);
		useryiwancheng_detail_tv_cheming = (TextView) findViewById(R.id.useryiwancheng_detail_tv_cheming);
		useryiwancheng_detail_lv_list = (MyListView) findViewById(R.id.useryiwancheng_detail_lv_list);
		useryiwancheng_detail_tv_chemingtitle = (TextView) findViewById(R.id.useryiwancheng_detail_tv_chemingtitle);
		useryiwancheng_detail_tv_distance = (TextView) findViewById(R.id.useryiwancheng_detail_tv_distance);
		useryiwancheng_detail_tv_service = (TextView) findViewById(R.id.useryiwancheng_detail_tv_service);
		useryiwancheng_detail_tv_distancetitle = (TextView) findViewById(R.id.useryiwancheng_detail_tv_distancetitle);
		useryiwancheng_detail_lyt_distance = (LinearLayout) findViewById(R.id.useryiwancheng_detail_lyt_distance);
		useryiwancheng_detail_tv_servicetitle = (TextView) findViewById(R.id.useryiwancheng_detail_tv_servicetitle);
		useryiwancheng_detail_lyt_service = (LinearLayout) findViewById(R.id.useryiwancheng_detail_lyt_service);
		
		useryiwancheng_detail_tv_distancefengexian = (TextView) findViewById(R.id.useryiwancheng_detail_tv_distancefengexian);
		useryiwancheng_detail_tv_carstatusfengexian = (TextView) findViewById(R.id.useryiwancheng_detail_tv_carstatusfengexian);
		useryiwancheng_detail_tv_listfengexian = (TextView) findViewById(R.id.useryiwancheng_detail_tv_listfengexian);
	}

	@Override
	protected void setListener() {
		userallorder_detail_scorll.setBottomListener(this);
		useryiwancheng_detail_ib_cancel.setOnClickListener(this);
		useryiwancheng_detail_ib_dianhuaanniu.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// Sent before the request goes out; the matching message 2 is the first thing the callback
		// sends, whether or not data came back.
		cu.progressHandler.sendEmptyMessage(1);
		
		// Order matters: setContentView must inflate the layout before findViewById can return
		// views, setListener needs those views to be non-null, and processLogic needs orderid read
		// in findViewById.
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.userallorder_detail);
	}

	@Override
	protected void processLogic() {
		RequestVo vo = new RequestVo();
		vo.context = UserAllOrderDetailActivity.this;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("orderid", orderid);
		vo.jsonParser = new UserAllOrderDetailParser();
		vo.requestUrl = "useryiwanchengdetail";
		// The callback gets the parsed response; a null vo is treated as no network and only
		// produces a toast, leaving the views as inflated.
		getDataFromServer(vo, new DataCallback<UserAllOrderDetailVo>() {
			@Override
			public void processData(UserAllOrderDetailVo vo, boolean hasData) {
				cu.progressHandler.sendEmptyMessage(2);
				if (vo != null && !vo.equals("")) {
					//更新界面
					useryiwancheng_detail_tv_orderid.setText(orderid);
					useryiwancheng_detail_tv_orderstatus.setText(vo.getOrderstatus());
					useryiwancheng_detail_tv_businesslocal.setText(vo.getBusinesslocal());
					useryiwancheng_detail_tv_phone.setText(vo.getPhone());
					useryiwancheng_detail_tv_chepai.setText(vo.getChepai());
					useryiwancheng_detail_tv_orderfenlei.setText(vo.getOrderfenlei());
					useryiwancheng_detail_tv_carstatus.setText(vo.getCarstatus());
					userdaifukuan_detail_tv_remark.setText(vo.getRemark());
					useryiwancheng_detail_tv_ordertime.setText(vo.getOrdertime());
					useryiwancheng_detail_tv_cheming.setText(vo.getCarname());
					String service = vo.getService().trim();
					useryiwancheng_detail_tv_service.setText(service);
					// A blank service hides the service row, the distance row and the separators
					// above them.
					if (service == null || service.equals("")) {
						useryiwancheng_detail_tv_carstatusfengexian.setVisibility(View.GONE);
						useryiwancheng_detail_tv_distance.setVisibility(View.GONE);
						useryiwancheng_detail_lyt_service.setVisibility(View.GONE);
						useryiwancheng_detail_tv_servicetitle.setVisibility(View.GONE);
						useryiwancheng_detail_tv_service.setVisibility(View.GONE);
						
						
						useryiwancheng_detail_lyt_distance.setVisibility(View.GONE);
						useryiwancheng_detail_tv_distancetitle.setVisibility(View.GONE);
						useryiwancheng_detail_tv_distance.setVisibility(View.GONE);
						useryiwancheng_detail_tv_distancefengexian.setVisibility(View.GONE);
					} else {
						// Only these two service values carry a distance; for any other non-blank
						// service the distance row and its separator are hidden while the service
						// row stays visible.
						if (service.equals("拖车处理") || service.equals("现场处理")) {
							useryiwancheng_detail_tv_distance.setText(vo.getDistance());
						} else {
							useryiwancheng_detail_tv_distancefengexian.setVisibility(View.GONE);
							useryiwancheng_detail_lyt_distance.setVisibility(View.GONE);
							useryiwancheng_detail_tv_distancetitle.setVisibility(View.GONE);
							useryiwancheng_detail_tv_distance.setVisibility(View.GONE);
						}
					}
					
					// With no price rows the list, its separator and the car name with its title
					// are hidden together; otherwise a new adapter is built on the list each time
					// a response arrives.
					list = vo.getVo();
					if (list == null || list.size() == 0) {
						useryiwancheng_detail_tv_listfengexian.setVisibility(View.GONE);
						useryiwancheng_detail_tv_chemingtitle.setVisibility(View.GONE);
						useryiwancheng_detail_lv_list.setVisibility(View.GONE);
						useryiwancheng_detail_tv_cheming.setVisibility(View.GONE);
					} else {
						adapter = new OrderPriceListAdapter(UserAllOrderDetailActivity.this,list);
						useryiwancheng_detail_lv_list.setAdapter(adapter);
					}
				} else {
					CommonUtil.ToastShow(UserAllOrderDetailActivity.this,(ViewGroup)findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.useryiwancheng_detail_ib_dianhuaanniu:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			// The number comes from the displayed text, so before the response it is whatever the
			// layout holds; ACTION_CALL dials at once rather than opening the dialer and needs the
			// CALL_PHONE permission.
			intent.setData(Uri.parse("tel:" + useryiwancheng_detail_tv_phone.getText().toString().trim()));
			startActivity(intent);
			break;
		case R.id.useryiwancheng_detail_ib_cancel:
			// Goes back by starting the order list screen explicitly and finishing this one,
			// rather than relying on the back stack.
			startActivity(new Intent(UserAllOrderDetailActivity.this,UserAllOrderActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts (repeat count 0), and it does the same as the cancel button;
		// the event is still handed to super afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			startActivity(new Intent(UserAllOrderDetailActivity.this,UserAllOrderActivity.class));
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBottom() {
		useryiwancheng_detail_lv_list.setBottomFlag(true);
	}

}
