/*
 * Lists the signed-in user's orders awaiting payment. initView loads the saved user map, shows the
 * loading toast, binds views and requests the list by userid; the callback either shows an empty
 * or no-network toast or installs an adapter on the ListView. onClick handles the back image
 * button and, when clicks from the per-row cancel and pay buttons reach it, finds the row's order
 * through getPositionForView; pay opens a WeChat/Alipay chooser and calls payMoney. Tapping a row
 * opens the detail screen for the order id shown in that row.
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

import com.obtara.adapter.UserDaiFuKuanAdapter;
import com.obtara.parser.UserDaiFuKuanOrderParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserDaiFuKuanOrderVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDaiFuKuanActivity extends ShortBaseSelectActivity  implements
		AdapterView.OnItemClickListener{
	// 日志输出标志

	private static final String TAG = "UserDaiFuKuanActivity";

	private Button user_daifukuan_btn_paymoney; // 付款
	private Button user_daifukuan_btn_cancelorder; // 取消订单
	private ImageButton user_daifukuan_ib_cancel; // 取消
	private ListView user_daifukuan_lv_list;  //list列表 
	private UserDaiFuKuanAdapter adapter;
	private List<UserDaiFuKuanOrderVo> list;
	/**
	 * Saved login values; processLogic reads its "userid" entry, so that entry must be present and
	 * non-null.
	 */
	private Map map;

	/*************** 打开吐司 ***************************/

	private CommonUtil cu = new CommonUtil(this, 2);

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void findViewById() {
		user_daifukuan_btn_paymoney = (Button) findViewById(R.id.user_daifukuan_btn_paymoney);
		user_daifukuan_btn_cancelorder = (Button) findViewById(R.id.user_daifukuan_btn_cancelorder);
		user_daifukuan_ib_cancel = (ImageButton) findViewById(R.id.user_daifukuan_ib_cancel);
		user_daifukuan_lv_list = (ListView) findViewById(R.id.user_daifukuan_lv_list);
	}

	@Override
	protected void setListener() {
		user_daifukuan_lv_list.setOnItemClickListener(this);
		user_daifukuan_ib_cancel.setOnClickListener(this);

	}

	@Override
	protected void initView() {
		// Loaded before processLogic, which reads the user id from it.
		map = UserAutomaticLogin.getSharePreference(this);
		cu.progressHandler.sendEmptyMessage(1);                      //开启数据提示吐司
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_daifukuan_order);
	}

	@Override
	protected void processLogic() {
		RequestVo requestvo = new RequestVo();
		requestvo.context = UserDaiFuKuanActivity.this;
		requestvo.requestDataMap = new HashMap<String, String>();
		requestvo.requestDataMap.put("userid", map.get("userid").toString().trim());
		// 实例化解析json工具类
		requestvo.jsonParser = new UserDaiFuKuanOrderParser();
		requestvo.requestUrl = "userdaifukuan";

		getDataFromServer(requestvo, new DataCallback<List<UserDaiFuKuanOrderVo>>() {
			@Override
			public void processData(List<UserDaiFuKuanOrderVo> orders, boolean hasData) {
				// Hide the loading toast before handling either outcome.
				cu.progressHandler.sendEmptyMessage(2);
				if (orders != null && !orders.equals("")) {
					// An empty list leaves no adapter set, so the ListView stays blank and only
					// the toast is shown.
					if(orders.size() == 0){
						CommonUtil.ToastShow(UserDaiFuKuanActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 您没有任何待付款订单哦");
					}else{
						// Kept in a field while the adapter shows it; onClick reads rows back
						// through the ListView, not through this field.
						list = orders;
						adapter = new UserDaiFuKuanAdapter(UserDaiFuKuanActivity.this, list); // 实例化ListView适配器
						user_daifukuan_lv_list.setAdapter(adapter);
						Logger.i(TAG, orders.toString()+"--"+list.size());
						
					}
				} else {
					CommonUtil.ToastShow(UserDaiFuKuanActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 点击左上角的取消
		case R.id.user_daifukuan_ib_cancel:
			intent = new Intent(this, MyActivity.class);
			startActivity(intent);
			finish();
			break;
		// 点击订单列表的 取消订单 按钮
		case R.id.user_daifukuan_btn_cancelorder:
			// getPositionForView maps the button inside a row back to that row's position, and the
			// item at that position supplies the order id.
			int currentposition = user_daifukuan_lv_list.getPositionForView(v);
			Logger.i(TAG, "position位置为"+ currentposition);
			UserDaiFuKuanOrderVo vo = (UserDaiFuKuanOrderVo) user_daifukuan_lv_list.getItemAtPosition(currentposition);
			Logger.i(TAG, "orderid值为"+vo.getOrderid());
			String orderid = vo.getOrderid();
			intent = new Intent(this, UserCancelOrderActivity.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("orderstatus", "待付款");
			// Same cancel screen as the other order screens, here with status label "待付款" and
			// selector "14".
			intent.putExtra("selectactivity", "14");
			startActivityForResult(intent, Constant.usercancel_activity);
			break;
		case R.id.user_daifukuan_btn_paymoney:
			currentposition = user_daifukuan_lv_list.getPositionForView(v);
			UserDaiFuKuanOrderVo vo2 = (UserDaiFuKuanOrderVo) user_daifukuan_lv_list.getItemAtPosition(currentposition);
			// The price is a string parsed only when a payment type is picked, e.g. "25.50"
			// becomes 25.5; text that is not a number throws NumberFormatException there.
			final String price = vo2.getPrice();
			final String orderid2 = vo2.getOrderid();
			// 点击选择支付类型
			AlertDialog.Builder builder = cu.showDanXiangXuanZe("请选择支付类型");
			final String[] select = { "微信支付", "支付宝支付" };
			builder.setItems(select, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The first entry (WeChat) gives false and the second (Alipay) gives true;
					// this flag tells payMoney which payment type to use.
					boolean xuanze = false;
					if (which == 0) {
						xuanze = false;
					} else if(which == 1){
						xuanze = true;
					}
					// 支付接口
					payMoney(xuanze, UserDaiFuKuanActivity.this, Double.parseDouble(price), orderid2);
				}
			});
			builder.show();
			break;
		default:
			break;
		}
	}
	/**
	 * 重写按键点击事件,按返回键跳转到MyActivity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, repeat count 0, opens MyActivity; super still handles the
		// event afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent1 = new Intent(this, MyActivity.class);
			startActivity(intent1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// The order id is read from the row's text view, not from the list, and this screen
		// finishes after starting the detail screen.
		TextView tv_orderid = (TextView) arg1.findViewById(R.id.user_daifukuan_tv_orderid);
		String orderid = tv_orderid.getText().toString().trim();
		Intent intent = new Intent();
		intent.setClass(UserDaiFuKuanActivity.this,
				UserDaiFuKuanDetailActivity.class);
		intent.putExtra("orderid", orderid); // 将orderid值存入传递到详情activity中
		startActivity(intent);
		finish();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Every result code falls to the default branch, so all results are passed to the
		// superclass.
		switch (resultCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
