/*
 * Checks the personal centre in both states. Logged in, it shows the owner's name, an order count
 * on each of the four bars, and rows and tabs that lead to other screens. Logged out, every entry
 * leads to login. Orders are prepared with raw HTTP posts to the test server, so their statuses
 * exist before My starts.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** U4: the personal centre (MyActivity) reached from Home's "my" tab. */
public class PersonalCentreTest extends AppTest {

	/** An order of the seeded owner, moved on by the given requests of the shop and the owner. */
	private static void order(String id, String... steps) throws Exception {
		// The "all" field carries only the order id as URL-encoded JSON.
		String all = URLEncoder.encode("{\"orderid\":\"" + id + "\"}", "UTF-8");
		// "placeorder" always runs first; for example order("c1", "jieshouorder",
		// "businesswritepriceurl", "userfukuanhou") sends four requests in that order.
		for (String step : ("placeorder," + String.join(",", steps)).split(",")) {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/obtara_Server/" + step).openConnection();
			c.setDoOutput(true);
			// Every step gets the same form body, holding the order id, the "all" JSON and the
			// order fields for owner 1.
			c.getOutputStream().write(("orderid=" + id + "&all=" + all + "&userid=1&orderfenlei=a&chepai=a&carstatus=a&remark=a&userlocal=a&userlongitude=116&userlatitude=40").getBytes());
			// The response is read to its end before the next step is sent, so the steps reach the
			// server in order.
			c.getInputStream().readAllBytes();
		}
	}

	/**
	 * Index 3 of the compound drawables is the bottom one. Returns its resource id, or 0 when the
	 * bar has no badge yet.
	 */
	private static int badge(Activity my, int bar) {
		Drawable drawable = ((RadioButton) my.findViewById(bar)).getCompoundDrawables()[3];
		return drawable == null ? 0 : Shadows.shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void nameBadgesMenuAndTabs() throws Exception {
		// Two accepted orders for bar 1.
		for (String id : new String[] {"a1", "a2"}) {
			order(id, "jieshouorder");
		}
		// One order cancelled after acceptance; it is expected to count only on bar 3.
		order("b1", "jieshouorder", "cancelorder");
		// Three paid orders for bar 4.
		for (String id : new String[] {"c1", "c2", "c3"}) {
			order(id, "jieshouorder", "businesswritepriceurl", "userfukuanhou");
		}
		// One order that is only placed; it is expected to add to no bar, since bar 1 still shows
		// two.
		order("d1");
		final Activity my = openMy(true);
		assertEquals("张三", text(my, R.id.my_tv_title));
		// Bar 4 is waited on as the sign that the counts have arrived.
		waitUntil(() -> badge(my, R.id.my_rb_bar4) != 0);
		assertEquals(R.drawable.ordernumbertwo, badge(my, R.id.my_rb_bar1));
		assertEquals(R.drawable.ordernumberzero, badge(my, R.id.my_rb_bar2));
		assertEquals(R.drawable.ordernumberone, badge(my, R.id.my_rb_bar3));
		assertEquals(R.drawable.ordernumberthree, badge(my, R.id.my_rb_bar4));
		assertEquals("MyAccountActivity", tapRow(my, R.id.my_lv_listview, 0));
		assertEquals("UserXiuCheDangAnActivity", tapRow(my, R.id.my_lv_listview, 1));
		assertEquals("BusinessLoginActivity", tapRow(my, R.id.my_lv_listview, 2));
		tap(my, R.id.frame_rb_price);
		assertEquals("CarNameActivity", nextScreen(my));
		tap(my, R.id.frame_rb_home);
		// The home tab closes My with result code 1 rather than starting Home anew.
		assertEquals(1, Shadows.shadowOf(my).getResultCode());
		assertTrue(my.isFinishing());
	}

	@Test
	public void loggedOutEveryEntryLeadsToLogin() throws Exception {
		Activity my = openMy(false);
		assertEquals("个人中心", text(my, R.id.my_tv_title));
		for (int entry : new int[] {R.id.my_lyt_order, R.id.my_rb_bar1, R.id.my_rb_bar2, R.id.my_rb_bar3, R.id.my_rb_bar4, R.id.my_btn_login}) {
			// Cleared so that nextScreen reads only the screen this tap starts.
			Shadows.shadowOf(my).clearNextStartedActivities();
			tap(my, entry);
			assertEquals("UserLoginActivity", nextScreen(my));
		}
		assertEquals("UserLoginActivity", tapRow(my, R.id.my_lv_listview, 0));
		assertEquals("UserLoginActivity", tapRow(my, R.id.my_lv_listview, 1));
	}
}
