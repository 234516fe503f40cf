/*
 * Runs the app's screens under Robolectric against a server replacement started once per test
 * class on a free port. The app is aimed at a server through the system property obtara.server: it
 * is set to the replacement at class start, may be redirected for one test by otherServer, and is
 * always set back by backToServer after each test. Helpers build activities, type and tap as a
 * user does, and follow the intents one screen starts into the next. Network replies arrive on
 * other threads, so waitUntil idles the main looper and polls a condition until it holds or fails
 * with a timeout.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import cn.smssdk.SMSSDK;
import stubserver.RepairServer;

/**
 * Base of the tests that run the app's screens against the server replacement, started in-process
 * on a free port with the app's server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Shared by every test of the class: set by startServer and read by backToServer to restore
	 * the property.
	 */
	protected static RepairServer server;

	@BeforeClass
	public static void startServer() {
		// Port 0 lets the system pick a free port; server.port() then reports the one actually
		// bound.
		server = RepairServer.start(0);
		System.setProperty("obtara.server", "http://127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void stopServer() {
		// Runs once after the last test of the class.
		server.stop();
	}

	/**
	 * The redirect server opened by otherServer, closed and set back to null by backToServer; null
	 * while the app talks to the replacement.
	 */
	private static Closeable other;

	/** Points the app at another server, which answers every request with the reply given or, for null, never answers. */
	protected static void otherServer(final String reply) throws Exception {
		int port;
		// With no reply, a socket is bound but never accepted on: connections still complete into
		// its backlog of 50, yet no byte ever comes back, so the app's request waits until its own
		// timeout.
		if (reply == null) {
			ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			port = silent.getLocalPort();
			other = silent;
		} else {
			// Backlog 0 asks for the system default; the context "/" matches every path, so every
			// request gets the same reply.
			final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", ex -> {
				byte[] body = reply.getBytes(StandardCharsets.UTF_8);
				// The length is taken in bytes, not characters: a reply of "好" is one char but
				// three UTF-8 bytes, and declaring 1 would cut the body short.
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			});
			http.start();
			port = http.getAddress().getPort();
			// Wrapped as a Closeable so backToServer can shut either kind of server the same way;
			// stop(0) does not wait for exchanges in progress.
			other = () -> http.stop(0);
		}
		System.setProperty("obtara.server", "http://127.0.0.1:" + port);
	}

	/** A mark or id encrypted under a key the app doesn't share, which it can't decrypt. */
	protected static String foreignMark() throws Exception {
		return com.obtara.tools.DES.desEncrypt("1", "ANOTHER_KEY");
	}

	/** Points the app back at the server replacement. */
	@After
	public void backToServer() throws Exception {
		// Most tests never redirect, so there may be nothing to close.
		if (other != null) {
			other.close();
			other = null;
		}
		// Set on every test end, redirected or not, so the next test always starts on the
		// replacement.
		System.setProperty("obtara.server", "http://127.0.0.1:" + server.port());
	}

	/** Runs the main looper until the condition holds (network replies arrive from other threads). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		waitUntil(condition, 15000);
	}

	/**
	 * Each round runs the main looper before checking, so callbacks that network threads posted
	 * are handled first. The condition is checked before the deadline, so a condition that holds
	 * on the last round still passes. The 20 ms sleep gives those threads time to deliver.
	 */
	protected static void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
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
		// Null when no toast has been shown since the last ShadowToast.reset.
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// The app's layout toast carries its text in toast_tv_word; when the toast has no view or
		// that view has no such child, the plain toast text is used.
		View word = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tv_word);
		return word != null ? ((TextView) word).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(final String text) throws Exception {
		// Written as text.equals(...) so a null toast just keeps the wait going; text itself must
		// not be null.
		waitUntil(() -> text.equals(toast()));
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		// setup() takes the activity through create, start, postCreate, resume and visible, so it
		// is on screen when returned.
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity started last, started in turn with the intent it was given. */
	protected static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so two follows on one activity
		// build the first screen and then the second; with no started activity next is null and
		// this throws.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	protected static String nextScreen(Activity from) {
		Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
		// Only peeks, so waitForScreen can poll it and follow can still take the intent
		// afterwards. A class in the app's package has a short name such as ".HomeActivity", which
		// becomes "HomeActivity".
		return next == null ? null : next.getComponent().getShortClassName().replaceFirst("^\\.", "");
	}

	/** Types into a field as a user does: the field takes the focus first. */
	protected static void type(Activity screen, int id, String text) {
		TextView field = screen.findViewById(id);
		// The focus is set on the view and in the shadow, so code that asks the activity for its
		// current focus finds this field.
		field.requestFocus();
		Shadows.shadowOf(screen).setCurrentFocus(field);
		field.setText(text);
	}

	protected static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Pairs of new passwords and the message each pair gets, on every screen that sets a password. */
	protected static final String[][] BAD_PASSWORDS = {{"", "new123", "亲~ 输入的密码不能为空"}, {"new_123", "new_123", "亲~ 密码只能由字母和数字组成"},
			{"new1", "new1", "亲~ 密码长度只能在5到20之间"}, {"new123", "new124", "亲~ 输入两次密码不一致"}};

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types each (field id, text) pair as a user does, then taps the button. */
	protected static void fill(Activity screen, int button, Object... fieldsAndTexts) {
		// The arguments go in pairs, an Integer id then a String; an odd count throws
		// ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
		for (int i = 0; i < fieldsAndTexts.length; i += 2) {
			type(screen, (Integer) fieldsAndTexts[i], (String) fieldsAndTexts[i + 1]);
		}
		tap(screen, button);
	}

	protected static void waitForScreen(final Activity from, final String screen) throws Exception {
		waitUntil(() -> screen.equals(nextScreen(from)));
	}

	protected static void pressBack(Activity screen) {
		// The key event goes straight to onKeyDown, so the activity's own back handling runs
		// without dispatch through the window.
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
	}

	/** Home, after logging in as the seeded owner or after skipping login. */
	protected static Activity openHome(boolean loggedIn) throws Exception {
		Activity login = start(UserLoginActivity.class);
		if (loggedIn) {
			// The seeded owner's phone and password; the home screen is started only after the
			// login reply comes back, hence the wait.
			fill(login, R.id.login_btn_login, R.id.login_et_phone, "13900000001", R.id.login_et_password, "user123");
			waitForScreen(login, "HomeActivity");
		} else {
			// Skipping login starts the home screen right away, so it can be followed with no
			// wait.
			tap(login, R.id.login_ib_cancel);
		}
		return follow(login);
	}

	/** Home's "my" tab. */
	protected static Activity openMy(boolean loggedIn) throws Exception {
		Activity home = openHome(loggedIn);
		// The "my" tab starts its own activity, which follow builds.
		tap(home, R.id.frame_rb_my);
		return follow(home);
	}

	/** The rows a list shows, each as its given text views joined (hidden ones left out). */
	protected static String rows(Activity screen, int listId, int... texts) {
		android.widget.ListView list = screen.findViewById(listId);
		java.util.List<String> rows = new java.util.ArrayList<>();
		// A list without an adapter gives "[]". Each row is built from a fresh getView with no
		// view to reuse, so what it shows depends only on the adapter.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String line = "";
			for (int text : texts) {
				TextView field = row.findViewById(text);
				// INVISIBLE and GONE fields add nothing: texts "a", hidden "b" and "c" make " a
				// c", trimmed to "a c", and two such rows print as "[a c, a c]".
				line += field.getVisibility() == View.VISIBLE ? " " + field.getText() : "";
			}
			rows.add(line.trim());
		}
		return rows.toString();
	}

	/** Taps a list row; returns the screen it started, if any. */
	protected static String tapRow(Activity screen, int listId, int position) {
		android.widget.ListView list = screen.findViewById(listId);
		// Emptied first so nextScreen reports only what this tap started, or null when it started
		// nothing.
		Shadows.shadowOf(screen).clearNextStartedActivities();
		// The position is passed as the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return nextScreen(screen);
	}

	/** The code the SMS stand-in "sent" last (logged under the tag SMSSDK). */
	protected static String smsCode() {
		// The most recent SMSSDK log entry; with none logged, get(-1) throws.
		java.util.List<org.robolectric.shadows.ShadowLog.LogItem> sent = org.robolectric.shadows.ShadowLog.getLogsForTag("SMSSDK");
		String message = sent.get(sent.size() - 1).msg;
		// The code is the message's last four characters.
		return message.substring(message.length() - 4);
	}

	/** Asks the SMS stand-in for a code for the phone and enters it (layouts business_sms and changephone). */
	protected static void enterSmsCode(Activity screen, String phone) throws Exception {
		fill(screen, R.id.changephone_btn_getcord, R.id.changephone_et_phone, phone);
		// The code is read only after the success toast, so the log entry for this request is
		// already there.
		waitForToast("成功获取验证码");
		fill(screen, R.id.changephone_btn_sure, R.id.changephone_et_cord, smsCode());
	}

	/** The SMS stand-in keeps its handlers across tests, as activities finished here are never destroyed. */
	@Before
	public void forgetSmsHandlers() {
		// Runs before each test, so handlers left by earlier tests' activities don't answer this
		// test's SMS events.
		SMSSDK.unregisterAllEventHandler();
	}
}
