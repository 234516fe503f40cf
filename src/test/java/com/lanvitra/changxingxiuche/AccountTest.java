/*
 * Drives the account screens end to end with helpers inherited from AppTest: open a screen by
 * tapping a row, fill fields, wait for the next activity, then check the toast and the saved login
 * preferences. The first test walks through a name, phone and password change, then a logout and a
 * fresh login. The second feeds each screen bad input and checks the message it shows.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obtara.tools.UserAutomaticLogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** U5: the account screen changes name, phone and password, and logs out. */
public class AccountTest extends AppTest {

	private static String saved() {
		// Renders the saved login map as text; the expected strings depend on the HashMap printing
		// password, phone, userid and username in that order.
		return UserAutomaticLogin.getSharePreference(RuntimeEnvironment.getApplication()).toString();
	}

	/** The loading circles the change-phone screen shows. */
	private static int spinners(Activity phone) {
		ViewGroup layout = phone.findViewById(R.id.changephone_lyt_change);
		int shown = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Counts only children that are ProgressBars and visible, so hidden spinners do not
			// add to the total.
			shown += layout.getChildAt(i) instanceof ProgressBar && layout.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	/**
	 * Taps a row of the account list and returns the activity it starts; as used below, row 0
	 * opens the name screen, 1 the phone screen and 2 the password screen.
	 */
	private static Activity open(Activity account, int row) throws Exception {
		tapRow(account, R.id.myaccount_lv_listview, row);
		return follow(account);
	}

	private static Activity backOnAccount(Activity screen, String toast) throws Exception {
		// The toast is compared only once the account screen is back, and the newly shown account
		// activity is returned for the next step.
		waitForScreen(screen, "MyAccountActivity");
		assertEquals(toast, toast());
		return follow(screen);
	}

	@Test
	public void changeNamePhonePasswordThenLogOut() throws Exception {
		Activity my = openMy(true);
		tapRow(my, R.id.my_lv_listview, 0);
		Activity account = follow(my);
		assertEquals("[张三, 绑定手机   13900000001, 登录密码]", rows(account, R.id.myaccount_lv_listview, R.id.textContent));
		Activity name = open(account, 0);
		fill(name, R.id.changename_btn_sure, R.id.changename_et_name, "王五");
		account = backOnAccount(name, "亲~ 用户名修改成功");
		Activity phone = open(account, 1);
		enterSmsCode(phone, "13900000005");
		account = backOnAccount(phone, "手机号码修改成功");
		Activity password = open(account, 2);
		fill(password, R.id.changepassword_btn_sure, R.id.changepassword_et_password, "new123", R.id.changepassword_et_passwordtwo, "new123");
		account = backOnAccount(password, "密码修改成功");
		assertEquals("[王五, 绑定手机   13900000005, 登录密码]", rows(account, R.id.myaccount_lv_listview, R.id.textContent));
		// password reads "" even after the change, since the saved login never holds one.
		assertEquals("{password=, phone=13900000005, userid=1, username=王五}", saved());

		tap(account, R.id.myaccount_btn_tuichu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Logout must also clear the push alias and empty the whole preference file, which is why
		// userid falls back to its default 0.
		assertEquals("", JPushInterface.getAlias());
		assertEquals("{password=, phone=, userid=0, username=}", saved());
		// Both the account screen and the screen that opened it must be finishing after logout.
		assertTrue(account.isFinishing() && my.isFinishing());
		Activity login = follow(account);
		fill(login, R.id.login_btn_login, R.id.login_et_phone, "13900000005", R.id.login_et_password, "new123");
		waitForScreen(login, "HomeActivity");
		// The fresh login with the new password restores userid 1 along with the changed name.
		assertEquals("{password=, phone=13900000005, userid=1, username=王五}", saved());
	}

	@Test
	public void eachBadChangeShowsItsMessage() throws Exception {
		UserAutomaticLogin.setSharedPreference(RuntimeEnvironment.getApplication(), "13900000009", "user123", 9, "张三");
		Activity name = start(UserChangeNameActivity.class);
		// Each pair is input and expected toast: an unchanged name, an empty one, and 11
		// characters, one over the limit of 10.
		for (String[] c : new String[][] {{"张三", "亲~ 用户名并未修改"}, {"", "亲~ 输入的用户名不能为空"}, {"12345678901", "亲~ 用户名长度不能超过10"}}) {
			fill(name, R.id.changename_btn_sure, R.id.changename_et_name, c[0]);
			assertEquals(c[1], toast());
		}
		Activity phone = start(ChangePhoneActivity.class);
		// A seven-digit number is rejected by the get-code button with a toast.
		fill(phone, R.id.changephone_btn_getcord, R.id.changephone_et_phone, "1380000");
		assertEquals("亲~ 输入的手机号码不正确", toast());
		enterSmsCode(phone, "13900000008");
		waitForToast("很抱歉   手机号码修改失败   请重新修改");
		// With replies routed to another server whose mark is not recognised, the screen reports
		// no network rather than a failure.
		otherServer("{\"UserInfo\":{\"mark\":\"" + foreignMark() + "\"}}");
		enterSmsCode(phone, "13900000007");
		waitForToast("好像没有网络哦亲~");
		// Routes replies back so the next step reaches the normal server again.
		backToServer();
		fill(phone, R.id.changephone_btn_sure, R.id.changephone_et_cord, "x");
		waitForToast("验证码错误");
		// After all these errors no loading circle may remain visible.
		assertEquals(0, spinners(phone));
		Activity password = start(PasswordChangeActivity.class);
		// Each BAD_PASSWORDS row holds the password, its repeat and the toast expected for that
		// pair.
		for (String[] c : BAD_PASSWORDS) {
			fill(password, R.id.changepassword_btn_sure, R.id.changepassword_et_password, c[0], R.id.changepassword_et_passwordtwo, c[1]);
			assertEquals(c[2], toast());
		}
	}
}
