/*
 * Creates two orders awaiting payment and opens them from My's second bar. The newer order is paid
 * through its detail, while the older one is cancelled with its list row's own button. pay taps
 * the pay button, picks a method by its index in the dialog, and drains the looper so the outcome
 * is handled. The first payment, made before BP.payNextSucceeds is called, ends interrupted with
 * the status unchanged; the second, made after it, succeeds.
 */
package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.Orders.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import c.b.BP;

/** C3: orders awaiting payment, from My's second order bar: detail, paying, cancelling. */
public class UserDaiFuKuanTest extends AppTest {
	private static void pay(UserDaiFuKuanDetailActivity detail, int way) {
		tap(detail, R.id.userdaifukuan_detail_btn_fukuan);
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void payThroughTheDetailAndCancelFromTheList() throws Exception {
		String other = order("保养", 3, false);
		String id = order("维修", 3, false);
		UserDaiFuKuanActivity list = (UserDaiFuKuanActivity) fromMy(R.id.my_rb_bar2);
		ListView rows = loadedList(list, R.id.user_daifukuan_lv_list);
		assertEquals(2, rows.getCount());
		// Row 0 holds id, the second order placed, so the list runs newest first.
		assertEquals(id + " 1160.0", joined(rows.getChildAt(0), R.id.user_daifukuan_tv_orderid, R.id.user_daifukuan_tv_ordermoney));
		tapItem(rows, 0);
		UserDaiFuKuanDetailActivity detail = (UserDaiFuKuanDetailActivity) follow(list);
		waitUntil(() -> !joined(detail, R.id.userdaifukuan_detail_tv_cheming).isEmpty());
		ListView lines = detail.findViewById(R.id.userdaifukuan_detail_lv_list);
		// The trailing 2 is the number of price lines in the detail's list adapter.
		assertEquals("奥迪--A4L--2.0T 舒适型 拖车处理 5234.0 true 2", joined(detail, R.id.userdaifukuan_detail_tv_cheming,
				R.id.userdaifukuan_detail_tv_service, R.id.userdaifukuan_detail_tv_distance) + " "
				+ shown(detail, R.id.userdaifukuan_detail_lyt_distance) + " " + lines.getAdapter().getCount());
		pay(detail, 0);
		assertEquals("支付中断   请重新支付", toast());
		assertEquals("待付款", status(id));
		BP.payNextSucceeds();
		pay(detail, 1);
		waitForToast("支付成功");
		assertEquals("UserDaiPingJiaActivity", nextScreen(detail));
		assertEquals("待评价", status(id));
		// Pops the intent that opened the rating screen, so the follow below picks up the return
		// to the list.
		Shadows.shadowOf(detail).getNextStartedActivity();
		tap(detail, R.id.userdaifukuan_detail_ib_cancel);
		list = (UserDaiFuKuanActivity) follow(detail);
		// Once id has moved on to awaiting a rating, only other is left awaiting payment, so row 0
		// is now the older order.
		View row = loadedList(list, R.id.user_daifukuan_lv_list).getChildAt(0);
		row.findViewById(R.id.user_daifukuan_btn_cancelorder).performClick();
		UserCancelOrderActivity cancel = (UserCancelOrderActivity) follow(list);
		type(cancel, R.id.usercancelorder_et_reason, "太贵了");
		tap(cancel, R.id.usercancelorder_btn_sure);
		waitForToast("成功取消成功");
		assertEquals(14, Shadows.shadowOf(cancel).getResultCode());
		assertEquals("owner shop:太贵了", pendingCancel(other));
	}
}
