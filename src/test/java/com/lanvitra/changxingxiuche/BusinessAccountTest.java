/*
 * Walks a shop through its account screens in one pass: log in, open the dashboard, then the
 * account list, whose rows 0, 1 and 2 open the name, phone and password screens. Each change waits
 * for its toast and for the account screen to be started again, which is then built and used for
 * the next row. Afterwards it checks what the saved login holds, logs out through a confirmation,
 * and checks that the old phone no longer logs in while the new phone and password do.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obtara.tools.BusinessAutomaticLogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

import java.util.TreeMap;

/** B4: the shop changes its name, phone and password from its account, then logs out. */
public class BusinessAccountTest extends ShopTest {

	/**
	 * Returns a fresh account screen built from the intent the finished change started, so the
	 * next row is opened from it.
	 */
	private static Activity done(final Activity screen, String message) throws Exception {
		waitForToast(message);
		waitForScreen(screen, "BusinessAccountActivity");
		return follow(screen);
	}

	/**
	 * Both fields are typed on every call, so each case replaces the text of the one before.
	 */
	private static void password(Activity screen, String password, String again, String message) throws Exception {
		type(screen, R.id.changepassword_et_password, password);
		type(screen, R.id.changepassword_et_passwordtwo, again);
		tap(screen, R.id.changepassword_btn_sure);
		waitForToast(message);
	}

	@Test
	public void nameAndPhoneAndPasswordAreKeptAndLogoutClearsTheLogin() throws Exception {
		final Activity login = login("13800000001", "shop123");
		waitForScreen(login, "BusinessAllActivity");
		Activity dashboard = follow(login);
		tap(dashboard, R.id.business_btn_account);
		Activity account = follow(dashboard);

		Activity name = open(account, R.id.myaccount_lv_listview, 0);
		type(name, R.id.changename_et_name, "畅行汽修长兴店");
		tap(name, R.id.changename_btn_sure);
		account = done(name, "亲~ 店名修改成功");

		Activity phone = open(account, R.id.myaccount_lv_listview, 1);
		type(phone, R.id.changephone_et_cord, smsCode(phone, "13800000002"));
		tap(phone, R.id.changephone_btn_sure);
		account = done(phone, "手机号码修改成功");

		Activity change = open(account, R.id.myaccount_lv_listview, 2);
		password(change, "", "", "亲~ 输入的密码不能为空");
		password(change, "new_1", "new_1", "亲~ 密码只能由字母和数字组成");
		password(change, "new1", "new1", "亲~ 密码长度只能在5到20之间");
		password(change, "newshop1", "newshop2", "亲~ 输入两次密码不一致");
		password(change, "newshop1", "newshop1", "密码修改成功");
		// The success toast is still the latest, so this wait passes at once; done then waits for
		// the account screen.
		final Activity leaving = done(change, "密码修改成功");
		// A TreeMap sorts the keys so the printed map has a fixed order; the new name and phone
		// are stored and the password is stored empty.
		assertEquals("{businessid=1, businessname=畅行汽修长兴店, password=, phone=13800000002}",
				new TreeMap<>(BusinessAutomaticLogin.getSharePreference(leaving)).toString());

		tap(leaving, R.id.myaccount_btn_tuichu);
		yes("确定退出登录该账号吗？");
		waitForScreen(leaving, "BusinessLoginActivity");
		assertEquals("", BusinessAutomaticLogin.getSharePreference(leaving).get("phone"));
		// Polled, since the alias is only asserted to reach "0" after logout.
		waitUntil(() -> "0".equals(JPushInterface.getAlias()));

		// The phone changed to ...02, so the old number is now unregistered.
		login("13800000001", "shop123");
		waitForToast("亲~ 该手机未注册   请先进行注册");
		final Activity again = login("13800000002", "newshop1");
		waitForScreen(again, "BusinessAllActivity");
		assertEquals("畅行汽修长兴店", texts(follow(again), "business_tv_", "name"));
	}
}
