package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.RepairServer;

/**
 * Base of the tests that run the app's screens against the server replacement, started in-process
 * on a free port with the app's server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static RepairServer server;

	@BeforeClass
	public static void startServer() {
		server = RepairServer.start(0);
		System.setProperty("obtara.server", "http://127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (network replies arrive from other threads). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The text of the app's own toast (layout toast), or of a plain toast. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View word = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tv_word);
		return word != null ? ((TextView) word).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(final String text) throws Exception {
		waitUntil(() -> text.equals(toast()));
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity started last, started in turn with the intent it was given. */
	protected static Activity follow(Activity from) throws Exception {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	protected static String nextScreen(Activity from) {
		Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName().replaceFirst("^\\.", "");
	}

	/** Types into a field as a user does: the field takes the focus first. */
	protected static void type(Activity screen, int id, String text) {
		TextView field = screen.findViewById(id);
		field.requestFocus();
		Shadows.shadowOf(screen).setCurrentFocus(field);
		field.setText(text);
	}

	protected static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** The code the SMS stand-in "sent" last (logged under the tag SMSSDK). */
	protected static String smsCode() {
		java.util.List<org.robolectric.shadows.ShadowLog.LogItem> sent = org.robolectric.shadows.ShadowLog.getLogsForTag("SMSSDK");
		String message = sent.get(sent.size() - 1).msg;
		return message.substring(message.length() - 4);
	}

	/** Home's "my" tab after logging in as the seeded owner, or after skipping login. */
	protected static Activity openMy(boolean loggedIn) throws Exception {
		final Activity login = start(UserLoginActivity.class);
		if (loggedIn) {
			type(login, R.id.login_et_phone, "13900000001");
			type(login, R.id.login_et_password, "user123");
			tap(login, R.id.login_btn_login);
			waitUntil(() -> "HomeActivity".equals(nextScreen(login)));
		} else {
			tap(login, R.id.login_ib_cancel);
		}
		Activity home = follow(login);
		tap(home, R.id.frame_rb_my);
		return follow(home);
	}

	/** Taps a list row; returns the screen it started, if any. */
	protected static String tapRow(Activity screen, int listId, int position) {
		android.widget.ListView list = screen.findViewById(listId);
		Shadows.shadowOf(screen).clearNextStartedActivities();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return nextScreen(screen);
	}

	/** The SMS stand-in keeps its handlers across tests, as activities finished here are never destroyed. */
	@org.junit.Before
	public void forgetSmsHandlers() {
		cn.smssdk.SMSSDK.unregisterAllEventHandler();
	}
}
