/*
 * Shows the logged-in user's orders that are waiting to be cancelled, and lets the user open one
 * or restore it. initView loads the saved login preferences and shows a progress indicator, then
 * builds the layout, views and listeners, and last calls processLogic. processLogic sends the
 * "userdaiquxiao" request keyed by the stored userid; its callback hides the progress indicator
 * and either shows a toast or binds the orders to the list through the adapter. A restore asks for
 * confirmation, then posts "recoveryorder". On a mark of 1 it restarts this activity so the list
 * is fetched again, while the isgo flag blocks overlapping restores.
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

import com.obtara.adapter.UserDaiQuXiaoOrderAdapter;
import com.obtara.parser.RecoveryOrderParser;
import com.obtara.parser.UserDaiQuXiaoParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserDaiQuXiaoOrderVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户待取消订单第一级页面
 * 
 */
public class UserDaiQuXiaoActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "UserDaiQuXiaoActivity";
	private ListView user_daiquxiao_lv_list;
	private ImageButton user_daiquxiao_iv_cancel;
	private Button user_daiquxiao_btn_huifu;
	private List<UserDaiQuXiaoOrderVo> list;
	private UserDaiQuXiaoOrderAdapter adapter;
	/**
	 * Saved login preferences; processLogic reads "userid" from this map, so it must be loaded
	 * before the request is built and must contain that key.
	 */
	private Map map; 
	/**
	 * Restore guard: cleared when a restore starts and set again on "否" or when the recovery
	 * response arrives, so clicks in between are ignored.
	 */
	private boolean isgo = true;
	private String orderId = null;
	/**
	 * Its progressHandler is driven by message 1 (show) in initView and message 2 (hide) when the
	 * list response arrives.
	 */
	private CommonUtil cu = new CommonUtil(UserDaiQuXiaoActivity.this, 11);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void findViewById() { 
		user_daiquxiao_iv_cancel = (ImageButton) findViewById(R.id.user_daiquxiao_iv_cancel);
		user_daiquxiao_lv_list = (ListView) findViewById(R.id.user_daiquxiao_lv_list);
		user_daiquxiao_btn_huifu = (Button) findViewById(R.id.user_daiquxiao_btn_huifu);
	}

	@Override
	protected void setListener() {
		user_daiquxiao_iv_cancel.setOnClickListener(this);
		user_daiquxiao_lv_list.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		// Loaded first because processLogic, called at the end of initView, reads the userid from
		// it.
		map = UserAutomaticLogin.getSharePreference(UserDaiQuXiaoActivity.this);
		/**
		 * 进度条显示
		 */
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		// Runs last because its callback sets an adapter on the list view, which findViewById must
		// already have looked up.
		processLogic();
	}
 
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_daiquxiao_order);
	}

	@Override
	protected void processLogic() {
		RequestVo vo = new RequestVo();
		vo.context = UserDaiQuXiaoActivity.this;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("userid", map.get("userid").toString().trim());
		vo.jsonParser = new UserDaiQuXiaoParser();
		vo.requestUrl = "userdaiquxiao"; 
		
		super.getDataFromServer(vo, new DataCallback<List<UserDaiQuXiaoOrderVo>>(){

			@Override
			public void processData(List<UserDaiQuXiaoOrderVo> orders, boolean hasData) {
				/**
				 * 进度条销毁
				 */
				cu.progressHandler.sendEmptyMessage(2);
				// A null result is treated as a network failure; an empty list shows a "no orders"
				// toast; otherwise the list is kept and shown.
				if (null != orders && !orders.equals("") ) {
					if (orders.size() == 0) {
						CommonUtil.ToastShow(UserDaiQuXiaoActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 您没有任何待取消的订单哦");
					} else {
						list = orders;
						adapter = new UserDaiQuXiaoOrderAdapter(UserDaiQuXiaoActivity.this, list);
						user_daiquxiao_lv_list.setAdapter(adapter);
					}
				} else {
					CommonUtil.ToastShow(UserDaiQuXiaoActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		// 一级界面 返回我的页面
		case R.id.user_daiquxiao_iv_cancel:
			intent = new Intent(UserDaiQuXiaoActivity.this, MyActivity.class);
			startActivity(intent);
			finish();
			break;
		// 恢复订单
		case R.id.user_daiquxiao_btn_huifu:
			if (isgo == true) {
				isgo = false;
				// 得到listview每一列的item位置信息
				int i = user_daiquxiao_lv_list.getPositionForView(v);
				UserDaiQuXiaoOrderVo vo = (UserDaiQuXiaoOrderVo) user_daiquxiao_lv_list.getItemAtPosition(i);
				/**
				 * 确定恢复订单提示框
				 */
				final String orderid = vo.getOrderid();
				// Not cancelable, so the dialog only closes through "是" or "否", and each path
				// eventually sets isgo back to true.
				new AlertDialog.Builder(this).setTitle("恢复提醒").setMessage("确定恢复该订单吗？").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RequestVo vo = new RequestVo();
						vo.context = UserDaiQuXiaoActivity.this;
						vo.requestDataMap = new HashMap<String, String>();
						vo.requestDataMap.put("orderid", orderid);
						vo.jsonParser = new RecoveryOrderParser();
						vo.requestUrl = "recoveryorder";
						
						UserDaiQuXiaoActivity.this.getDataFromServer(vo, new DataCallback<UserInfo>(){
							@Override
							public void processData(UserInfo info, boolean hasData) {
								// Reset before any outcome is handled, so success, failure and
								// no-network all allow another restore.
								isgo = true;
								/**
								 * 用户待取消订单恢复
								 */
								if (null != info && !info.equals("")) {
									// The mark must be a numeric string, otherwise parseInt
									// throws; 1 means restored, and any other number shows the
									// failure toast.
									int mark = Integer.parseInt(info.getMark());
									if (mark == 1) {
										CommonUtil.ToastShow(UserDaiQuXiaoActivity.this, (ViewGroup) findViewById(R.layout.toast), "订单恢复成功");
										/**
										 * 重新加载数据
										 */
										Intent in = new Intent(UserDaiQuXiaoActivity.this, UserDaiQuXiaoActivity.class);
										// Starting a fresh instance reruns initView, which
										// refetches the list without the restored order; this
										// instance then finishes.
										startActivity(in);
										UserDaiQuXiaoActivity.this.finish();
									} else {
										CommonUtil.ToastShow(UserDaiQuXiaoActivity.this, (ViewGroup) findViewById(R.layout.toast), "订单恢复失败  请再试一次");
									}
								} else {
									CommonUtil.ToastShow(UserDaiQuXiaoActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
								}
							} 
						});
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					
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
	 * 系统自带返回键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent in;
		// Only the first press (repeat count 0) navigates back to MyActivity; key repeats from a
		// held button skip the navigation, but super is still called either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			in = new Intent(UserDaiQuXiaoActivity.this, MyActivity.class);
			startActivity(in);
			finish();
		}
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * listView item点击事件 1.得到 控件 2.获取文本 3.点到第二级页面
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// The order id is taken from the row's own TextView text, not from the list field, so it
		// matches what the row shows.
		TextView tv_orderid = (TextView) view.findViewById(R.id.user_daiquxiao_tv_orderid);
		String orderid = tv_orderid.getText().toString().trim();
		
		Intent intent = new Intent();
		intent.setClass(UserDaiQuXiaoActivity.this, UserDaiQuXiaoDetailActivity.class);
		intent.putExtra("orderid", orderid);
		startActivity(intent);
		// Finishing here means the detail page's back actions return by starting a new list
		// activity, which reloads the data.
		finish();
	}
}
