/*
 * Lists the logged-in user's orders that are waiting for an evaluation, and opens the evaluation
 * screen for the order picked. initView first reads the stored login data into map, because the
 * request in processLogic needs its "userid" value. The response fills the list through
 * UserDaiPingJiaAdapter. Tapping a row or its evaluate button passes that order's id to
 * UserPingJIaOrderActivity and closes this screen; the back button and back key both return to
 * MyActivity.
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

import com.obtara.adapter.UserDaiPingJiaAdapter;
import com.obtara.parser.UserDaiFuKuanOrderParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserDaiFuKuanOrderVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: UserDaiPingJiaActivity
 * @Description: 待评价订单列表
 */

public class UserDaiPingJiaActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener {
	private static final String TAG="UserDaiPingJiaActivity";
	private ListView user_daipingjia_tv_lv_list;
	private UserDaiPingJiaAdapter adapter;
	private ImageButton user_daipingjia_ib_cancel;
	private List<UserDaiFuKuanOrderVo> list;
	/**
	 * Stored login data; it must hold "userid" before processLogic runs, as that value is read and
	 * trimmed there.
	 */
	private Map map;

	/**
	 * The helper is built with this activity and 3; its progressHandler gets 1 when loading starts
	 * and 2 when the response arrives.
	 */
	private CommonUtil cu = new CommonUtil(this,3);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		user_daipingjia_ib_cancel = (ImageButton) findViewById(R.id.user_daipingjia_ib_cancel);
		user_daipingjia_tv_lv_list = (ListView) findViewById(R.id.user_daipingjia_tv_lv_list);
	}
	
	@Override
	  protected void setListener() {
		user_daipingjia_ib_cancel.setOnClickListener(this);
		user_daipingjia_tv_lv_list.setOnItemClickListener(this);
	  }

	@Override
	protected void initView() {
		// 获得配置文件
		map=UserAutomaticLogin.getSharePreference(this);
		cu.progressHandler.sendEmptyMessage(1);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}
	
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_daipingjia_order);
	}

	@Override
	protected void processLogic() {
		// 设置参数
		RequestVo vo=new RequestVo();
		vo.context=this;
		vo.requestDataMap=new HashMap<String, String>();
		// The user id is the only request parameter.
		vo.requestDataMap.put("userid", map.get("userid").toString().trim());
		// The response is decoded with the same parser and item type as the unpaid-order list.
		vo.jsonParser=new UserDaiFuKuanOrderParser();
		vo.requestUrl="userdaipingjia";
		
		getDataFromServer(vo, new DataCallback<List<UserDaiFuKuanOrderVo>>() {

			@Override
			public void processData(List<UserDaiFuKuanOrderVo> orders, boolean hasData) {
				// Sent before the result is checked, so the indicator is dismissed in every case.
				cu.progressHandler.sendEmptyMessage(2);
				if (orders != null && !orders.equals("")) {
					// 当列表长度长度为0时显示提示，否则正常处理列表
					if (orders.size() == 0) {
						// With an empty list only a message is shown and the list view gets no
						// adapter.
						CommonUtil.ToastShow(UserDaiPingJiaActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 您没有任何待评价订单哦");
					} else {
						list = orders;
						adapter = new UserDaiPingJiaAdapter(UserDaiPingJiaActivity.this, list);
						user_daipingjia_tv_lv_list.setAdapter(adapter);
						Logger.i(TAG, orders.toString()+"--"+list.size());
					}
				} else {
					CommonUtil.ToastShow(UserDaiPingJiaActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}	
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_daipingjia_btn_pingjia: // 评价
			// 获取list中的按钮的值
			int getposition = user_daipingjia_tv_lv_list.getPositionForView(v);
			// 根据位置获取相应的条目的数据
			UserDaiFuKuanOrderVo ordervo = (UserDaiFuKuanOrderVo) user_daipingjia_tv_lv_list.getItemAtPosition(getposition);
			Logger.i(TAG, "orderid值为"+ordervo.getOrderid());
			String orderid = ordervo.getOrderid();
			// 跳转到评价界面
			Intent intent3 = new Intent();
			intent3.setClass(UserDaiPingJiaActivity.this, UserPingJIaOrderActivity.class);
			intent3.putExtra("orderid", orderid);
			startActivity(intent3);
			// This screen is closed, so leaving the evaluation screen does not come back here.
			UserDaiPingJiaActivity.this.finish();
			break;
		case R.id.user_daipingjia_ib_cancel: // 头标题的返回按钮
			startActivity(new Intent(UserDaiPingJiaActivity.this, MyActivity.class));
			UserDaiPingJiaActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 skips auto-repeat events of a held key, then the event still reaches
		// super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			startActivity(new Intent(this, MyActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 从条目视图中读取订单号
		TextView tvMyorderId = (TextView) arg1.findViewById(R.id.user_daipingjia_tv_orderid);
		// Here the order id is read from the row's own text view rather than from the adapter's
		// data.
		String orderid = tvMyorderId.getText().toString().trim();
		// 跳转到评价界面
		Intent intent3 = new Intent();
		intent3.setClass(UserDaiPingJiaActivity.this, UserPingJIaOrderActivity.class);
		intent3.putExtra("orderid", orderid);
		startActivity(intent3);
		UserDaiPingJiaActivity.this.finish();
	}

}
