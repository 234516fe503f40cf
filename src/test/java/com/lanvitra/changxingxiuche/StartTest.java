/*
 * Boots the app the way a launcher would and reports which screen the cover hands over to. It
 * resolves the launch intent from the package manager, builds that activity under Robolectric, and
 * advances the main looper past the countdown. The two tests differ only in whether an owner login
 * was saved beforehand.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtara.tools.UserAutomaticLogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * S1: the app started from the manifest's launcher, the cover's countdown let run. Also the start
 * command of the README, which prints the screen it reaches.
 */
public class StartTest extends AppTest {

	private String startApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is read from the manifest's launch intent, so the cover activity can
		// be renamed without touching this. asSubclass fails at once if that entry is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity cover = Robolectric.buildActivity(launcher, launch).setup().get();
		// The cover moves on through delayed work posted to the main looper, so fake time is
		// advanced instead of waiting in real time.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		String screen = nextScreen(cover);
		System.out.println("The app reached " + screen);
		return screen;
	}

	@Test
	public void coverOpensLoginWhenNobodyIsSaved() throws Exception {
		assertEquals("UserLoginActivity", startApp());
	}

	@Test
	public void coverOpensHomeForASavedOwnerWithItsPushAlias() throws Exception {
		UserAutomaticLogin.setSharedPreference(RuntimeEnvironment.getApplication(), "13900000001", "user123", 1, "车主");
		assertEquals("HomeActivity", startApp());
		// The looper is drained again before the alias is read, so any work Home posted after
		// opening has run. The expected alias equals the user id 1 passed to setSharedPreference.
		ShadowLooper.idleMainLooper();
		assertEquals("1", JPushInterface.getAlias());
	}
}
