/*
 * Seeds ten orders for one plate with the statuses listed, then checks the dashboard of the saved
 * shop: its name, order count and money, the badge drawn under each of the five bars, and the list
 * screen each bar starts. It also opens the two pages in the dashboard's list and checks that back
 * from either one returns to the dashboard.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Shadows;

/** B3: the dashboard of the saved shop, counted by the server from the shop's orders; its bars and rows. */
public class BusinessAllTest extends ShopTest {

	@Test
	public void dashboardShowsTheShopsCountsAndOpensItsListsAndPages() throws Exception {
		for (String status : "待接单 待报价 待报价 待付款 待付款 待付款 待评价 待评价 待评价 已完成".split(" ")) {
			order("浙E12345", status);
		}
		final Activity screen = dashboard();
		// The money text fills in after the server replies, so the wait is on it.
		waitUntil(() -> texts(screen, "business_tv_", "money").length() > 0);
		// The count 10 is the ten orders seeded above.
		assertEquals("畅行汽修朝阳店 10 3520.0", texts(screen, "business_tv_", "name order money"));
		int[] bars = {R.id.business_rb_bar1, R.id.business_rb_bar2, R.id.business_rb_bar3, R.id.business_rb_bar4, R.id.business_rb_bar5};
		int[] badges = {R.drawable.ordernumberone, R.drawable.ordernumberzero, R.drawable.ordernumbertwo, R.drawable.ordernumberthree,
				R.drawable.ordernumberfour};
		String[] lists = {"BusinessDaiJieDanOrderActivity", "BusinessDaiQuXiaoActivity", "BusinessDaiBaoJiaActivity",
				"BusinessDaiFuKuanActivity", "BusinessYiWanChengActivity"};
		for (int i = 0; i < bars.length; i++) {
			RadioButton bar = screen.findViewById(bars[i]);
			// getCompoundDrawables() returns left, top, right, bottom, so index 3 is the badge
			// under the bar; getCreatedFromResId names the drawable resource it came from.
			assertEquals(badges[i], Shadows.shadowOf(bar.getCompoundDrawables()[3]).getCreatedFromResId());
			// A fresh dashboard for each tap, since nextScreen only peeks and an earlier started
			// intent would still be at the head of the queue.
			Activity dashboard = dashboard();
			tap(dashboard, bars[i]);
			assertEquals(lists[i], nextScreen(dashboard));
		}
		String[] pages = {"PeiJianBuyActivity", "BusinessAnalysisActivity"};
		for (int i = 0; i < pages.length; i++) {
			Activity dashboard = dashboard();
			click(dashboard, R.id.business_activity_list, i);
			assertEquals(pages[i], nextScreen(dashboard));
			Activity page = follow(dashboard);
			// Back from the page must start the dashboard again.
			page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("BusinessAllActivity", nextScreen(page));
		}
	}
}
