/*
 * Base activity that places each screen's layout inside a shared frame layout with a bottom
 * radio-button tab bar, and runs network requests off the UI thread. onCreate installs the frame
 * and then calls initView. Subclasses override initView to call setContentView(int) and bind their
 * views, and the overridden setContentView swaps their layout into the frame's content container.
 * getDataFromServer pairs a BaseTask, run on a pool thread, with a BaseHandler that passes the
 * result to a DataCallback.
 */
package com.lanvitra.changxingxiuche;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obtara.share.Constant;
import com.obtara.tools.Logger;
import com.obtara.tools.NetUtil;
import com.obtara.tools.ThreadPoolManager;
import com.obtara.vo.RequestVo;

/**
 * 基础Activity
 * 
 */
public class BaseSelectActivity extends Activity implements
		View.OnClickListener {

	/** 打印 **/
	private final static String TAG = "BaseSelectActivity";
	/**
	 * Content container inside the frame layout; it is looked up again on each setContentView(int)
	 * call and emptied before subclass content is added.
	 */
	private LinearLayout frame_lyt_frame_content;
	/**
	 * Most recently inflated subclass layout; setContentView(View) adds the view held here, so
	 * setContentView(int) assigns it before calling through.
	 */
	private View inflate;
	private RadioButton frame_rb_home, frame_rb_price, frame_rb_car_data,
			frame_rb_my;
	// 定义一个button点击对象
	private BottomClick buttonclick;
	/** 底部的ButtomRdaio **/
	public RadioGroup frame_rg_context;
	// 创建一个Intent
	private Intent intent;
	private ThreadPoolManager threadPoolManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载父布局
		super.setContentView(R.layout.frame);
		// initView runs only after the frame is set, so a subclass calling setContentView(int)
		// from it can find frame_lyt_frame_content; the no-title feature is requested before the
		// frame because Android rejects window features once content is set.
		initView();
	}

	/**
	 * Inflates the subclass layout with no parent, so it gets no layout params from the container
	 * until added; calling this before onCreate has set the frame would leave the container lookup
	 * null.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// 加载自定义布局
		inflate = getLayoutInflater().inflate(layoutResID, null);
		// 初始化时获取父View中的id
		this.frame_lyt_frame_content = (LinearLayout) findViewById(R.id.frame_lyt_frame_content);

		setContentView(inflate);

	}

	/**
	 * Clearing the container first makes repeated calls replace the subclass content rather than
	 * stack it.
	 */
	@Override
	public void setContentView(View view) {
		// 删除所有子字view
		frame_lyt_frame_content.removeAllViews();
		// 添加当前的子View
		frame_lyt_frame_content.addView(inflate);
	}

	/**
	 * 隐藏输入键盘
	 */
	public void closeKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the focused view's window token, so with nothing focused
		// there is no token and the method returns early.
		if (getCurrentFocus() == null) {
			return;
		}
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Must run before selectedBottomTab, which dereferences these buttons; the ids are looked up
	 * in the whole window, so the frame must already be set.
	 */
	protected void loadBottomTab() {
		frame_rb_home = (RadioButton) findViewById(R.id.frame_rb_home);
		frame_rb_price = (RadioButton) findViewById(R.id.frame_rb_price);
		frame_rb_car_data = (RadioButton) findViewById(R.id.frame_rb_car_data);
		frame_rb_my = (RadioButton) findViewById(R.id.frame_rb_my);
		frame_rg_context = (RadioGroup) findViewById(R.id.frame_rg_context);
	}

	protected void selectedBottomTab(int tab) {
		// Tab codes other than the home, price and my constants leave the selection unchanged, and
		// that includes the car-data tab.
		switch (tab) {
		case Constant.frame_rg_home:
			frame_rb_home.setChecked(true);
			break;
		case Constant.frame_rg_price:
			frame_rb_price.setChecked(true);
			break;
		case Constant.frame_rg_my:
			frame_rb_my.setChecked(true);
			break;

		}
	}

	/**
	 * 初始化控件id，由子类实现
	 */
	protected void findViewById() {

	}

	/*
	 * 设置控件监听，由子类实现
	 */
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

	protected void initView() {
	}

	/**
	 * 初始化Layout
	 */
	protected void loadViewLayout() {
	}

	/**
	 * 处理逻辑
	 */
	protected void processLogic() {

	}

	/**
	 * RadioGroup的点击监听
	 * 
	 */
	private class BottomClick implements RadioGroup.OnCheckedChangeListener {

		/**
		 * Only the my tab reacts, with a short toast; other checked ids fall through the switch.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// 根据ID切换Action
			switch (checkedId) {

			 case R.id.frame_rb_my:
				 Toast.makeText(BaseSelectActivity.this, "点击了我 的",
				 Toast.LENGTH_SHORT).show();
			 break;
			}
		}
	}

	/**
	 * 网络请求 回调
	 * 
	 * @param <T>
	 */
	public interface DataCallback<T> {
		void processData(T object, boolean hasData);
	}

	/**
	 * 根据不同的信息处理得到的消息
	 * 
	 */
	class BaseHandler extends Handler {
		private Context context;
		private DataCallback callBack;
		private RequestVo reqVo;

		/**
		 * Created on the thread that calls getDataFromServer, so the no-argument Handler
		 * constructor binds it to that thread's Looper and processData runs there, normally the UI
		 * thread.
		 */
		public BaseHandler(Context context,
				DataCallback callBack,
				RequestVo reqVo) {
			this.context = context;
			this.callBack = callBack;
			this.reqVo = reqVo;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what is not read, so both the success (1) and no-network (2) messages reach the
			// callback; in the no-network case object is null.
			this.callBack.processData(msg.obj, true);
		}

	}

	/**
	 * 网络请求线程
	 * 
	 * 
	 */
	class BaseTask implements Runnable {

		private Context context;
		private RequestVo reqVo;
		private Handler handler;

		public BaseTask(Context context, RequestVo reqVo,
				Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
		}

		@Override
		public void run() {
			// With no network obj stays null and the message carries what 2 instead of 1.
			Object obj = null;
			Message msg = new Message();
			if (NetUtil.hasNetwork(this.context)) {
				Logger.i(TAG, "post开始请求数据");
				// Blocking post on the pool thread; its return value is passed unchanged as
				// msg.obj to the handler.
				obj = NetUtil.post(this.reqVo);

				Logger.i(TAG, "post数据请求结束");
				msg.what = 1;
				msg.obj = obj;
				Logger.i(TAG, "" + obj);
				this.handler.sendMessage(msg);
				// 将返回值和回调对象返回给原UI
				Logger.i(TAG, "handler.sendMessage传输成功");

			} else {
				msg.what = 2;
				msg.obj = obj;
				this.handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 发送网络请求
	 * 
	 * @param reqVo
	 *            网络请求封装类
	 */
	protected void getDataFromServer(RequestVo reqVo,
			DataCallback callBack) {
		// The handler is built before the task is queued, so it already exists on the caller's
		// thread when the pool thread sends to it; each call gets its own handler and task.
		BaseHandler handler = new BaseHandler(this, callBack,
				reqVo);
		// 创建线程
		BaseTask taskThread = new BaseTask(this, reqVo, handler);
		// 提交任务
		ThreadPoolManager.getInstance().addTask(taskThread);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
