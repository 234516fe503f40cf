/*
 * Checks the shop login: a good login saves the shop id but not its password, sets the push alias
 * to the shop id and reaches the dashboard. A reply whose shop id can't be decrypted ends in the
 * no-network message, and the same screen then logs in once the app is back on the replacement.
 * Each bad login shows its own message, and the application to open a shop is sent with the
 * located address and position after its field checks.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtara.tools.BusinessAutomaticLogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

/** B1: the shop logs in from My's "我是商家" row; applying to open a shop. */
public class BusinessLoginTest extends ShopTest {

	@Test
	public void shopLogsInIsSavedGetsItsAliasAndReachesTheDashboard() throws Exception {
		// The alias is cleared first, so the "1" asserted below can only have been set by this
		// login.
		JPushInterface.setAlias(null, "", (code, alias, tags) -> { });
		final Activity screen = login("13800000001", "shop123");
		waitForScreen(screen, "BusinessAllActivity");
		// The id is stored as the Integer 1, not the string "1".
		assertEquals(1, BusinessAutomaticLogin.getSharePreference(screen).get("businessid"));
		// No value in the shop's preferences equals the password typed.
		assertFalse(screen.getSharedPreferences("business_message", 0).getAll().containsValue("shop123"));
		assertEquals("1", JPushInterface.getAlias());
		assertEquals("畅行汽修朝阳店", texts(follow(screen), "business_tv_", "name"));
	}

	@Test
	public void aShopIdThatCannotBeDecryptedEndsInTheNoNetworkMessageAndLoginWorksAgain() throws Exception {
		// The redirect returns a user id encrypted under another key, so the app can't decrypt it.
		otherServer("{\"UserInfo\":{\"userid\":\"" + foreignMark() + "\",\"username\":\"畅行汽修朝阳店\"}}");
		Activity screen = login("13800000001", "shop123");
		waitForToast("好像没有网络哦亲~");
		backToServer();
		// The fields are still filled, so tapping login again retries with the same phone and
		// password.
		tap(screen, R.id.login_btn_login);
		waitForScreen(screen, "BusinessAllActivity");
	}

	@Test
	public void eachBadLoginShowsItsMessage() throws Exception {
		login("13800000009", "shop123");
		waitForToast("亲~ 该手机未注册   请先进行注册");
		// A registered phone with a wrong password gets a different message from the unregistered
		// phone above.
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
		String prefix = "shenqingkaidian_detail_";
		// The address and position fill in after the location is found, so the wait is on the
		// longitude.
		waitUntil(() -> texts(apply, prefix, "tv_businesslongitude").length() > 0);
		assertEquals("浙江省湖州市长兴县人民路1号 119.91 31.027", texts(apply, prefix, "tv_businesslocal tv_businesslongitude tv_businesslatitude"));
		// With both the name empty and the phone one digit short, the name is reported first; the
		// phone's length is only checked once a name is typed.
		type(apply, R.id.shenqingkaidian_detail_tv_phone, "1381234567");
		tap(apply, R.id.shenqingkaidian_detail_btn_sure);
		waitForToast("亲~ 店名内容不能为空");
		type(apply, R.id.shenqingkaidian_detail_tv_businessname, "新开汽修");
		tap(apply, R.id.shenqingkaidian_detail_btn_sure);
		waitForToast("亲~ 输入手机号码长度不正确");
		type(apply, R.id.shenqingkaidian_detail_tv_phone, "13812345678");
		tap(apply, R.id.shenqingkaidian_detail_btn_sure);
		waitForToast("申请成功  请等待客服人员与您联系");
		// A successful application finishes the screen.
		assertTrue(apply.isFinishing());
	}
}
