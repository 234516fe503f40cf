/*
 * Walks the shop's forgotten-password flow across the login, SMS-code and find-password screens,
 * checking that a wrong code is refused and that afterwards only the new password logs in. A
 * second test makes the server answer the password change once with a mark from foreignMark(),
 * then restores the server and checks that the same screen still completes the change.
 */
package com.lanvitra.changxingxiuche;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** B2: the shop's forgotten password, through the SMS code; the new one logs in, the old one no longer. */
public class BusinessSMSTest extends ShopTest {

	@Test
	public void newPasswordIsSetAfterTheSmsCodeAndLogsIn() throws Exception {
		Activity login = loginScreen();
		tap(login, R.id.login_tv_forget_password);
		final Activity sms = follow(login);
		String code = smsCode(sms, "13800000001");
		// Types a code that is sure to differ from the one that was sent: if the real code is
		// "0000" it types "0001", and otherwise "0000".
		type(sms, R.id.changephone_et_cord, code.equals("0000") ? "0001" : "0000");
		tap(sms, R.id.changephone_btn_sure);
		waitForToast("验证码错误");
		type(sms, R.id.changephone_et_cord, code);
		tap(sms, R.id.changephone_btn_sure);
		waitForScreen(sms, "BusinessFindPasswordActivity");
		final Activity find = follow(sms);
		type(find, R.id.findpassword_et_password, "newpass1");
		type(find, R.id.findpassword_et_passwordtow, "newpass1");
		tap(find, R.id.findpassword_btn_sure);
		waitForScreen(find, "BusinessLoginActivity");
		// The old password must now fail with the wrong-credentials toast; only then is the new
		// one tried on a fresh login screen.
		login("13800000001", "shop123");
		waitForToast("亲~ 账号或密码错误哦");
		final Activity again = login("13800000001", "newpass1");
		waitForScreen(again, "BusinessAllActivity");
	}

	@Test
	public void aMarkThatCannotBeDecryptedLeavesTheScreenWorking() throws Exception {
		Activity find = start(BusinessFindPasswordActivity.class, new Intent().putExtra("phone", "13800000001"));
		// Until backToServer() runs, the password request gets this reply, whose mark comes from
		// foreignMark().
		otherServer("{\"UserInfo\":{\"mark\":\"" + foreignMark() + "\"}}");
		type(find, R.id.findpassword_et_password, "newpass2");
		type(find, R.id.findpassword_et_passwordtow, "newpass2");
		tap(find, R.id.findpassword_btn_sure);
		// Any toast is enough here; the point is that the screen reacted without crashing or
		// leaving.
		waitUntil(() -> toast() != null);
		backToServer();
		// The second tap goes to the normal server, so the screen must still accept input and move
		// on to login.
		tap(find, R.id.findpassword_btn_sure);
		waitForScreen(find, "BusinessLoginActivity");
	}
}
