/*
 * Shows a user's repair-archive summary: an overall total and order count, plus money and count
 * pairs for the baoyang and xiuli categories. initView starts the progress handler, loads the
 * saved user map from shared preferences, binds views and listeners, then requests "xiuchedangan"
 * with the stored userid. The callback stops the progress handler and fills the six text views, or
 * shows a no-network toast when nothing came back. The two category rows open their own detail
 * screens on top of this one, while cancel and back return to MyActivity and finish this screen.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtara.parser.UserXiuCheDangAnParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserXiuCheDangAnVo;

import java.util.HashMap;
import java.util.Map;

public class UserXiuCheDangAnActivity extends ShortBaseSelectActivity {
	private static final String TAG = "UserXiuCheDangAnActivity";

	private ImageButton xiuchedangan_ib_cancel;
	private TextView xiuchedangan_tv_money, xiuchedangan_tv_ordernumber,
			xiuchedangan_tv_baoyangmoney, xiuchedangan_tv_baoyangnumber,
			xiuchedangan_tv_xiulimoney, xiuchedangan_tv_xiulinumber;
	private LinearLayout xiuchedangan_lyt_baoyang, xiuchedangan_lyt_xiuli;

	/**
	 * Built with this activity and 21; its progressHandler gets message 1 when loading starts and
	 * message 2 when the reply arrives.
	 */
	private CommonUtil cu = new CommonUtil(this, 21);// 公共方法的调用
	private UserAutomaticLogin au = new UserAutomaticLogin();// 获取存放的值的对象引用
	/**
	 * Values read from shared preferences in initView; processLogic needs its "userid" entry.
	 */
	private Map map;

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 获取界面上所包含的控件
	 */
	@Override
	protected void findViewById() {
		xiuchedangan_lyt_baoyang = (LinearLayout) findViewById(R.id.xiuchedangan_lyt_baoyang);
		xiuchedangan_lyt_xiuli = (LinearLayout) findViewById(R.id.xiuchedangan_lyt_xiuli);
		xiuchedangan_tv_baoyangmoney = (TextView) findViewById(R.id.xiuchedangan_tv_baoyangmoney);
		xiuchedangan_tv_baoyangnumber = (TextView) findViewById(R.id.xiuchedangan_tv_baoyangnumber);
		xiuchedangan_tv_xiulimoney = (TextView) findViewById(R.id.xiuchedangan_tv_xiulimoney);
		xiuchedangan_tv_xiulinumber = (TextView) findViewById(R.id.xiuchedangan_tv_xiulinumber);
		xiuchedangan_ib_cancel = (ImageButton) findViewById(R.id.xiuchedangan_ib_cancel);
		xiuchedangan_tv_money = (TextView) findViewById(R.id.xiuchedangan_tv_money);
		xiuchedangan_tv_ordernumber = (TextView) findViewById(R.id.xiuchedangan_tv_ordernumber);
		

	}

	/**
	 * 设置控件监听器
	 */
	@Override
	protected void setListener() {
		xiuchedangan_ib_cancel.setOnClickListener(this);
		xiuchedangan_lyt_baoyang.setOnClickListener(this);
		xiuchedangan_lyt_xiuli.setOnClickListener(this);
	}

	/**
	 * 初始化控件，进行相关的数据存放和获取
	 */
	@Override
	protected void initView() {
		cu.progressHandler.sendEmptyMessage(1);
		// Must be loaded before processLogic, which reads userid from it. processLogic also runs
		// last because its callback writes into the views bound by findViewById.
		map = UserAutomaticLogin.getSharePreference(this);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	/**
	 * 加载页面UI布局
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.user_xiuchedangan);
	}

	/**
	 * 处理具体的业务逻辑
	 */
	@Override
	protected void processLogic() {
		// 请求数据处理
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestDataMap = new HashMap<String, String>();
		// If there is no userid entry, toString throws here, so a stored userid is a precondition
		// for opening this screen.
		vo.requestDataMap.put("userid", map.get("userid").toString().trim());
		vo.jsonParser = new UserXiuCheDangAnParser();
		vo.requestUrl = "xiuchedangan";
		super.getDataFromServer(vo, new DataCallback<UserXiuCheDangAnVo>() {

			@Override
			public void processData(UserXiuCheDangAnVo dangAn,
					boolean hasData) {
				// Sent on every reply, to match the message 1 sent in initView.
				cu.progressHandler.sendEmptyMessage(2);
				if (dangAn != null && !dangAn.equals("")) {

					xiuchedangan_tv_money.setText(dangAn.getAllmoney());
					xiuchedangan_tv_ordernumber.setText(dangAn
							.getOrdernumber());
					xiuchedangan_tv_baoyangmoney.setText(dangAn
							.getBaoyangmoney());
					xiuchedangan_tv_baoyangnumber.setText(dangAn
							.getBaoyangnumber());
					xiuchedangan_tv_xiulimoney.setText(dangAn
							.getXiulimoney());
					xiuchedangan_tv_xiulinumber.setText(dangAn
							.getXiulinumber());

				} else {
					CommonUtil.ToastShow(UserXiuCheDangAnActivity.this,
							(ViewGroup) findViewById(R.layout.toast),
							"好像没有网络哦亲~");
				}
			}
		});
	}

	/**
	 * 实现类，响应按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiuchedangan_ib_cancel:
			startActivity(new Intent(this, MyActivity.class));
			finish();
			break;
		case R.id.xiuchedangan_lyt_xiuli:
			// Detail screens open without finish, so going back from them returns here.
			Intent intent = new Intent(this, UserXiuLiDangAnActivity.class);
			startActivity(intent);
			break;
		case R.id.xiuchedangan_lyt_baoyang:
			Intent intent2 = new Intent(this,
					UserBaoYangDangAnActivity.class);
			startActivity(intent2);
			break;
		}

	}

	/**
	 * 返回键跳转到我的页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event (repeat count 0) navigates; the event is still passed on
		// to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			startActivity(new Intent(this,MyActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
