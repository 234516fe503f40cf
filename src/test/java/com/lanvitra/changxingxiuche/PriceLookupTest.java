/*
 * Checks price lookup: brand, then series on the same screen, then models, then prices in three
 * tabs. Each list is filtered by its search box. Each choice is kept in the "user_price" shared
 * preferences for the next screen and cleared again on the way back. The prices screen is built
 * step by step so that a tab can be chosen before its data arrives. A second test points the
 * server at an unreachable port and checks that the loading dialogs close after the failure.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H4: Price tab → brand → series → model → prices in three tabs, each list filtered by its box. */
public class PriceLookupTest extends AppTest {

	/**
	 * The list id shared by the brand, series, model and price screens.
	 */
	private static final int LIST = R.id.carname_lv_list_view;
	/**
	 * The name and price views read from each price row.
	 */
	private static final int[] PRICE = {R.id.carprice_tv_name, R.id.carprice_tv_price};

	private static void waitForRows(final Activity screen, final String expected, final int... texts) throws Exception {
		// Polls until the rows read from the list match the expected text exactly.
		waitUntil(() -> expected.equals(rows(screen, LIST, texts)));
	}

	/** A choice the screens keep for the next one (UserPriceSharePreferences), 0 when cleared. */
	private static int saved(String key) {
		// Reads with mode 0 (private) and returns 0 when the key is missing or cleared.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_price", 0).getInt(key, 0);
	}

	@Test
	public void brandSeriesModelThenPricesInThreeTabs() throws Exception {
		Activity home = openHome(false);
		tap(home, R.id.frame_rb_price);
		Activity brands = follow(home);
		waitForRows(brands, "[A 奥迪, B 本田]", R.id.alpha, R.id.name);
		type(brands, R.id.carname_et_carname, "本");
		assertEquals("[B 本田]", rows(brands, LIST, R.id.alpha, R.id.name));
		// The filter is cleared before tapping so that row 0 is 奥迪 again.
		type(brands, R.id.carname_et_carname, "");
		tapRow(brands, LIST, 0);
		waitForRows(brands, "[A4L, Q5]", R.id.name);
		// Tapping a brand keeps its id, 1 here.
		assertEquals(1, saved("carid"));
		type(brands, R.id.carname_et_carname, "Q");
		assertEquals("[Q5]", rows(brands, LIST, R.id.name));
		tapRow(brands, LIST, 0);

		Activity models = follow(brands);
		waitForRows(models, "[40 TFSI 技术型, 45 TFSI 豪华型]", R.id.name);
		assertEquals(12, saved("modelsid"));
		type(models, R.id.sh, "45");
		assertEquals("[45 TFSI 豪华型]", rows(models, LIST, R.id.name));
		tapRow(models, LIST, 0);

		// Only created, not started, so the tab tap below happens before the first prices load.
		ActivityController<CarPriceActivity> opening = Robolectric.buildActivity(CarPriceActivity.class,
				Shadows.shadowOf(models).getNextStartedActivity()).create();
		Activity prices = opening.get();
		// If the screen ignored a tab chosen this early, the first rows below would not be this
		// tab's.
		tap(prices, R.id.carprice_rb_huanpeijian); // before the first prices have come
		opening.start().resume().visible();
		waitForRows(prices, "[更换前刹车片 1050, 更换蓄电池 1200]", PRICE);
		// The chosen model id, 122, is kept once the prices screen has loaded.
		assertEquals(122, saved("shortid"));
		tap(prices, R.id.carprice_rb_baoyang);
		waitForRows(prices, "[更换机油机滤 720, 更换空调滤芯 220]", PRICE);
		tap(prices, R.id.carprice_rb_huanpeijian);
		waitForRows(prices, "[更换前刹车片 1050, 更换蓄电池 1200]", PRICE);
		tap(prices, R.id.carprice_rb_xiuli);
		waitForRows(prices, "[变速箱检修 1800, 拖车处理 350, 现场处理 180]", PRICE);
		type(prices, R.id.sh, "处理");
		assertEquals("[拖车处理 350, 现场处理 180]", rows(prices, LIST, PRICE));

		pressBack(prices);
		// Each back press clears the choice that led to that screen.
		assertTrue(prices.isFinishing() && saved("shortid") == 0);
		pressBack(models);
		assertTrue(models.isFinishing() && saved("modelsid") == 0);
		// The first back on the brand screen returns from series to brands and clears the brand
		// id; only the second back finishes it.
		pressBack(brands);
		assertEquals("[A 奥迪, B 本田]", rows(brands, LIST, R.id.alpha, R.id.name));
		assertEquals(0, saved("carid"));
		pressBack(brands);
		assertTrue(brands.isFinishing());
	}

	@Test
	public void aFailedLoadOfModelsOrPricesClosesItsLoadingDialog() throws Exception {
		// Points the obtara.server property at port 1 on localhost, so both loads below fail with
		// the no-network toast.
		System.setProperty("obtara.server", "http://127.0.0.1:1");
		start(CarJuTiCheXingActivity.class, new Intent().putExtra("modelsname", "Q5").putExtra("isbusiness", "0"));
		waitForToast("好像没有网络哦亲~");
		// After the failure the loading dialog must be closed, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clears the first toast, so the next wait needs a new one from the prices screen.
		ShadowToast.reset();
		start(CarPriceActivity.class, new Intent().putExtra("isbusiness", "0").putExtra("shortname", "45 TFSI 豪华型"));
		waitForToast("好像没有网络哦亲~");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
