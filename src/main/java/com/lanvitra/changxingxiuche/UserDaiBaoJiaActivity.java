/*
 * Shows the user's orders that are waiting for a quote. initView first loads the stored login map
 * and sends message 1 to cu.progressHandler, then inflates and wires the views. processLogic sends
 * the userid to the "userdaibaojia" request; the callback sends message 2 and either shows a toast
 * (null result means no network, an empty list means no orders) or binds the list to
 * UserDaiBaoJiaAdapter. Tapping a row opens the detail screen for that row's order id. The cancel
 * button in a row opens UserCancelOrderActivity for a result. map must be set before processLogic
 * runs, because it supplies the userid.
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

import com.obtara.adapter.UserDaiBaoJiaAdapter;
import com.obtara.parser.UserDaiBaoJiaOrderParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserDaiBaoJiaOrderVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户待报价订单
 * 
 */
public class UserDaiBaoJiaActivity extends ShortBaseSelectActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "UserDaiBaoJiaActivity";

	/**
	 * Built with this activity and 1; its progressHandler gets message 1 before the request and
	 * message 2 when the reply arrives.
	 */
	private CommonUtil cu = new CommonUtil(UserDaiBaoJiaActivity.this, 1);

	private ImageButton user_baojiaorder_iv_cancel;// 布局头部返回按钮
	private ListView user_baojiaorder_lv_list;
	private UserDaiBaoJiaAdapter adapter;
	private List<UserDaiBaoJiaOrderVo> list;
	private Map map;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化布局控件
	 */
	@Override
	protected void findViewById() {
		user_baojiaorder_iv_cancel = (ImageButton) findViewById(R.id.user_baojiaorder_iv_cancel);
		user_baojiaorder_lv_list = (ListView) findViewById(R.id.user_baojiaorder_lv_list);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	protected void setListener() {
		user_baojiaorder_iv_cancel.setOnClickListener(this);
		user_baojiaorder_lv_list.setOnItemClickListener(this);
	}

	/**
	 * 由父类调用完成页面的初始化数据操作
	 */
	@Override
	protected void initView() {
		// Must come before processLogic, which reads "userid" from this map.
		map = UserAutomaticLogin.getSharePreference(UserDaiBaoJiaActivity.this);
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();

	}

	/**
	 * 为页面布局植入xml
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_daibaojia_order);

	}

	/**
	 * 在这里进行逻辑业务的处理，比如联网等
	 */
	@Override
	protected void processLogic() {
		RequestVo vo = new RequestVo();
		vo.context = UserDaiBaoJiaActivity.this;
		vo.requestDataMap = new HashMap<String, String>();
		String userid = map.get("userid").toString().trim();
		vo.requestDataMap.put("userid", userid);
		vo.jsonParser = new UserDaiBaoJiaOrderParser();
		vo.requestUrl = "userdaibaojia";
		super.getDataFromServer(vo,
				new DataCallback<List<UserDaiBaoJiaOrderVo>>() {

					public void processData(List<UserDaiBaoJiaOrderVo> datas,
							boolean hasData) {
						// Sent on every reply, before the branches below, so the indicator is
						// handled whatever the result.
						cu.progressHandler.sendEmptyMessage(2);
						// A null list marks a failed request, kept apart from an empty list, which
						// means the user has no pending orders.
						if (datas == null || datas.equals("")) {

							CommonUtil.ToastShow(UserDaiBaoJiaActivity.this,
									(ViewGroup) findViewById(R.layout.toast),
									"好像没有网络哦亲~");
						} else {
							if (datas.size() == 0) {
								CommonUtil.ToastShow(UserDaiBaoJiaActivity.this,
										(ViewGroup) findViewById(R.layout.toast),
										"亲~ 您没有任何待报价订单哦");
							}else {
								// Keeps the list in a field as well as passing it to the adapter.
								list = datas;
								adapter = new UserDaiBaoJiaAdapter(UserDaiBaoJiaActivity.this, list);
								user_baojiaorder_lv_list.setAdapter(adapter);
								}
						}

					}
				});

	}

	/**
	 * 按钮点击事件的监听
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.user_baojiaorder_iv_cancel:// 布局头部返回按钮事件
			startActivity(new Intent(UserDaiBaoJiaActivity.this,
					MyActivity.class));
			finish();
			break;
		// getPositionForView maps the clicked button back to its row, and getItemAtPosition gives
		// that row's order, whose id is sent to the cancel screen with a fixed status and "12" as
		// selectactivity.
		case R.id.user_baojia_btn_cancelorder:// 取消订单
			int position = user_baojiaorder_lv_list
					.getPositionForView(arg0);
			Logger.i(TAG, "position位置为" + position);
			UserDaiBaoJiaOrderVo ordervo = (UserDaiBaoJiaOrderVo) user_baojiaorder_lv_list
					.getItemAtPosition(position);
			Logger.i(TAG, "orderid值为" + ordervo.getOrderid());
			String orderid = ordervo.getOrderid();
			String orderstatus = "待报价";
			Intent intent = new Intent(UserDaiBaoJiaActivity.this,
					UserCancelOrderActivity.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("orderstatus", orderstatus);
			intent.putExtra("selectactivity", "12");
			// The request code is Constant.usercancel_activity; the result comes back to
			// onActivityResult.
			startActivityForResult(intent, Constant.usercancel_activity);
			break;
		}
	}
    /**
     * 监听手机按键事件
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) 
		{
        case KeyEvent.KEYCODE_BACK://手机返回键按下事件
          if(event.getRepeatCount() == 0)
          {//防止按一次执行两次
        	startActivity(new Intent(UserDaiBaoJiaActivity.this,MyActivity.class));//返回我的界面
        	finish();//结束当前页面
           }
		break;
		
          }
			return super.onKeyDown(keyCode, event);
	 }

	/**
	 * 点击报价Item进入报价详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView user_baojia_tv_orderid = (TextView) view
				.findViewById(R.id.user_baojia_tv_orderid);

		// The order id is read from the row's TextView, not from the adapter's data.
		String orderid = user_baojia_tv_orderid.getText().toString().trim();
		Intent intent = new Intent();
		intent.setClass(UserDaiBaoJiaActivity.this,
				UserDaiBaoJiaDetailActivity.class);
		intent.putExtra("orderid", orderid);
		// Tells the detail screen which list it was opened from.
		intent.putExtra("selectactivity", "userdaibaojia_activity");
		startActivity(intent);
		// This screen is finished, so it is not kept under the detail screen.
		finish();
	}

	/**
	 * 取消订单页面的回传结果
	 */
	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		// Every result code falls to the default branch, which only passes the result to the
		// superclass.
		switch (resultcode) {
		default:
			super.onActivityResult(requestcode, resultcode, data);
			break;
		}
	}

}
