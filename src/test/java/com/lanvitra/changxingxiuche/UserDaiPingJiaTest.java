/*
 * Rates one of two paid orders awaiting a rating from My's fourth bar, after using the rating
 * screen's complaint button twice. complain opens the complaint screen and submits each text in
 * turn, waiting for a new toast each time. It returns the toasts joined by bars, followed by
 * whether the complaint screen finished. The first complaint closes the screen on success, and a
 * second one is refused and leaves it open. Rating then refuses a too-long comment and accepts a
 * short one, which completes the order and leaves one row in the list.
 */
package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** C4: paid orders awaiting a rating, from My's fourth order bar: complain once, rate. */
public class UserDaiPingJiaTest extends AppTest {
	/** Opens the complaint screen from the rating screen, sends each text; the toasts, and whether it closed. */
	private static String complain(UserPingJIaOrderActivity rate, String... texts) throws Exception {
		tap(rate, R.id.userpingjia_detail_btn_tousu);
		TouSuBusinessActivity tousu = (TouSuBusinessActivity) follow(rate);
		String shown = "";
		for (String text : texts) {
			// Counting toasts before the tap makes the wait end on this text's reply, even when
			// the message repeats an earlier one.
			int toasts = ShadowToast.shownToastCount();
			type(tousu, R.id.usertousu_et_tousuneirong, text);
			tap(tousu, R.id.usertousu_btn_sure);
			waitUntil(() -> ShadowToast.shownToastCount() > toasts);
			shown += toast() + "|";
		}
		return shown + tousu.isFinishing();
	}

	@Test
	public void complainOnceThenRate() throws Exception {
		String id = order("维修", 4, false);
		order("保养", 4, false);
		UserDaiPingJiaActivity list = (UserDaiPingJiaActivity) fromMy(R.id.my_rb_bar4);
		ListView rows = loadedList(list, R.id.user_daipingjia_tv_lv_list);
		assertEquals(2, rows.getCount());
		// Rows run newest first, so the repair order placed first is at row 1.
		assertEquals("维修 1160.0", joined(rows.getChildAt(1), R.id.user_daipingjia_tv_orderfenlei, R.id.user_daipingjia_tv_price));
		rows.getChildAt(1).findViewById(R.id.user_daipingjia_btn_pingjia).performClick();
		UserPingJIaOrderActivity rate = (UserPingJIaOrderActivity) follow(list);
		assertEquals(id, joined(rate, R.id.userpingjia_detail_tv_orderid));
		assertEquals("亲 投诉内容不能为空哦|亲   投诉内容长度不能超过80哦|投诉成功  感谢您的监督|true",
				complain(rate, " ", PlaceOrderTest.LONG, "服务态度差"));
		assertEquals("您已投诉过  此次投诉失败|false", complain(rate, "再投诉一次"));
		((RatingBar) rate.findViewById(R.id.userpingjia_detail_rb_score)).setRating(4.5f);
		type(rate, R.id.userpingjia_detail_et_comment, PlaceOrderTest.LONG);
		tap(rate, R.id.userpingjia_detail_btn_sure);
		// The rating's length check shows the same message as the complaint screen's, and that is
		// what the assertion expects.
		assertEquals("亲   投诉内容长度不能超过80哦", toast());
		type(rate, R.id.userpingjia_detail_et_comment, "修得很好");
		tap(rate, R.id.userpingjia_detail_btn_sure);
		waitForToast("恭喜   评价成功");
		assertTrue(rate.isFinishing());
		assertEquals("已完成", status(id));
		// follow(rate) returns the list reopened after rating, which now holds only the other
		// order.
		assertEquals(1, loadedList(follow(rate), R.id.user_daipingjia_tv_lv_list).getCount());
	}
}
