/*
 * Places a maintenance order from PlaceOrderActivity and drives the wait screen that follows to
 * each of its endings. place fills the fields the other methods share: the placer, the intent that
 * started the wait, the wait screen and its order id. finish advances fake time, waits for the
 * wait to end, and passes its result code and intent back to the placer itself. Acceptance ends
 * with 7, refusal or timeout with 9, and the owner's confirmed cancel with 5.
 */
package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.obtara.parser.DeleteOrderParser;
import com.obtara.share.Constant;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** O2: waiting for a shop after placing an order; PlaceOrderActivity gets the outcome. */
public class WaitSureOrderTest extends AppTest {
	private PlaceOrderActivity placer;
	private Intent request;
	private WaitSureOrderActivity wait;
	private String orderid;

	private void place() throws Exception {
		PlaceOrderTest.saveOwner();
		placer = start(PlaceOrderActivity.class);
		PlaceOrderTest.order(placer, R.id.placeorder_rb_maintain, "浙E12345", "保养到期", "");
		waitUntil(() -> nextScreen(placer) != null);
		// peek leaves the intent queued, so follow can still open the wait screen from it, while
		// request keeps it for the later receiveResult.
		request = Shadows.shadowOf(placer).peekNextStartedActivity();
		wait = (WaitSureOrderActivity) follow(placer);
		orderid = wait.getIntent().getStringExtra("orderid");
	}

	/** Lets the wait run until it ends, hands its result to the order screen; returns the result code. */
	private int finish(long seconds) throws Exception {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		waitUntil(() -> wait.isFinishing());
		int code = Shadows.shadowOf(wait).getResultCode();
		Shadows.shadowOf(placer).receiveResult(request, code, Shadows.shadowOf(wait).getResultIntent());
		return code;
	}

	@Test
	public void shopAcceptingEndsTheWait() throws Exception {
		place();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// After three seconds the countdown shows 57, so it starts at 60 and drops once a second.
		assertEquals("57", joined(wait, R.id.waitsureorder_tv_daojishi));
		accept(orderid);
		assertEquals(7, finish(5));
		assertEquals(Constant.successsureorder, toast());
		assertTrue(placer.isFinishing());
		assertEquals("待报价", status(orderid));
	}

	@Test
	public void shopRefusingOrTimeOutEndsTheWait() throws Exception {
		place();
		post("deleteorder", new DeleteOrderParser(), "orderid", orderid);
		assertEquals(9, finish(6));
		assertEquals(Constant.failsureorder, toast());
		place();
		// 61 seconds passes the 60-second countdown, so the timeout ends the wait without the shop
		// acting.
		assertEquals(9, finish(61));
		waitUntil(() -> ShadowToast.showedCustomToast("商家60秒内未接单    订单自动自动取消 请重新点击下单 ", R.id.toast_tv_word));
		assertEquals("已取消", status(orderid));
	}

	@Test
	public void ownerCancelsAfterTheQuestion() throws Exception {
		// Ways 0 and 1 tap the two cancel buttons and way 2 presses back. Each one only asks
		// first, and the wait keeps running until the positive answer.
		for (int way = 0; way < 3; way++) {
			place();
			if (way == 2) {
				back(wait);
			} else {
				tap(wait, way == 0 ? R.id.waitsureorder_btn_cancel : R.id.waitsureorder_ib_cancel);
			}
			assertFalse(wait.isFinishing());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// finish(0) advances no time, so the confirmed cancel alone ends the wait.
			assertEquals(5, finish(0));
			assertEquals(Constant.successshoudongquxiao, toast());
			assertEquals("已取消", status(orderid));
		}
	}
}
