/*
 * Gives the SMS verification base the registration screen as its next step and the login screen as
 * its back target.
 */
package com.lanvitra.changxingxiuche;

/**
 * 注册时的短信验证，验证成功后进入注册界面
 */
public class RegisterSmsActivity extends BusinessSMSActivity {

	@Override
	protected Class<?> nextActivity() {
		return UserRegisterActivity.class;
	}

	@Override
	protected Class<?> backActivity() {
		return UserLoginActivity.class;
	}
}
