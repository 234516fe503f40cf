/*
 * Lists all of the logged-in user's orders: the user id from stored preferences is sent to the
 * userallorder endpoint, and the parsed list fills a ListView through UserAllOrderAdapter.
 * initView runs its steps in order, reading the preferences before processLogic needs the id and
 * finding the list view before the callback sets its adapter. Tapping a row opens
 * UserAllOrderDetailActivity with that row's order id. Leaving by the cancel button or the back
 * key goes to MyActivity.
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

import com.obtara.adapter.UserAllOrderAdapter;
import com.obtara.parser.UserAllOrderParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserAllOrderVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**************************************
 * 《修车吧》 用户端全部订单页面功能
 **************************************/
public class UserAllOrderActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener {
	private List<UserAllOrderVo> list;
	private Map map;
	private ImageButton user_allorder_iv_cancel;
	private UserAllOrderAdapter adapter;
	private ListView user_allorder_lv_list;
	/**
	 * Created as a field initializer with this activity. Its progressHandler gets message 1 before
	 * the request and message 2 when the reply arrives.
	 */
	private CommonUtil cu = new CommonUtil(UserAllOrderActivity.this, 10);
	private static final String TAG = "UserAllOrderActivity";

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void findViewById() {
		user_allorder_iv_cancel = (ImageButton) UserAllOrderActivity.this.findViewById(R.id.user_allorder_iv_cancel);
		user_allorder_lv_list = (ListView) UserAllOrderActivity.this.findViewById(R.id.user_allorder_lv_list);
	}

	protected void setListener() {
		user_allorder_iv_cancel.setOnClickListener(this);
		user_allorder_lv_list.setOnItemClickListener(this);
	}

	protected void initView() {
		// Loaded first because processLogic reads userid from it. A missing userid entry makes
		// toString throw NullPointerException.
		map = UserAutomaticLogin.getSharePreference(UserAllOrderActivity.this);
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected void loadViewLayout() {
		UserAllOrderActivity.this.setContentView(R.layout.user_all_order);
	}

	protected void processLogic() {
		RequestVo reqVo = new RequestVo();
		reqVo.context = UserAllOrderActivity.this;
		reqVo.requestDataMap = new HashMap<String, String>();
		reqVo.requestDataMap.put("userid", map.get("userid").toString().trim());
		reqVo.jsonParser = new UserAllOrderParser();
		reqVo.requestUrl = "userallorder";
		getDataFromServer(reqVo, new DataCallback<List<UserAllOrderVo>>() {

			@Override
			public void processData(List<UserAllOrderVo> returnInfo, boolean hasData) {
				// Sent for every reply, before the null and empty checks, so message 2 always
				// follows message 1.
				cu.progressHandler.sendEmptyMessage(2);
				if (returnInfo == null || returnInfo.equals("")) {
					CommonUtil.ToastShow(UserAllOrderActivity.this, (ViewGroup) UserAllOrderActivity.this.findViewById(R.layout.toast), "好像没有网络哦亲~");
				} else {
					// An empty list is a valid reply: it only shows the no-orders toast, and the
					// list view gets no adapter.
					if (returnInfo.size() == 0) {
						CommonUtil.ToastShow(UserAllOrderActivity.this, (ViewGroup) UserAllOrderActivity.this.findViewById(R.layout.toast), "亲~ 您没有任何订单哦");
					} else {
						list = returnInfo;
						adapter = new UserAllOrderAdapter(UserAllOrderActivity.this, list);
						user_allorder_lv_list.setAdapter(adapter);
					}
				}
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		/* 点击退出菜单 */
		case R.id.user_allorder_iv_cancel:
			// Starts MyActivity explicitly and then finishes, so leaving always lands on
			// MyActivity, not on whatever screen opened this one.
			startActivity(new Intent(UserAllOrderActivity.this, MyActivity.class));
			UserAllOrderActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 监听物理按键 按下后退键时返回我的界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* 用户点击的是后退键 */
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(UserAllOrderActivity.this, MyActivity.class));
			UserAllOrderActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The order id comes from the tapped row's text view, not from list by position, so it
		// relies on the adapter filling user_allorder_tv_orderid.
		TextView user_allorder_tv_orderid = (TextView) view.findViewById(R.id.user_allorder_tv_orderid);
		String orderid = user_allorder_tv_orderid.getText().toString().trim();
		Intent intent = new Intent();
		intent.setClass(UserAllOrderActivity.this, UserAllOrderDetailActivity.class);
		intent.putExtra("orderid", orderid);
		startActivity(intent);
		// This list is finished, so it does not stay on the back stack beneath the detail screen.
		UserAllOrderActivity.this.finish();
	}
}
