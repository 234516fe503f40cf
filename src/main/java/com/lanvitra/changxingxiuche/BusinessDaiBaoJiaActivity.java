/*
 * Shows the merchant's orders still awaiting a quote, fetched from the server with the stored
 * businessid, and opens a detail screen for the chosen order. initView reads the stored
 * preferences, signals the progress handler, then sets the layout, finds views, wires listeners
 * and sends the request, in that order. The callback binds the returned list to the ListView, or
 * shows a toast when the list is empty or null. A row tap or a row's quote button passes the order
 * id to BusinessDaiBaoJiaDetailActivity. Cancel and back return to BusinessAllActivity, and each
 * of these exits closes this screen.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.adapter.BusinessDaiBaoJiaAdapter;
import com.obtara.parser.BusinessDaiBaoJiaParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.BusinessDaiBaoJiaVo;
import com.obtara.vo.RequestVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDaiBaoJiaActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = "BusinessDaiBaoJiaActivity";
	private CommonUtil cu = new CommonUtil(BusinessDaiBaoJiaActivity.this,6);
	/**
	 * Filled in initView. processLogic reads its "businessid" entry, so the map must be loaded
	 * before the request is sent.
	 */
	private Map map;
	private ImageButton business_daibaojiaorder_ib_cancel;
	private ListView business_daibaojiaorder_lv_list;
	private List<BusinessDaiBaoJiaVo> list;// 代报价的集合
	private BusinessDaiBaoJiaAdapter adapter;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void findViewById() {

		business_daibaojiaorder_ib_cancel = (ImageButton) findViewById(R.id.business_daibaojiaorder_ib_cancel);
		business_daibaojiaorder_lv_list = (ListView) findViewById(R.id.business_daibaojiaorder_lv_list);
	}

	@Override
	protected void setListener() {
		business_daibaojiaorder_lv_list.setOnItemClickListener(this);
		business_daibaojiaorder_ib_cancel.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// Loaded first because the request built in processLogic needs the businessid it holds.
		map = BusinessAutomaticLogin.getSharePreference(this);
		
		cu.progressHandler.sendEmptyMessage(1);
		// The order matters: view lookup needs the layout, listener wiring needs the found views,
		// and the callback sets an adapter on the ListView.
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.business_daibaojia_order);
	}
	
	@Override
	protected void processLogic() {
		
		
		RequestVo requestVo = new RequestVo();
		requestVo.context = BusinessDaiBaoJiaActivity.this;
		requestVo.requestDataMap = new HashMap<>();
		requestVo.requestDataMap.put("businessid", map.get("businessid").toString().trim());
		requestVo.jsonParser = new BusinessDaiBaoJiaParser();
		requestVo.requestUrl = "businessdaibaojia";
		getDataFromServer(requestVo, new DataCallback<List<BusinessDaiBaoJiaVo>>() {
			@Override
			public void processData(List<BusinessDaiBaoJiaVo> orders, boolean hasData) {
				// Sent on every callback, whether or not data arrived, and pairs with message 1
				// sent in initView.
				cu.progressHandler.sendEmptyMessage(2);
				// A null result is treated as a network problem, while an empty list means there
				// are no pending orders.
				if (orders!=null&&!orders.equals("")) {
					if (orders.size()==0) {
						CommonUtil.ToastShow(BusinessDaiBaoJiaActivity.this,(ViewGroup) findViewById(R.layout.toast), "亲~ 您没有任何待报价订单哦");
					} else {
						list = orders;
						adapter = new BusinessDaiBaoJiaAdapter(BusinessDaiBaoJiaActivity.this,list);
						business_daibaojiaorder_lv_list.setAdapter(adapter);
					}
				} else {
					CommonUtil.ToastShow(BusinessDaiBaoJiaActivity.this, (ViewGroup)findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.business_daibaojiaorder_ib_cancel:
			startActivity(new Intent(BusinessDaiBaoJiaActivity.this,BusinessAllActivity.class));
			finish();
			break;
		case R.id.business_daibaojia_tv_baojia:
			// 得到listView中按钮所点击的position
			int position = business_daibaojiaorder_lv_list.getPositionForView(view);
			BusinessDaiBaoJiaVo ordervo = (BusinessDaiBaoJiaVo) business_daibaojiaorder_lv_list.getItemAtPosition(position);
			Logger.i(TAG, "orderid值为" + ordervo.getOrderid());
			String orderid = ordervo.getOrderid();
			Intent intent = new Intent();
			intent.setClass(this, BusinessDaiBaoJiaDetailActivity.class);
			intent.putExtra("orderid", orderid);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press, so holding the key does not start
		// BusinessAllActivity more than once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(BusinessDaiBaoJiaActivity.this,BusinessAllActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.i(TAG, "点击事件");
		// The id is taken from the row's displayed text rather than from list, so it relies on the
		// adapter writing the order id into this TextView.
		TextView business_daibaojia_tv_orderid = (TextView) view.findViewById(R.id.business_daibaojia_tv_orderid);
		String orderid = business_daibaojia_tv_orderid.getText().toString().trim();
		Intent intent = new Intent();
		intent.setClass(this, BusinessDaiBaoJiaDetailActivity.class);
		intent.putExtra("orderid", orderid);
		startActivity(intent);
		finish();
	}
}
