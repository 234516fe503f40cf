/*
 * Drives Home's update prompt against the stub server, restarted so it reports a chosen version.
 * One test accepts the prompt and checks the download: the progress dialog's max and progress must
 * both equal the served file's length, and the saved redbaby.apk must match it byte for byte
 * before Home rejects the file. The other test declines and confirms Home stays open. It then
 * restarts the server at an equal version and shows that no prompt appears once Home's replies
 * have been handled.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * H3: Home offers the update when the server's version differs from the app's; "是" downloads
 * redbaby.apk in 5 ranged parts, then Home's own package and signature check decides.
 */
public class UpdateTest extends AppTest {

	/** The server replacement again, now serving the given version (read when it starts). */
	private static void serve(String version) {
		// The server reads the version property only when it starts, so it is stopped and started
		// again rather than changed in place. The property is cleared afterwards so it does not
		// leak into servers started by later tests.
		server.stop();
		System.setProperty("stubserver.version", version);
		startServer();
		System.clearProperty("stubserver.version");
	}

	private static AlertDialog prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest alert dialog is examined, and only if it carries the update prompt's
		// title. Any dialog shown after the prompt therefore makes this return null, even while
		// the prompt is still open.
		return dialog != null && "升级提醒".equals(Shadows.shadowOf(dialog).getTitle()) ? dialog : null;
	}

	@Test
	public void yesDownloadsInFivePartsThenHomeChecksTheFile() throws Exception {
		serve("2.0");
		openHome(false);
		waitUntil(() -> prompt() != null);
		prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The progress dialog is picked out of every shown dialog by its message, because it need
		// not be the latest alert dialog.
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof ProgressDialog && "正在下载".equals(Shadows.shadowOf((AlertDialog) d).getMessage())).findFirst().get();
		// The progress dialog closing is the test's signal that the download has finished.
		waitUntil(() -> !progress.isShowing());
		byte[] served = Files.readAllBytes(Paths.get("target/changxingxiuche.ap_"));
		// Max and progress both equal the full length, so the parts add up to the whole file with
		// none missed or counted twice.
		assertEquals(served.length, progress.getMax());
		assertEquals(served.length, progress.getProgress());
		assertArrayEquals(served, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "redbaby.apk").toPath()));
		// The served file is the packed resources, not this app signed like it (and Robolectric's
		// package manager shows no archive's signatures), so Home's check refuses it.
		assertEquals("下载失败", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void noLeavesHomeAsItWasAndAnEqualVersionShowsNoPrompt() throws Exception {
		serve("2.0");
		Activity home = openHome(false);
		waitUntil(() -> prompt() != null);
		AlertDialog prompt = prompt();
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Declining only dismisses the prompt: it is no longer showing and Home is not finishing.
		assertFalse(prompt.isShowing() || home.isFinishing());
		// The prompt is still the latest dialog, so declining opened nothing else.
		assertEquals(prompt, ShadowDialog.getLatestDialog());

		serve("1.0");
		// Resetting the dialogs and the log means the checks below see only the second Home, not
		// the first.
		ShadowAlertDialog.reset();
		ShadowLog.clear();
		openHome(false);
		// both of Home's requests (gallery, version) have handed their replies to the main thread
		waitUntil(() -> ShadowLog.getLogsForTag("BaseSelectActivity").stream().filter(l -> l.msg.equals("handler.sendMessage传输成功")).count() == 2);
		// The count only shows that the replies were queued, so the looper is drained to let Home
		// process them before checking that no prompt appeared.
		ShadowLooper.idleMainLooper();
		assertNull(prompt());
	}
}
