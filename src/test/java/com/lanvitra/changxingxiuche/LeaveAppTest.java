/*
 * Checks the double back press that leaves the app from Login, from My (which also closes Home)
 * and from Home. A press within 2 s of the first must finish the screen. A press after more than 2
 * s must act as a new first press: it shows the toast again and the next quick press then leaves.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * U6: a second back press within 2 s leaves the app. The screens time the presses with
 * System.currentTimeMillis(), which stays on the real clock under Robolectric (idling the looper
 * does not move it), so the slow case waits 2 s for real.
 */
public class LeaveAppTest extends AppTest {

	/**
	 * The first press shows the toast and keeps the screen; the second press is sent right away,
	 * within the 2 s window.
	 */
	private static void backThenBackAgain(Activity screen) {
		pressBack(screen);
		assertEquals("再按一次退出程序", toast());
		assertFalse(screen.isFinishing());
		pressBack(screen);
	}

	@Test
	public void secondBackWithinTwoSecondsLeavesFromLoginHomeAndMy() throws Exception {
		Activity login = start(UserLoginActivity.class);
		backThenBackAgain(login);
		assertTrue(login.isFinishing());

		Activity home = openHome(false);
		tap(home, R.id.frame_rb_my);
		Activity my = follow(home);
		backThenBackAgain(my);
		// Leaving from My must also finish the Home screen that opened it.
		assertTrue(my.isFinishing() && home.isFinishing());

		home = openHome(false);
		pressBack(home);
		// The toast of this first press is already counted, so only one more toast is expected
		// after it.
		int shown = ShadowToast.shownToastCount();
		final long first = System.currentTimeMillis();
		// Waits 2.1 s of real time so the next press falls outside the 2 s window.
		waitUntil(() -> System.currentTimeMillis() - first > 2100);
		backThenBackAgain(home);
		// The late press shows one new toast and the quick press after it shows none, so the count
		// rises by exactly one.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertTrue(home.isFinishing());
	}
}
