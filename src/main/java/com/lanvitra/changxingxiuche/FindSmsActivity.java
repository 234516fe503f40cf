/*
 * Overrides BusinessSMSActivity's two screen hooks, returning UserFindPassWordActivity as next and
 * UserLoginActivity as back.
 */
package com.lanvitra.changxingxiuche;

/**
 * 找回密码时的短信验证，验证成功后进入找回密码界面
 */
public class FindSmsActivity extends BusinessSMSActivity {

	@Override
	protected Class<?> nextActivity() {
		return UserFindPassWordActivity.class;
	}

	@Override
	protected Class<?> backActivity() {
		return UserLoginActivity.class;
	}
}
