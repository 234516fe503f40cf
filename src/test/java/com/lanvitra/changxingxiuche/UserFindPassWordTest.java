/*
 * Resets an owner's password through the forgot-password flow and checks that the new password
 * replaces the old one at login. setPassword fills both password fields and taps confirm. The
 * second test walks BAD_PASSWORDS, where each entry is two inputs and the toast they should
 * produce. It then sends a valid pair for an unregistered phone to reach the server's refusal.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** U3: the car owner sets a new password after an SMS code. */
public class UserFindPassWordTest extends AppTest {

	private static void setPassword(Activity screen, String password, String again) {
		fill(screen, R.id.findpassword_btn_sure, R.id.findpassword_et_password, password, R.id.findpassword_et_passwordtow, again);
	}

	@Test
	public void smsCodeThenNewPasswordLogsIn() throws Exception {
		Activity login = start(UserLoginActivity.class);
		tap(login, R.id.login_tv_forget_password);
		Activity sms = follow(login);
		enterSmsCode(sms, "13900000001");
		waitForScreen(sms, "UserFindPassWordActivity");
		Activity find = follow(sms);
		setPassword(find, "new123", "new123");
		waitForScreen(find, "UserLoginActivity");
		assertEquals("密码修改成功", toast());
		Activity again = follow(find);
		fill(again, R.id.login_btn_login, R.id.login_et_phone, "13900000001", R.id.login_et_password, "user123");
		waitForToast("亲~ 账号或密码错误哦");
		// Only the password field is refilled; the phone typed on the previous attempt is still in
		// place.
		fill(again, R.id.login_btn_login, R.id.login_et_password, "new123");
		waitForScreen(again, "HomeActivity");
	}

	@Test
	public void eachBadNewPasswordShowsItsMessage() throws Exception {
		Activity find = start(UserFindPassWordActivity.class, new Intent().putExtra("phone", "13900000009"));
		for (String[] c : BAD_PASSWORDS) {
			setPassword(find, c[0], c[1]);
			assertEquals(c[2], toast());
		}
		setPassword(find, "new123", "new123");
		waitForToast("亲~ 该手机未注册   请先进行注册");
	}
}
