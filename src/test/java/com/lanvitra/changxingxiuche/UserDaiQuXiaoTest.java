/*
 * Places two orders for cancellation and restores both, one through its list row's button and one
 * through its detail. yes resets toasts, confirms the latest dialog and waits for the restore
 * toast, so an earlier identical toast cannot end the wait. Each restored order must return to its
 * earlier status. Once nothing is left, the reopened list reports that it has no orders.
 */
package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.Orders.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** C5: orders pending cancellation, from My's third order bar: taken back from the list and from the detail. */
public class UserDaiQuXiaoTest extends AppTest {
	private static void yes() throws Exception {
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("订单恢复成功");
	}

	@Test
	public void takeBackFromTheListAndFromTheDetail() throws Exception {
		String quote = order("维修", 2, true);
		String pay = order("保养", 3, true);
		UserDaiQuXiaoActivity list = (UserDaiQuXiaoActivity) fromMy(R.id.my_rb_bar3);
		ListView rows = loadedList(list, R.id.user_daiquxiao_lv_list);
		assertEquals(2, rows.getCount());
		// Rows run newest first, so the repair order placed first is at row 1.
		assertEquals("维修 " + quote, joined(rows.getChildAt(1), R.id.user_daiquxiao_tv_orderfenlei, R.id.user_daiquxiao_tv_orderid));
		rows.getChildAt(1).findViewById(R.id.user_daiquxiao_btn_huifu).performClick();
		yes();
		assertEquals("待报价", status(quote));
		list = (UserDaiQuXiaoActivity) follow(list);
		rows = loadedList(list, R.id.user_daiquxiao_lv_list);
		assertEquals(1, rows.getCount());
		tapItem(rows, 0);
		UserDaiQuXiaoDetailActivity detail = (UserDaiQuXiaoDetailActivity) follow(list);
		tap(detail, R.id.userdaiquxiaodetail_btn_huifu);
		yes();
		assertEquals("待付款", status(pay));
		follow(detail);
		waitForToast("亲~ 您没有任何待取消的订单哦");
	}
}
