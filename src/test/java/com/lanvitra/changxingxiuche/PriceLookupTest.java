package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.tools.UserPriceSharePrefences;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** H4: Price tab → brand → series → model → prices in three tabs, each list filtered by its box. */
public class PriceLookupTest extends AppTest {

	/** The rows a list shows, each as its text views joined (a hidden letter header left out). */
	private static String rows(Activity screen, int list, int... texts) {
		ListView view = screen.findViewById(list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			StringBuilder line = new StringBuilder();
			for (int text : texts) {
				TextView field = row.findViewById(text);
				line.append(field.getVisibility() == View.VISIBLE ? field.getText() + " " : "");
			}
			rows.add(line.toString().trim());
		}
		return rows.toString();
	}

	private static void waitForRows(final Activity screen, final String expected, final int... texts) throws Exception {
		waitUntil(() -> expected.equals(rows(screen, R.id.carname_lv_list_view, texts)));
	}

	private static void back(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static int saved(String key) {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("user_price", 0).getInt(key, 0);
	}

	@Test
	public void brandSeriesModelThenPricesInThreeTabs() throws Exception {
		Activity login = start(UserLoginActivity.class);
		tap(login, R.id.login_ib_cancel);
		Activity home = follow(login);
		tap(home, R.id.frame_rb_price);
		Activity brands = follow(home);
		waitForRows(brands, "[A 奥迪, B 本田]", R.id.alpha, R.id.name);
		type(brands, R.id.carname_et_carname, "本");
		assertEquals("[B 本田]", rows(brands, R.id.carname_lv_list_view, R.id.alpha, R.id.name));
		type(brands, R.id.carname_et_carname, "");
		tapRow(brands, R.id.carname_lv_list_view, 0);
		waitForRows(brands, "[A4L, Q5]", R.id.name);
		assertEquals(1, UserPriceSharePrefences.getCarId(brands));
		type(brands, R.id.carname_et_carname, "Q");
		assertEquals("[Q5]", rows(brands, R.id.carname_lv_list_view, R.id.name));
		tapRow(brands, R.id.carname_lv_list_view, 0);

		Activity models = follow(brands);
		waitForRows(models, "[40 TFSI 技术型, 45 TFSI 豪华型]", R.id.name);
		assertEquals(12, saved("modelsid"));
		type(models, R.id.sh, "45");
		assertEquals("[45 TFSI 豪华型]", rows(models, R.id.carname_lv_list_view, R.id.name));
		tapRow(models, R.id.carname_lv_list_view, 0);

		Activity prices = follow(models);
		waitForRows(prices, "[更换机油机滤 720, 更换空调滤芯 220]", R.id.carprice_tv_name, R.id.carprice_tv_price);
		assertEquals(122, saved("shortid"));
		tap(prices, R.id.carprice_rb_huanpeijian);
		waitForRows(prices, "[更换前刹车片 1050, 更换蓄电池 1200]", R.id.carprice_tv_name, R.id.carprice_tv_price);
		tap(prices, R.id.carprice_rb_xiuli);
		waitForRows(prices, "[变速箱检修 1800, 拖车处理 350, 现场处理 180]", R.id.carprice_tv_name, R.id.carprice_tv_price);
		type(prices, R.id.sh, "处理");
		assertEquals("[拖车处理 350, 现场处理 180]", rows(prices, R.id.carname_lv_list_view, R.id.carprice_tv_name, R.id.carprice_tv_price));

		back(prices);
		assertTrue(prices.isFinishing());
		assertEquals(0, saved("shortid"));
		back(models);
		assertTrue(models.isFinishing());
		assertEquals(0, saved("modelsid"));
		back(brands);
		assertEquals("[A 奥迪, B 本田]", rows(brands, R.id.carname_lv_list_view, R.id.alpha, R.id.name));
		assertEquals(0, saved("carid"));
		back(brands);
		assertTrue(brands.isFinishing());
	}
}
