package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.tools.UserAutomaticLogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** U5: the account screen changes name, phone and password, and logs out. */
public class AccountTest extends AppTest {

	private static String rows(Activity account) {
		ListView list = account.findViewById(R.id.myaccount_lv_listview);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textContent2)).getText().toString());
		}
		return rows.toString();
	}

	private static String saved() {
		return UserAutomaticLogin.getSahrePreference(RuntimeEnvironment.getApplication()).toString();
	}

	private static Activity back(final Activity from) throws Exception {
		waitUntil(() -> "MyAccountActivity".equals(nextScreen(from)));
		return follow(from);
	}

	@Test
	public void changeNamePhonePasswordThenLogOut() throws Exception {
		Activity my = openMy(true);
		tapRow(my, R.id.my_lv_listview, 0);
		Activity account = follow(my);
		assertEquals("[张三, 绑定手机   13900000001, 登录密码]", rows(account));

		tapRow(account, R.id.myaccount_lv_listview, 0);
		Activity name = follow(account);
		type(name, R.id.changename_et_name, "王五");
		tap(name, R.id.changename_btn_sure);
		account = back(name);
		assertEquals("亲~ 用户名修改成功", toast());

		tapRow(account, R.id.myaccount_lv_listview, 1);
		Activity phone = follow(account);
		type(phone, R.id.changephone_et_phone, "13900000005");
		tap(phone, R.id.changephone_btn_getcord);
		waitForToast("成功获取验证码");
		type(phone, R.id.changephone_et_cord, smsCode());
		tap(phone, R.id.changephone_btn_sure);
		account = back(phone);
		assertEquals("手机号码修改成功", toast());

		tapRow(account, R.id.myaccount_lv_listview, 2);
		Activity password = follow(account);
		type(password, R.id.changepassword_et_password, "new123");
		type(password, R.id.changepassword_et_passwordtwo, "new123");
		tap(password, R.id.changepassword_btn_sure);
		account = back(password);
		assertEquals("密码修改成功", toast());
		assertEquals("[王五, 绑定手机   13900000005, 登录密码]", rows(account));
		assertEquals("{password=new123, phone=13900000005, userid=1, username=王五}", saved());

		tap(account, R.id.myaccount_btn_tuichu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", JPushInterface.getAlias());
		assertEquals("{password=, phone=, userid=0, username=}", saved());
		assertTrue(account.isFinishing() && my.isFinishing());
		final Activity login = follow(account);
		type(login, R.id.login_et_phone, "13900000005");
		type(login, R.id.login_et_password, "new123");
		tap(login, R.id.login_btn_login);
		waitUntil(() -> "HomeActivity".equals(nextScreen(login)));
		assertEquals("{password=new123, phone=13900000005, userid=1, username=王五}", saved());
	}

	@Test
	public void eachBadChangeShowsItsMessage() throws Exception {
		UserAutomaticLogin.setSharedPreference(RuntimeEnvironment.getApplication(), "13900000009", "user123", 9, "张三");
		Activity name = start(UserChangeNameActivity.class);
		type(name, R.id.changename_et_name, "张三");
		tap(name, R.id.changename_btn_sure);
		assertEquals("亲~ 用户名并未修改", toast());
		type(name, R.id.changename_et_name, "");
		tap(name, R.id.changename_btn_sure);
		assertEquals("亲~ 输入的用户名不能为空", toast());
		type(name, R.id.changename_et_name, "12345678901");
		tap(name, R.id.changename_btn_sure);
		assertEquals("亲~ 用户名长度不能超过10", toast());

		Activity phone = start(ChangePhoneActivity.class);
		type(phone, R.id.changephone_et_phone, "1380000");
		tap(phone, R.id.changephone_btn_getcord);
		assertEquals("亲~ 输入的手机号码不正确", toast());
		type(phone, R.id.changephone_et_phone, "13800000001");
		tap(phone, R.id.changephone_btn_getcord);
		waitForToast("成功获取验证码");
		tap(phone, R.id.changephone_btn_sure);
		assertEquals("亲~ 输入验证码不能为空", toast());
		type(phone, R.id.changephone_et_cord, "x");
		tap(phone, R.id.changephone_btn_sure);
		waitForToast("验证码错误");
		type(phone, R.id.changephone_et_phone, "13900000008");
		tap(phone, R.id.changephone_btn_getcord);
		waitForToast("成功获取验证码");
		type(phone, R.id.changephone_et_cord, smsCode());
		tap(phone, R.id.changephone_btn_sure);
		waitForToast("很抱歉   手机号码修改失败   请重新修改");

		Activity password = start(PasswordChangeActivity.class);
		String[][] cases = {{"", "new123", "亲~ 输入的密码不能为空"}, {"new_123", "new_123", "亲~ 密码只能由字母和数字组成"},
				{"new1", "new1", "亲~ 密码长度只能在5到20之间"}, {"new123", "new124", "亲~ 输入两次密码不一致"}};
		for (String[] c : cases) {
			type(password, R.id.changepassword_et_password, c[0]);
			type(password, R.id.changepassword_et_passwordtwo, c[1]);
			tap(password, R.id.changepassword_btn_sure);
			assertEquals(c[2], toast());
		}
	}
}
