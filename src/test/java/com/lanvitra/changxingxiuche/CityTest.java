/*
 * Checks the city label on Home. The first test waits for the located city, opens the city picker
 * from the label, filters the list and picks a row. It then hands the picker's result back to Home
 * by hand and checks the label. The second test leaves Home before any fix arrives and expects the
 * location to be tried again when Home comes back.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

/** H2: Home's label shows the located city; a city picked by hand comes back onto it. */
public class CityTest extends AppTest {

	@Test
	public void locatedCityThenPickedCityOnHomeLabel() throws Exception {
		final Activity home = openHome(false);
		waitUntil(() -> "湖州".equals(text(home, R.id.home_tv_local)));
		tap(home, R.id.home_tv_local);
		final Activity city = follow(home);
		waitUntil(() -> "湖州".equals(text(city, R.id.lng_city)));
		// The unfiltered picker lists 38 cities; rows() returns them comma-separated.
		assertEquals(38, rows(city, R.id.list_view, R.id.name).split(",").length);
		type(city, R.id.sh, "州");
		assertEquals("[广州, 杭州, 苏州, 福州, 郑州, 兰州]", rows(city, R.id.list_view, R.id.name));
		// Row 1 of the filtered list is 杭州, the city then expected on Home.
		tapRow(city, R.id.list_view, 1);
		assertTrue(city.isFinishing());
		ShadowActivity picked = Shadows.shadowOf(city);
		// Robolectric does not deliver an activity result by itself, so the picker's result code
		// and intent are passed to Home here.
		Shadows.shadowOf(home).receiveResult(city.getIntent(), picked.getResultCode(), picked.getResultIntent());
		assertEquals("杭州", text(home, R.id.home_tv_local));
	}

	@Test
	public void leavingHomeBeforeTheFirstFixLocatesAgainOnReturn() throws Exception {
		final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
		// Home is paused and stopped right after resuming, before a fix can arrive.
		home.create().start().resume().pause().stop();
		ShadowLooper.idleMainLooper();
		// With no fix yet, the label still shows the default "选择城市".
		assertEquals("选择城市", text(home.get(), R.id.home_tv_local));
		// Restarting Home must start locating again, or the label would stay on the default.
		home.restart().resume();
		waitUntil(() -> "湖州".equals(text(home.get(), R.id.home_tv_local)));
	}
}
