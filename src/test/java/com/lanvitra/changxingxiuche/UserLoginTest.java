/*
 * Logs the owner in from the login screen under several server behaviours. A good login must save
 * the user id and must not store the password in the user_message preferences. A user id the app
 * cannot decrypt and a server that never answers both end in the no-network toast, and the first
 * case is then retried against the normal server. The local phone and password checks answer at
 * once, so those toasts are read without waiting.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.obtara.tools.UserAutomaticLogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** U1: the car owner logs in with phone and password, or skips login. */
public class UserLoginTest extends AppTest {

	private static Activity login(String phone, String password) {
		Activity screen = start(UserLoginActivity.class);
		fill(screen, R.id.login_btn_login, R.id.login_et_phone, phone, R.id.login_et_password, password);
		return screen;
	}

	@Test
	public void goodLoginIsSavedAndOpensHome() throws Exception {
		waitForScreen(login("13900000001", "user123"), "HomeActivity");
		// The saved userid must equal the Integer 1; a string "1" would fail this equality.
		assertEquals(1, UserAutomaticLogin.getSharePreference(RuntimeEnvironment.getApplication()).get("userid"));
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_message", 0).getAll().containsValue("user123"));
	}

	@Test
	public void aUserIdThatCannotBeDecryptedEndsInTheNoNetworkMessageAndLoginWorksAgain() throws Exception {
		otherServer("{\"UserInfo\":{\"userid\":\"" + foreignMark() + "\",\"username\":\"张三\"}}");
		Activity screen = login("13900000001", "user123");
		waitForToast("好像没有网络哦亲~");
		backToServer();
		tap(screen, R.id.login_btn_login);
		waitForScreen(screen, "HomeActivity");
	}

	@Test
	public void aServerThatNeverAnswersEndsInTheNoNetworkMessage() throws Exception {
		otherServer(null);
		login("13900000001", "user123");
		// A server that never answers is only given up on after the request times out, hence the
		// much longer limit passed to waitUntil.
		waitUntil(() -> "好像没有网络哦亲~".equals(toast()), 45000);
	}

	@Test
	public void eachBadLoginShowsItsMessage() throws Exception {
		login("13900000009", "user123");
		waitForToast("亲~ 该手机未注册   请先进行注册");
		login("13900000001", "wrong12");
		waitForToast("亲~ 账号或密码错误哦");
		Activity fresh = start(UserLoginActivity.class);
		// Tapping login on an empty screen fails on the phone check first.
		tap(fresh, R.id.login_btn_login);
		assertEquals("亲~ 输入的手机号码不正确", toast());
		login("13900000001", "");
		assertEquals("亲~ 输入的密码不能为空", toast());
	}

	@Test
	public void skipLoginOpensHome() {
		Activity screen = start(UserLoginActivity.class);
		tap(screen, R.id.login_ib_cancel);
		assertEquals("HomeActivity", nextScreen(screen));
	}
}
