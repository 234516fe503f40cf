package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** H2: Home's label shows the located city; a city picked by hand comes back onto it. */
public class CityTest extends AppTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void locatedCityThenPickedCityOnHomeLabel() throws Exception {
		Activity login = start(UserLoginActivity.class);
		tap(login, R.id.login_ib_cancel);
		final Activity home = follow(login);
		waitUntil(() -> "湖州".equals(text(home, R.id.home_tv_local)));
		tap(home, R.id.home_tv_local);
		final Activity city = follow(home);
		waitUntil(() -> "湖州".equals(text(city, R.id.lng_city)));
		ListView list = city.findViewById(R.id.list_view);
		assertEquals(38, list.getAdapter().getCount());
		type(city, R.id.sh, "州");
		assertEquals(6, list.getAdapter().getCount());
		tapRow(city, R.id.list_view, 1);
		assertTrue(city.isFinishing());
		ShadowActivity picked = Shadows.shadowOf(city);
		Shadows.shadowOf(home).receiveResult(city.getIntent(), picked.getResultCode(), picked.getResultIntent());
		assertEquals("杭州", text(home, R.id.home_tv_local));
	}
}
