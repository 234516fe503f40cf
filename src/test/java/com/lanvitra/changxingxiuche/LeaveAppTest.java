package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * U6: a second back press within 2 s leaves the app. The screens time the presses with
 * System.currentTimeMillis(), which Robolectric leaves on the real clock (idling the looper does
 * not move it), so the slow case waits 2 s for real.
 */
public class LeaveAppTest extends AppTest {

	private static void back(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void backOnceThenTwice(Activity screen) {
		back(screen);
		assertEquals("再按一次退出程序", toast());
		assertFalse(screen.isFinishing());
		back(screen);
	}

	@Test
	public void secondBackWithinTwoSecondsLeavesFromLoginHomeAndMy() throws Exception {
		Activity login = start(UserLoginActivity.class);
		backOnceThenTwice(login);
		assertTrue(login.isFinishing());

		login = start(UserLoginActivity.class);
		tap(login, R.id.login_ib_cancel);
		Activity home = follow(login);
		tap(home, R.id.frame_rb_my);
		Activity my = follow(home);
		backOnceThenTwice(my);
		assertTrue(my.isFinishing() && home.isFinishing());

		login = start(UserLoginActivity.class);
		tap(login, R.id.login_ib_cancel);
		Activity again = follow(login);
		back(again);
		int shown = ShadowToast.shownToastCount();
		final long first = System.currentTimeMillis();
		waitUntil(() -> System.currentTimeMillis() - first > 2100);
		backOnceThenTwice(again);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertTrue(again.isFinishing());
	}
}
