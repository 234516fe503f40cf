/*
 * Base activity that shows a subclass's screen inside the shared shorframe layout and gives it
 * helpers for background server requests, hiding the keyboard, and a payment flow. onCreate sets
 * the frame and then calls initView, which subclasses override to call setContentView(int) and
 * wire up their views; that call inflates their layout into shortframe_lyt_frame_content.
 * getDataFromServer runs a BaseTask on the ThreadPoolManager pool, which posts its result as a
 * Message to a BaseHandler that passes msg.obj to the caller's DataCallback. After a reported
 * success, payMoney confirms the order with the server through that same request path and then
 * opens UserDaiPingJiaActivity.
 */
package com.lanvitra.changxingxiuche;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import c.b.BP;
import c.b.PListener;

import com.obtara.parser.UserPayMoneyAfterParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.NetUtil;
import com.obtara.tools.ThreadPoolManager;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class ShortBaseSelectActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "ShortBaseSelectActivity";
	private ThreadPoolManager threadPoolManager;
	private View inflate;
	private LinearLayout shortframe_lyt_frame_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this call comes before
		// the next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the frame through super, skipping the override below, so the frame container exists
		// before initView lets a subclass inflate into it.
		super.setContentView(R.layout.shorframe);
		initView();
	}

	protected void initView() {
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated without a parent and is attached only by addView into the frame.
		// The container is looked up on every call and is found only once shorframe is the
		// content.
		inflate = getLayoutInflater().inflate(layoutResID, null);
		shortframe_lyt_frame_content = (LinearLayout) findViewById(R.id.shortframe_lyt_frame_content);
		setContentView(inflate);
	}

	@Override
	public void setContentView(View view) {
		// Replaces whatever the frame holds with the view last inflated by setContentView(int), so
		// the frame always holds a single child.
		shortframe_lyt_frame_content.removeAllViews();
		shortframe_lyt_frame_content.addView(inflate);
	}

	protected void loadViewLayout() {
	}

	protected void findViewById() {
	}

	protected void setListener() {
	}

	protected void processLogic() {
	}

	/**
	 * 关闭输入法软键盘
	 */
	public void closeKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so with nothing focused there is no window
		// to hide the keyboard from.
		if (getCurrentFocus() == null) {
			return;
		}
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void onClick(View v) {
	}

	/**
	 * 数据回调接口
	 */
	public interface DataCallback<T> {
		/**
		 * BaseHandler always passes hasData as true, so implementations can tell a failed or
		 * skipped request apart only by a null object.
		 */
		void processData(T object, boolean hasData);
	}

	/**
	 * 创建获取信息的handler
	 */
	class BaseHandler extends Handler {
		private Context context;
		private DataCallback callBack;
		private RequestVo reqVo;

		public BaseHandler(Context context, DataCallback callBack, RequestVo reqVo) {
			this.context = context;
			this.callBack = callBack;
			this.reqVo = reqVo;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what is not read here, so the network and no-network branches of BaseTask reach
			// the same callback.
			callBack.processData(msg.obj, true);
		}
	}

	/**
	 * 创建网络请求的Task Runnable
	 */
	class BaseTask implements Runnable {
		private Context context;
		private RequestVo reqVo;
		private Handler handler;

		public BaseTask(Context context, RequestVo reqVo, Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
		}

		@Override
		public void run() {
			// Stays null when there is no network, so that message carries a null obj.
			Object obj = null;
			Message msg = new Message();
			if (NetUtil.hasNetwork(context)) {
				Logger.i(TAG, "post开始请求数据");
				// This is a blocking call on the pool thread, and the handler delivers its result
				// on the Looper it was created on.
				obj = NetUtil.post(reqVo);
				Logger.i(TAG, "post数据请求结束");
				msg.what = 1;
				msg.obj = obj;
				handler.sendMessage(msg);
				Logger.i(TAG, "已完全请求完毕");
			} else {
				msg.what = 2;
				msg.obj = obj;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 在线程池中请求数据，结果交给回调处理
	 */
	protected void getDataFromServer(RequestVo reqVo, DataCallback callBack) {
		// new Handler() binds to the current thread's Looper, so when this is called from the UI
		// thread the callback runs there and may touch views.
		BaseHandler handler = new BaseHandler(this, callBack, reqVo);
		BaseTask taskThread = new BaseTask(this, reqVo, handler);
		ThreadPoolManager.getInstance().addTask(taskThread);
	}

	/*************** BMOB SDK集合 ***************/
	/**
	 * BMOB支付方法
	 */
	public void payMoney(boolean issendHuidiao, final Context context, double money, final String orderid) {
		// The amount and the issendHuidiao flag go straight to BP.pay together with a fixed title
		// and description, and the listener below reacts to each outcome.
		BP.init(context, "YOUR_BMOB_APP_ID");
		BP.pay("爱车订单", "此次订单消费总额支付", money, issendHuidiao, new PListener() {
			@Override
			public void unknow() {
				CommonUtil.ToastShow(context, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
			}

			@Override
			public void succeed() {
				// The order id is sent to userfukuanhou and the reply is parsed by
				// UserPayMoneyAfterParser. A mark of 1 shows the success toast, any other number
				// shows the retry toast, and a non-numeric mark makes parseInt throw.
				RequestVo reqVo = new RequestVo();
				reqVo.context = context;
				reqVo.requestDataMap = new HashMap<String, String>();
				reqVo.requestDataMap.put("orderid", orderid);
				reqVo.jsonParser = new UserPayMoneyAfterParser();
				reqVo.requestUrl = "userfukuanhou";
				getDataFromServer(reqVo, new DataCallback<UserInfo>() {
					@Override
					public void processData(UserInfo returnInfo, boolean hasData) {
						/* 向服务器验证支付状态 */
						if (returnInfo == null || returnInfo.equals("")) {
							CommonUtil.ToastShow(context, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
						} else {
							int mark = Integer.parseInt(returnInfo.getMark());
							if (mark == 1) {
								CommonUtil.ToastShow(context, (ViewGroup) findViewById(R.layout.toast), "支付成功");
							} else {
								CommonUtil.ToastShow(context, (ViewGroup) findViewById(R.layout.toast), "支付中断   请重新支付");
							}
						}
					}
				});
				// Starts UserDaiPingJiaActivity right after queuing the request, without waiting
				// for the reply, so the toasts above may appear over the next screen.
				Intent intent = new Intent(context, UserDaiPingJiaActivity.class);
				startActivity(intent);
			}

			@Override
			public void orderId(String arg0) {
				/* 获得订单号 */
			}

			@Override
			public void fail(int errorCode, String reason) { // 支付失败情况
				// Error code -3 copies the bp.db asset out as an installable package; every other
				// code only shows the retry toast.
				if (errorCode == -3) {
					CommonUtil.ToastShow(context, (ViewGroup) findViewById(R.layout.toast), "监测到你尚未安装支付插件 已自动安装     请稍后再进行支付");
					installBmobPayPlugin("bp.db"); // 执行安装
				} else {
					CommonUtil.ToastShow(context, (ViewGroup) findViewById(R.layout.toast), "支付中断   请重新支付");
				}
			}

		});
	}

	/**
	 * 调用支付安装的方法
	 * 
	 * @param fileName
	 */
	public void installBmobPayPlugin(String fileName) {
		try {
			InputStream is = getAssets().open(fileName);
			// For fileName bp.db the copy lands at getFilesDir()/bp.db.apk. Any earlier copy is
			// deleted first, so no stale bytes remain.
			File file = new File(getFilesDir(), fileName + ".apk");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at the end of the stream, which ends the loop, and each pass writes
			// only the i bytes actually read.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			// Clears write access for everyone and grants it back to the owner only, then makes
			// the file readable by all so the package installer, which runs outside this app, can
			// open it.
			file.setWritable(false, false);
			file.setWritable(true, true);
			file.setReadable(true, false);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
			startActivity(intent);
		} catch (Exception e) {
			// Any failure, such as a missing asset, is only printed: the caller gets no signal and
			// no installer opens.
			e.printStackTrace();
		}
	}

}
