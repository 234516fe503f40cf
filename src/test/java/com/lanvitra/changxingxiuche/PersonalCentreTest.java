package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** U4: the personal centre (MyActivity) reached from Home's "my" tab. */
public class PersonalCentreTest extends AppTest {

	private static void post(String name, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/obtara_Server/" + name).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		c.getInputStream().readAllBytes();
	}

	/** An order of the saved owner, moved on by the shop's and owner's requests. */
	private static void order(String id, String... steps) throws Exception {
		post("placeorder", "userid=1&orderfenlei=a&chepai=a&carstatus=a&remark=a&userlocal=a&userlongitude=116&userlatitude=40&orderid=" + id);
		for (String step : steps) {
			post(step, "orderid=" + id + "&all=" + URLEncoder.encode("{\"orderid\":\"" + id + "\"}", "UTF-8"));
		}
	}

	private static int badge(Activity my, int bar) {
		Drawable drawable = ((RadioButton) my.findViewById(bar)).getCompoundDrawables()[3];
		return drawable == null ? 0 : Shadows.shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void nameBadgesMenuAndTabs() throws Exception {
		order("a1", "jieshouorder");
		order("a2", "jieshouorder");
		order("b1", "jieshouorder", "cancelorder");
		for (String id : new String[] {"c1", "c2", "c3"}) {
			order(id, "jieshouorder", "businesswritepriceurl", "userfukuanhou");
		}
		order("d1");
		final Activity my = openMy(true);
		assertEquals("张三", ((TextView) my.findViewById(R.id.my_tv_title)).getText().toString());
		waitUntil(() -> badge(my, R.id.my_rb_bar4) != 0);
		assertEquals(R.drawable.ordernumbertwo, badge(my, R.id.my_rb_bar1));
		assertEquals(R.drawable.ordernumberzero, badge(my, R.id.my_rb_bar2));
		assertEquals(R.drawable.ordernumberone, badge(my, R.id.my_rb_bar3));
		assertEquals(R.drawable.ordernumberthree, badge(my, R.id.my_rb_bar4));
		assertEquals(3, ((ListView) my.findViewById(R.id.my_lv_listview)).getAdapter().getCount());
		assertEquals("MyAccountActivity", tapRow(my, R.id.my_lv_listview, 0));
		assertEquals("UserXiuCheDangAnActivity", tapRow(my, R.id.my_lv_listview, 1));
		assertEquals("BusinessLoginActivity", tapRow(my, R.id.my_lv_listview, 2));
		tap(my, R.id.frame_rb_price);
		assertEquals("CarNameActivity", nextScreen(my));
		tap(my, R.id.frame_rb_home);
		assertEquals(1, Shadows.shadowOf(my).getResultCode());
		assertTrue(my.isFinishing());
	}

	@Test
	public void loggedOutEveryEntryLeadsToLogin() throws Exception {
		Activity my = openMy(false);
		assertEquals("个人中心", ((TextView) my.findViewById(R.id.my_tv_title)).getText().toString());
		for (int entry : new int[] {R.id.my_lyt_order, R.id.my_rb_bar1, R.id.my_rb_bar2, R.id.my_rb_bar3, R.id.my_rb_bar4, R.id.my_btn_login}) {
			Shadows.shadowOf(my).clearNextStartedActivities();
			tap(my, entry);
			assertEquals("UserLoginActivity", nextScreen(my));
		}
		assertEquals("UserLoginActivity", tapRow(my, R.id.my_lv_listview, 0));
		assertEquals("UserLoginActivity", tapRow(my, R.id.my_lv_listview, 1));
	}
}
