/*
 * Checks Home's image gallery. The tests wait until the gallery has an adapter and
 * HomeGalleryAdapter.drawables holds all its images. They then idle the main looper in 4-second
 * steps, checking the selected position, the matching image and the highlighted dot. Because
 * drawables is a static array, the tests read the images straight from it; a position is mapped
 * onto the five images and five dots by position % 5. Other tests cover one failed image, no
 * network, and a stopped server that comes back after "load again".
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtara.adapter.HomeGalleryAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** H1: Home's gallery of server images slides every 4 s, the five dots follow. */
public class HomeGalleryTest extends AppTest {

	/**
	 * The five dot views, in the same order as the gallery's five images.
	 */
	private static final int[] DOTS = {R.id.home_iv_ivpoint1, R.id.home_iv_ivpoint2, R.id.home_iv_ivpoint3, R.id.home_iv_ivpoint4, R.id.home_iv_ivpoint5};

	/**
	 * Returns the index of the dot whose background was created from slide_adv_selected, or -1
	 * when no dot is highlighted.
	 */
	private static int dot(Activity home) {
		for (int i = 0; i < DOTS.length; i++) {
			ImageView dot = home.findViewById(DOTS[i]);
			if (dot.getBackground() != null && Shadows.shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.slide_adv_selected) {
				return i;
			}
		}
		return -1;
	}

	/** The adapter is set (which renews its images) and all five images have arrived from the server. */
	private static void waitForImages(final Activity home) throws Exception {
		waitUntil(() -> {
			Gallery gallery = home.findViewById(R.id.home_gl_grally);
			// An image that has not arrived, or failed, is still null in drawables, so the wait
			// lasts until all slots are filled.
			return gallery != null && gallery.getAdapter() != null && !Arrays.asList(HomeGalleryAdapter.drawables).contains(null);
		});
	}

	@Test
	public void serverImagesSlideEveryFourSecondsAndTheDotsFollow() throws Exception {
		Activity home = openHome(false);
		waitForImages(home);
		for (Drawable image : HomeGalleryAdapter.drawables) {
			// Each server image is expected as a bitmap 320 pixels wide.
			assertEquals(320, ((BitmapDrawable) image).getBitmap().getWidth());
		}
		Gallery gallery = home.findViewById(R.id.home_gl_grally);
		// A short idle lets the gallery lay out and select its first item before the start
		// position is read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		int start = gallery.getSelectedItemPosition();
		// Positions can go past 4, so the image is looked up modulo 5; for example position 7
		// shows drawables[2].
		assertSame(HomeGalleryAdapter.drawables[start % 5], ((ImageView) gallery.getSelectedView()).getDrawable());
		for (int step = 1; step <= 6; step++) {
			// Each 4-second idle must move the gallery by exactly one item; six steps cover more
			// than one full round of the five images.
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			int position = gallery.getSelectedItemPosition();
			assertEquals(start + step, position);
			// The highlighted dot must follow the position, for example position 12 lights dot 2.
			assertEquals(position % 5, dot(home));
			assertSame(HomeGalleryAdapter.drawables[position % 5], ((ImageView) gallery.getSelectedView()).getDrawable());
		}
	}

	@Test
	public void aMissingImageLeavesOnlyItsOwnSlotEmpty() throws Exception {
		// Base URL of the gallery images on the test server.
		String images = "http://127.0.0.1:" + server.port() + "/obtara_Server/gallery/";
		// The second entry asks for 9.png instead of 2.png; the assertions below expect only that
		// slot to stay empty.
		otherServer("{\"home_gallery\":[{\"url\":\"" + images + "1.png\"},{\"url\":\"" + images + "9.png\"},{\"url\":\""
				+ images + "3.png\"},{\"url\":\"" + images + "4.png\"},{\"url\":\"" + images + "5.png\"}]}");
		openHome(false);
		// Waits until exactly four of the five images have arrived.
		waitUntil(() -> HomeGalleryAdapter.drawables != null && Arrays.stream(HomeGalleryAdapter.drawables).filter(d -> d != null).count() == 4);
		assertNull(HomeGalleryAdapter.drawables[1]);
		assertNotNull(HomeGalleryAdapter.drawables[4]);
	}

	@Test
	public void withoutNetworkHomeOffersLoadAgainAndSurvivesLeavingAndComingBack() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Home is expected to report it at once instead of sending a
		// request.
		Shadows.shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals("好像没有网络哦亲~", toast());
		// Leaving and coming back must not crash Home or remove the retry view.
		controller.pause().stop().restart().resume();
		// Eight seconds covers two slide intervals, so any timer still running would fire during
		// this idle.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertNotNull(controller.get().findViewById(R.id.loginagain_tv_load));
	}

	@Test
	public void withoutServerHomeOffersLoadAgainWhichWorksOnceTheServerAnswers() throws Exception {
		// With the server stopped, the requests fail and Home shows the "load again" view and the
		// no-network toast.
		server.stop();
		final Activity home = openHome(false);
		waitUntil(() -> home.findViewById(R.id.loginagain_tv_load) != null);
		assertEquals("好像没有网络哦亲~", toast());
		startServer();
		tap(home, R.id.loginagain_tv_load);
		waitForImages(home);
		// Once the images load, the "load again" view is removed from the screen.
		assertNull(home.findViewById(R.id.loginagain_tv_load));
	}
}
