package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obtara.tools.BusinessAutomationlogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** B3: the dashboard of a saved shop, counted by the server from the shop's orders. */
public class BusinessAllTest extends AppTest {

	/** The dashboard as the app opens it for a saved shop: My's "我是商家" row, then the login screen. */
	static Activity dashboard() throws Exception {
		BusinessAutomationlogin.setSharedPreference(RuntimeEnvironment.getApplication(), "13800000001", "shop123", 1, "畅行汽修朝阳店");
		Activity login = BusinessLoginTest.loginScreen();
		return follow(login);
	}

	/** The order list a dashboard bar opens. */
	static Activity bar(int id) throws Exception {
		Activity dashboard = dashboard();
		tap(dashboard, id);
		return follow(dashboard);
	}

	/** A row of the screen's list, once the orders are shown and laid out. */
	static View row(Activity screen, int list, final int position) throws Exception {
		final ListView rows = screen.findViewById(list);
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return rows.getChildAt(position);
	}

	/** Taps a row of the screen's list. */
	static void click(Activity screen, int list, int position) throws Exception {
		((ListView) screen.findViewById(list)).performItemClick(row(screen, list, position), position, position);
	}

	/** The screen a tapped row opens. */
	static Activity open(Activity screen, int list, int position) throws Exception {
		click(screen, list, position);
		return follow(screen);
	}

	/** Answers yes to the dialog shown last, which asks the question given. */
	static void yes(String question) {
		assertEquals(question, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		yes();
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The texts of the views given, joined by spaces. */
	static String texts(View screen, int... ids) {
		StringBuilder text = new StringBuilder();
		for (int id : ids) {
			text.append(text.length() > 0 ? " " : "").append(((TextView) screen.findViewById(id)).getText());
		}
		return text.toString();
	}

	static String texts(Activity screen, int... ids) {
		return texts(screen.getWindow().getDecorView(), ids);
	}

	/**
	 * Presses a button as a keyboard user does, the host running out of touch mode: the button takes
	 * the focus first (the screens hide the keyboard from the focused view).
	 */
	static void press(Activity screen, int id) {
		View button = screen.findViewById(id);
		button.requestFocus();
		Shadows.shadowOf(screen).setCurrentFocus(button);
		button.performClick();
	}

	/** The price lines a detail's list shows: type, name, quality and price of each, joined by "; ". */
	static String lines(Activity screen, int list) {
		ListView rows = screen.findViewById(list);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			text.append(i > 0 ? "; " : "").append(texts(rows.getAdapter().getView(i, null, rows),
					R.id.pricedetail_type, R.id.pricedetail_name, R.id.pricedetail_zhiliang, R.id.pricedetail_price));
		}
		return text.toString();
	}

	private static int badge(Activity screen, int bar) {
		RadioButton button = screen.findViewById(bar);
		return Shadows.shadowOf(button.getCompoundDrawables()[3]).getCreatedFromResId();
	}

	@Test
	public void dashboardShowsTheShopsCountsAndOpensItsListsAndPages() throws Exception {
		String[] statuses = {"待接单", "待报价", "待报价", "待付款", "待付款", "待付款", "待评价", "待评价", "待评价", "已完成"};
		for (String status : statuses) {
			Orders.order("浙E12345", status);
		}
		final Activity screen = dashboard();
		assertEquals("BusinessAllActivity", screen.getClass().getSimpleName());
		final TextView money = screen.findViewById(R.id.business_tv_money);
		waitUntil(() -> money.length() > 0);
		assertEquals("3520.0", money.getText().toString());
		assertEquals("10", ((TextView) screen.findViewById(R.id.business_tv_order)).getText().toString());
		assertEquals("畅行汽修朝阳店", ((TextView) screen.findViewById(R.id.business_tv_name)).getText().toString());
		assertEquals(R.drawable.ordernumberone, badge(screen, R.id.business_rb_bar1));
		assertEquals(R.drawable.ordernumberzero, badge(screen, R.id.business_rb_bar2));
		assertEquals(R.drawable.ordernumbertwo, badge(screen, R.id.business_rb_bar3));
		assertEquals(R.drawable.ordernumberthree, badge(screen, R.id.business_rb_bar4));
		assertEquals(R.drawable.ordernumberfour, badge(screen, R.id.business_rb_bar5));

		int[] bars = {R.id.business_rb_bar1, R.id.business_rb_bar2, R.id.business_rb_bar3, R.id.business_rb_bar4, R.id.business_rb_bar5};
		String[] lists = {"BusinessDaiJieDanOrderActivity", "BusinessDaiQuXiaoActivity", "BusinessDaiBaoJiaActivity",
				"BusinessDaiFuKuanActivity", "BusinessYiWanChengActivity"};
		for (int i = 0; i < bars.length; i++) {
			Activity dashboard = dashboard();
			tap(dashboard, bars[i]);
			assertEquals(lists[i], nextScreen(dashboard));
		}
		String[] pages = {"PeiJianBuyActivity", "BusinessAnalysisActivity"};
		for (int i = 0; i < pages.length; i++) {
			Activity dashboard = dashboard();
			ListView rows = dashboard.findViewById(R.id.business_activity_list);
			rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
			assertEquals(pages[i], nextScreen(dashboard));
			Activity page = follow(dashboard);
			page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("BusinessAllActivity", nextScreen(page));
		}
	}
}
