package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtara.adapter.HomeGalleryAdapter;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** H1: Home's gallery of server images slides every 4 s, the five dots follow. */
public class HomeGalleryTest extends AppTest {

	private static final int[] DOTS = {R.id.home_iv_ivpoint1, R.id.home_iv_ivpoint2, R.id.home_iv_ivpoint3, R.id.home_iv_ivpoint4, R.id.home_iv_ivpoint5};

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
			return gallery != null && gallery.getAdapter() != null && !Arrays.asList(HomeGalleryAdapter.drawables).contains(null);
		});
	}

	@Test
	public void serverImagesSlideEveryFourSecondsAndTheDotsFollow() throws Exception {
		Activity home = openHome(false);
		waitForImages(home);
		for (Drawable image : HomeGalleryAdapter.drawables) {
			assertEquals(320, ((BitmapDrawable) image).getBitmap().getWidth());
		}
		Gallery gallery = home.findViewById(R.id.home_gl_grally);
		int start = gallery.getSelectedItemPosition();
		for (int step = 1; step <= 6; step++) {
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			int position = gallery.getSelectedItemPosition();
			assertEquals(start + step, position);
			assertEquals(position % 5, dot(home));
			if (step > 1) { // the gallery keeps the views it made before the images arrived (the loading image)
				assertSame(HomeGalleryAdapter.drawables[position % 5], ((ImageView) gallery.getSelectedView()).getDrawable());
			}
		}
	}

	@Test
	public void withoutServerHomeOffersLoadAgainWhichWorksOnceTheServerAnswers() throws Exception {
		server.stop();
		final Activity home = openHome(false);
		waitUntil(() -> home.findViewById(R.id.loginagain_tv_load) != null);
		assertEquals("好像没有网络哦亲~", toast());
		startServer();
		tap(home, R.id.loginagain_tv_load);
		waitForImages(home);
		assertNull(home.findViewById(R.id.loginagain_tv_load));
	}
}
