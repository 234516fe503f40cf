package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

/** U2: the car owner registers with an SMS code, then logs in. */
public class UserRegisterTest extends AppTest {

	private static void fill(Activity screen, String name, String password, String again) {
		type(screen, R.id.register_et_username, name);
		type(screen, R.id.register_et_password, password);
		type(screen, R.id.register_et_passwordtwo, again);
		tap(screen, R.id.register_btn_sure);
	}

	@Test
	public void smsCodeThenRegisterThenLogIn() throws Exception {
		Activity login = start(UserLoginActivity.class);
		tap(login, R.id.login_btn_register);
		final Activity sms = follow(login);
		type(sms, R.id.changephone_et_phone, "13900000002");
		tap(sms, R.id.changephone_btn_getcord);
		waitForToast("成功获取验证码");
		type(sms, R.id.changephone_et_cord, "x" + smsCode().substring(1));
		tap(sms, R.id.changephone_btn_sure);
		waitForToast("验证码错误");
		type(sms, R.id.changephone_et_cord, smsCode());
		tap(sms, R.id.changephone_btn_sure);
		waitUntil(() -> "UserRegisterActivity".equals(nextScreen(sms)));
		final Activity register = follow(sms);
		assertEquals("13900000002", ((TextView) register.findViewById(R.id.register_et_phone)).getText().toString());
		fill(register, "李四", "li12345", "li12345");
		waitUntil(() -> "UserLoginActivity".equals(nextScreen(register)));
		assertEquals("账号注册成功", toast());
		final Activity again = follow(register);
		type(again, R.id.login_et_phone, "13900000002");
		type(again, R.id.login_et_password, "li12345");
		tap(again, R.id.login_btn_login);
		waitUntil(() -> "HomeActivity".equals(nextScreen(again)));
	}

	@Test
	public void eachBadRegistrationShowsItsMessage() throws Exception {
		Activity sms = start(RegisterSmsActivity.class);
		type(sms, R.id.changephone_et_phone, "1390000");
		tap(sms, R.id.changephone_btn_getcord);
		assertEquals("亲~ 输入的手机号码不正确", toast());
		Activity register = start(UserRegisterActivity.class, new Intent().putExtra("phone", "13900000001"));
		fill(register, "12345678901", "li12345", "li12345");
		assertEquals("亲~ 用户名长度不能超过10", toast());
		fill(register, "", "li12345", "li12345");
		assertEquals("亲~ 输入的用户名不能为空", toast());
		fill(register, "李四", "", "li12345");
		assertEquals("亲~ 输入的密码不能为空", toast());
		fill(register, "李四", "li_12345", "li_12345");
		assertEquals("亲~ 密码只能由字母和数字组成", toast());
		fill(register, "李四", "li12", "li12");
		assertEquals("亲~ 密码长度只能在5到20之间", toast());
		fill(register, "李四", "li12345", "li12346");
		assertEquals("亲~ 输入两次密码不一致", toast());
		fill(register, "李四", "li12345", "li12345");
		waitForToast("亲~ 该手机已注册，请直接登录");
	}
}
