/*
 * Holds the user on a waiting screen after an order is placed, until the merchant accepts or
 * rejects it or the order is cancelled. Two main-thread handlers drive it, and initView starts
 * both. One counts Count down on screen once per second. The other polls the hasorder endpoint
 * every 5 seconds through select(). When the countdown reaches zero, or the user confirms a cancel
 * from the button or back key, processLogic sends deleteorder. Every exit gives the caller a
 * result code (7 accepted, 9 rejected or timed out, 5 deleted on the server) and removes pending
 * handler messages.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtara.parser.DeleteOrderParser;
import com.obtara.parser.SelectHasOrderParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.DeleteOrderVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 等待商家确认订单界面
 * 
 */
public class WaitSureOrderActivity extends ShortBaseSelectActivity {

	private static final String TAG = "WaitSureOrderActivity";
	private ImageButton waitsureorder_ib_cancel;
	private TextView waitsureorder_tv_daojishi;
	private Button waitsureorder_btn_cancel;
	private Map map;
	/**
	 * 1 marks a cancel caused by the countdown running out and 2 a cancel the user confirmed;
	 * processLogic uses it only to choose the toast text.
	 */
	private int iszidong = 1;
	private int isselect = 2;
	private String mark;
	/**
	 * Seconds left before automatic cancellation; getCount decrements it before it is shown, so
	 * the first value on screen is 59.
	 */
	private int Count = 60;
	private String orderid = "";
	private double longitude;
	private double latitude;
	private int i;

