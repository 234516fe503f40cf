package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** U3: the car owner sets a new password after an SMS code. */
public class UserFindPassWordTest extends AppTest {

	private static void fill(Activity screen, String password, String again) {
		type(screen, R.id.findpassword_et_password, password);
		type(screen, R.id.findpassword_et_passwordtow, again);
		tap(screen, R.id.findpassword_btn_sure);
	}

	private static Activity login(Activity screen, String password) {
		type(screen, R.id.login_et_phone, "13900000001");
		type(screen, R.id.login_et_password, password);
		tap(screen, R.id.login_btn_login);
		return screen;
	}

	@Test
	public void smsCodeThenNewPasswordLogsIn() throws Exception {
		Activity login = start(UserLoginActivity.class);
		tap(login, R.id.login_tv_forget_password);
		final Activity sms = follow(login);
		type(sms, R.id.changephone_et_phone, "13900000001");
		tap(sms, R.id.changephone_btn_getcord);
		waitForToast("成功获取验证码");
		type(sms, R.id.changephone_et_cord, smsCode());
		tap(sms, R.id.changephone_btn_sure);
		waitUntil(() -> "UserFindPassWordActivity".equals(nextScreen(sms)));
		final Activity find = follow(sms);
		fill(find, "new123", "new123");
		waitUntil(() -> "UserLoginActivity".equals(nextScreen(find)));
		assertEquals("密码修改成功", toast());
		Activity again = follow(find);
		login(again, "user123");
		waitForToast("亲~ 账号或密码错误哦");
		final Activity last = login(again, "new123");
		waitUntil(() -> "HomeActivity".equals(nextScreen(last)));
	}

	@Test
	public void eachBadNewPasswordShowsItsMessage() throws Exception {
		Activity find = start(UserFindPassWordActivity.class, new Intent().putExtra("phone", "13900000009"));
		fill(find, "", "new123");
		assertEquals("亲~ 输入的密码不能为空", toast());
		fill(find, "new_123", "new_123");
		assertEquals("亲~ 密码只能由字母和数字组成", toast());
		fill(find, "new1", "new1");
		assertEquals("亲~ 密码长度只能在5到20之间", toast());
		fill(find, "new123", "new124");
		assertEquals("亲~ 输入两次密码不一致", toast());
		fill(find, "new123", "new123");
		waitForToast("亲~ 该手机未注册   请先进行注册");
	}
}
