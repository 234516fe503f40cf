package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.tools.BusinessAutomationlogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** B4: the shop changes its name, phone and password from its account, then logs out. */
public class BusinessAccountTest extends AppTest {

	private static Activity row(Activity account, int position) throws Exception {
		ListView rows = account.findViewById(R.id.myaccount_lv_listview);
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		return follow(account);
	}

	private static Activity done(final Activity screen, String message) throws Exception {
		waitForToast(message);
		waitUntil(() -> "BusinessAccountActivity".equals(nextScreen(screen)));
		return follow(screen);
	}

	private static void password(Activity screen, String password, String again, String message) throws Exception {
		type(screen, R.id.changepassword_et_password, password);
		type(screen, R.id.changepassword_et_passwordtwo, again);
		tap(screen, R.id.changepassword_btn_sure);
		waitForToast(message);
	}

	@Test
	public void nameAndPhoneAndPasswordAreKeptAndLogoutClearsTheLogin() throws Exception {
		final Activity login = BusinessLoginTest.login("13800000001", "shop123");
		waitUntil(() -> "BusinessAllActivity".equals(nextScreen(login)));
		Activity dashboard = follow(login);
		tap(dashboard, R.id.business_btn_account);
		Activity account = follow(dashboard);

		Activity name = row(account, 0);
		type(name, R.id.changename_et_name, "畅行汽修长兴店");
		tap(name, R.id.changename_btn_sure);
		account = done(name, "亲~ 店名修改成功");

		Activity phone = row(account, 1);
		String code = BusinessLoginTest.smsCode(phone, "13800000002");
		type(phone, R.id.changephone_et_cord, code);
		tap(phone, R.id.changephone_btn_sure);
		account = done(phone, "手机号码修改成功");

		Activity change = row(account, 2);
		password(change, "", "", "亲~ 输入的密码不能为空");
		password(change, "new_1", "new_1", "亲~ 密码只能由字母和数字组成");
		password(change, "new1", "new1", "亲~ 密码长度只能在5到20之间");
		password(change, "newshop1", "newshop2", "亲~ 输入两次密码不一致");
		password(change, "newshop1", "newshop1", "密码修改成功");
		account = done(change, "密码修改成功");
		Map<?, ?> saved = BusinessAutomationlogin.getSahrePreference(account);
		assertEquals("[畅行汽修长兴店, 13800000002, newshop1]",
				"[" + saved.get("businessname") + ", " + saved.get("phone") + ", " + saved.get("password") + "]");

		tap(account, R.id.myaccount_btn_tuichu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Activity leaving = account;
		waitUntil(() -> "BusinessLoginActivity".equals(nextScreen(leaving)));
		assertEquals("", BusinessAutomationlogin.getSahrePreference(account).get("phone"));
		waitUntil(() -> "0".equals(JPushInterface.getAlias()));

		BusinessLoginTest.login("13800000001", "shop123");
		waitForToast("亲~ 该手机未注册   请先进行注册");
		final Activity again = BusinessLoginTest.login("13800000002", "newshop1");
		waitUntil(() -> "BusinessAllActivity".equals(nextScreen(again)));
		assertEquals("畅行汽修长兴店", ((TextView) follow(again).findViewById(R.id.business_tv_name)).getText().toString());
	}
}
