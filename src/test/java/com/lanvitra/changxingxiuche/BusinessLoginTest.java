package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.tools.BusinessAutomationlogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** B1: the shop logs in from My's "我是商家" row; applying to open a shop. */
public class BusinessLoginTest extends AppTest {

	static Activity loginScreen() throws Exception {
		MyActivity my = start(MyActivity.class);
		ListView rows = my.findViewById(R.id.my_lv_listview);
		rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
		return follow(my);
	}

	/** Asks the SMS screen for a code and reads the one the SMS stand-in logs. */
	static String smsCode(Activity screen, String phone) throws Exception {
		ShadowLog.clear();
		type(screen, R.id.changephone_et_phone, phone);
		tap(screen, R.id.changephone_btn_getcord);
		waitForToast("成功获取验证码");
		String sent = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
		return sent.substring(sent.length() - 4);
	}

	static Activity login(String phone, String password) throws Exception {
		Activity screen = loginScreen();
		type(screen, R.id.login_et_phone, phone);
		type(screen, R.id.login_et_password, password);
		tap(screen, R.id.login_btn_login);
		return screen;
	}

	@Test
	public void shopLogsInIsSavedGetsItsAliasAndReachesTheDashboard() throws Exception {
		JPushInterface.setAlias(RuntimeEnvironment.getApplication(), "", (code, alias, tags) -> { });
		final Activity screen = login("13800000001", "shop123");
		waitUntil(() -> "BusinessAllActivity".equals(nextScreen(screen)));
		assertEquals(1, BusinessAutomationlogin.getSahrePreference(screen).get("businessid"));
		assertEquals("1", JPushInterface.getAlias());
		Activity dashboard = follow(screen);
		assertEquals("畅行汽修朝阳店", ((TextView) dashboard.findViewById(R.id.business_tv_name)).getText().toString());
	}

	@Test
	public void eachBadLoginShowsItsMessage() throws Exception {
		login("13800000009", "shop123");
		waitForToast("亲~ 该手机未注册   请先进行注册");
		login("13800000001", "wrong12");
		waitForToast("亲~ 账号或密码错误哦");
		login("1380000", "shop123");
		waitForToast("亲~ 输入的手机号码不正确");
		login("13800000001", "");
		waitForToast("亲~ 输入的密码不能为空");
	}

	@Test
	public void applicationIsSentWithTheLocatedPositionAndEachBadFieldShowsItsMessage() throws Exception {
		Activity login = loginScreen();
		tap(login, R.id.login_btn_shenqing);
		final Activity apply = follow(login);
		waitUntil(() -> ((TextView) apply.findViewById(R.id.shenqingkaidian_detail_tv_businesslongitude)).length() > 0);
		assertEquals("浙江省湖州市长兴县人民路1号",
				((TextView) apply.findViewById(R.id.shenqingkaidian_detail_tv_businesslocal)).getText().toString());
		type(apply, R.id.shenqingkaidian_detail_tv_phone, "1381234567");
		tap(apply, R.id.shenqingkaidian_detail_btn_sure);
		waitForToast("亲~ 店名内容不能为空");
		type(apply, R.id.shenqingkaidian_detail_tv_businessname, "新开汽修");
		tap(apply, R.id.shenqingkaidian_detail_btn_sure);
		waitForToast("亲~ 输入手机号码长度不正确");
		type(apply, R.id.shenqingkaidian_detail_tv_phone, "13812345678");
		tap(apply, R.id.shenqingkaidian_detail_btn_sure);
		waitForToast("申请成功  请等待客服人员与您联系");
		assertEquals(true, apply.isFinishing());
	}
}