	/**
	 * Countdown ticker: each what==0 message decrements Count and, while the result is not zero,
	 * shows it and posts itself again 1 second later. Starting at 60, the screen shows 59 after 1
	 * s and 1 after 59 s; the tick at 60 s yields 0, getCount cancels the order and nothing is
	 * reposted.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int i = getCount();
				if (i != 0) {
					waitsureorder_tv_daojishi.setText(i + "");
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};
	/**
	 * Reposts itself right after select() issues its request, not after the reply arrives, so
	 * polling continues every 5 s until an accept or reject reply or onDestroy removes the pending
	 * message.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				select();
				handler2.sendEmptyMessageDelayed(0, 5000);
			}
		}
	};

	/**
	 * Asks the server whether the merchant has answered this order, sending orderid as the only
	 * request field.
	 */
	private void select() {
		Logger.i(TAG, "selectDeleteOrder开始执行");
		RequestVo vo = new RequestVo();
		vo.requestUrl = "hasorder";
		vo.jsonParser = new SelectHasOrderParser();
		vo.context = this;
		HashMap<String, String> requestDataMap = new HashMap<String, String>();
		try {
			requestDataMap.put("orderid", orderid);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, "数据加密错误");
		}
		vo.requestDataMap = requestDataMap;
		super.getDataFromServer(vo, new DataCallback<UserInfo>() {
			@Override
			public void processData(UserInfo userinfo, boolean hasData) {
				Logger.i(TAG, "selectDeleteOrder执行中");
				if (userinfo != null && !userinfo.equals("")) {
					try {
						mark = userinfo.getMark();
					} catch (Exception e) {
						e.printStackTrace();
					}
					int i = Integer.parseInt(mark);
					// Only marks 1 and 2 end the wait; any other value leaves both handlers
					// running so the next poll asks again.
					switch (i) {
					case 1:
						// 接单
						CommonUtil.ToastShow(WaitSureOrderActivity.this, (ViewGroup) findViewById(R.layout.toast), "恭喜   商家已接单");
						// Both loops are stopped before finishing so no queued tick or poll runs
						// against the closing screen.
						handler.removeMessages(0);
						handler2.removeMessages(0);
						Intent intent = new Intent();
						setResult(7, intent);
						finish();
						break;
					case 2:
						// 拒绝接单
						CommonUtil.ToastShow(WaitSureOrderActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 商家已拒单  请重新点击下单");
						handler.removeMessages(0);
						handler2.removeMessages(0);
						Intent intent2 = new Intent();
						setResult(9, intent2);
						finish();
						break;
					default:
						break;
					}
					Logger.i(TAG, "selectDeleteOrder执行完毕");
				} else {
					CommonUtil.ToastShow(WaitSureOrderActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}

	/**
	 * Steps the countdown. On reaching 0 it sends the delete request with iszidong set to 1, sets
	 * result 9 and finishes. It returns the new value so the ticker knows whether to post again.
	 */
	private int getCount() {
		Count--;
		if (Count == 0) {
			Logger.i(TAG, "界面开始跳转");
			iszidong = 1;
			processLogic();
			Intent intent = new Intent();
			setResult(9, intent);
			finish();
			handler.removeMessages(0);
			handler2.removeMessages(0);
			Logger.i(TAG, "界面跳转成功");
		}
		return Count;
	}

	protected void onDestroy() {
		super.onDestroy();
		// 停止倒计时和轮询
		handler.removeMessages(0);
		handler2.removeMessages(0);
		Logger.i(TAG, "onDestroy执行完毕");
	}

	@Override
	protected void findViewById() {
		// orderid comes from the launching intent and is the key for both the poll and the delete
		// request.
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		waitsureorder_ib_cancel = (ImageButton) findViewById(R.id.waitsureorder_ib_cancel);
		waitsureorder_tv_daojishi = (TextView) findViewById(R.id.waitsureorder_tv_daojishi);
		waitsureorder_btn_cancel = (Button) findViewById(R.id.waitsureorder_btn_cancel);
	}

	@Override
	protected void setListener() {
		waitsureorder_btn_cancel.setOnClickListener(this);
		waitsureorder_ib_cancel.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		map = UserAutomaticLogin.getSharePreference(WaitSureOrderActivity.this);
		loadViewLayout();
		findViewById();
		setListener();
		// Both loops start 1 s after the layout, views and listeners are set up, since the ticker
		// writes into waitsureorder_tv_daojishi.
		handler.sendEmptyMessageDelayed(0, 1000);
		handler2.sendEmptyMessageDelayed(0, 1000);

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.waitsureorder_activity);
	}

	/**
	 * Asks the server to delete orderid; the reply's mark is DES-decrypted before being parsed,
	 * unlike the poll reply in select().
	 */
	@Override
	protected void processLogic() {
		Logger.i(TAG, "开始执行processLogic");
		RequestVo vo = new RequestVo();
		vo.requestUrl = "deleteorder";
		vo.jsonParser = new DeleteOrderParser();
		vo.context = this;
		HashMap<String, String> requestDataMap = new HashMap<String, String>();
		try {
			requestDataMap.put("orderid", orderid);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, "数据加密错误");
		}
		vo.requestDataMap = requestDataMap;
		super.getDataFromServer(vo, new DataCallback<DeleteOrderVo>() {
			@Override
			public void processData(DeleteOrderVo userinfo, boolean hasData) {
				if (userinfo != null && !userinfo.equals("")) {
					try {
						mark = DES.desDecrypt(userinfo.getMark(), "YOUR_DES_KEY");
					} catch (Exception e) {
						e.printStackTrace();
						processData(null, hasData);
						return;
					}
					int i = Integer.parseInt(mark);
					// Mark 1 means the deletion succeeded: polling stops and the screen finishes
					// with result 5 and extra time 0. Any other mark only shows a failure toast
					// and leaves the countdown and polling running.
					switch (i) {
					case 1:
						handler2.removeMessages(0);
						if (iszidong == 1) {
							CommonUtil.ToastShow(WaitSureOrderActivity.this,
									(ViewGroup) findViewById(R.layout.toast),
											"商家60秒内未接单    订单自动自动取消 请重新点击下单 ");
						} else {
							CommonUtil.ToastShow(WaitSureOrderActivity.this, (ViewGroup) findViewById(R.layout.toast), "订单取消成功");
						}
						Intent intent = new Intent();
						intent.putExtra("time", 0);
						setResult(5, intent);
						finish();
						break;
					default:
						CommonUtil.ToastShow(WaitSureOrderActivity.this, (ViewGroup) findViewById(R.layout.toast), "亲~ 订单取消失败  请再试一次");
						break;
					}
				} else {
					CommonUtil.ToastShow(WaitSureOrderActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waitsureorder_btn_cancel:
		case R.id.waitsureorder_ib_cancel:
			// Cancelling needs confirmation: only 是 sets iszidong to 2 and sends the delete
			// request, while 否 just closes the dialog.
			new AlertDialog.Builder(this).setTitle("取消提醒")
					.setMessage("确定取消该订单吗？").setCancelable(false)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							iszidong = 2;
							processLogic();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the same confirmation instead of leaving, and returning true consumes
		// the key; the repeat-count check stops a held key from opening several dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setTitle("取消提醒")
					.setMessage("确定取消该订单吗？").setCancelable(false)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							iszidong = 2;
							processLogic();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 5 carries coordinates. A missing or non-numeric extra is caught and
		// leaves longitude and latitude at their earlier values, which are 0.0 until first set.
		switch (resultCode) {
		case 5:
			try {
				longitude = Double.parseDouble(data.getStringExtra("longitude"));
				latitude = Double.parseDouble(data.getStringExtra("latitude"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
