package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.smssdk.SMSSDK;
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

	/**
	 * The SMS stand-in keeps its handlers in a static list, and the screens of earlier tests are
	 * never destroyed: their handlers would answer this test's codes with their own requests.
	 */
	@Before
	public void forgetSmsHandlers() {
		SMSSDK.unregisterAllEventHandler();
	}
}
