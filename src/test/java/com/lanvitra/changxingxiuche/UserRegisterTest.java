/*
 * Registers an owner through the SMS code screen and the registration form, then logs in with the
 * new account. register fills the name and both passwords and taps confirm. A wrong code is
 * refused before the right code opens the form, with the phone carried over. The other tests cover
 * a mark the app cannot decrypt and each local validation, ending with a phone that is already
 * registered.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** U2: the car owner registers with an SMS code, then logs in. */
public class UserRegisterTest extends AppTest {

	private static void register(Activity screen, String name, String password, String again) {
		fill(screen, R.id.register_btn_sure, R.id.register_et_username, name, R.id.register_et_password, password, R.id.register_et_passwordtwo, again);
	}

	@Test
	public void smsCodeThenRegisterThenLogIn() throws Exception {
		Activity login = start(UserLoginActivity.class);
		tap(login, R.id.login_btn_register);
		Activity sms = follow(login);
		fill(sms, R.id.changephone_btn_getcord, R.id.changephone_et_phone, "13900000002");
		waitForToast("成功获取验证码");
		// Putting x in place of the first character keeps the code's length but makes it differ,
		// unless the real code already starts with x.
		fill(sms, R.id.changephone_btn_sure, R.id.changephone_et_cord, "x" + smsCode().substring(1));
		waitForToast("验证码错误");
		fill(sms, R.id.changephone_btn_sure, R.id.changephone_et_cord, smsCode());
		waitForScreen(sms, "UserRegisterActivity");
		Activity register = follow(sms);
		assertEquals("13900000002", text(register, R.id.register_et_phone));
		register(register, "李四", "li12345", "li12345");
		waitForScreen(register, "UserLoginActivity");
		assertEquals("账号注册成功", toast());
		Activity again = follow(register);
		fill(again, R.id.login_btn_login, R.id.login_et_phone, "13900000002", R.id.login_et_password, "li12345");
		waitForScreen(again, "HomeActivity");
	}

	@Test
	public void aMarkThatCannotBeDecryptedEndsInTheNoNetworkMessageAndRegisteringWorksAgain() throws Exception {
		Activity register = start(UserRegisterActivity.class, new Intent().putExtra("phone", "13900000003"));
		// The other server is switched in only after the form is open, so only the registration
		// request gets the reply with the foreign mark.
		otherServer("{\"UserInfo\":{\"mark\":\"" + foreignMark() + "\"}}");
		register(register, "李四", "li12345", "li12345");
		waitForToast("好像没有网络哦亲~");
		backToServer();
		tap(register, R.id.register_btn_sure);
		waitForScreen(register, "UserLoginActivity");
	}

	@Test
	public void eachBadRegistrationShowsItsMessage() throws Exception {
		Activity sms = start(RegisterSmsActivity.class);
		fill(sms, R.id.changephone_btn_getcord, R.id.changephone_et_phone, "1390000");
		assertEquals("亲~ 输入的手机号码不正确", toast());
		Activity register = start(UserRegisterActivity.class, new Intent().putExtra("phone", "13900000001"));
		// Eleven characters is one more than the ten allowed.
		register(register, "12345678901", "li12345", "li12345");
		assertEquals("亲~ 用户名长度不能超过10", toast());
		register(register, "", "li12345", "li12345");
		assertEquals("亲~ 输入的用户名不能为空", toast());
		for (String[] c : BAD_PASSWORDS) {
			register(register, "李四", c[0], c[1]);
			assertEquals(c[2], toast());
		}
		// All local checks pass here, so the toast comes from the server's answer for a phone that
		// is already registered.
		register(register, "李四", "li12345", "li12345");
		waitForToast("亲~ 该手机已注册，请直接登录");
	}
}
