/*
 * Checks the shop's answers to owners' cancellation requests, from the list's row buttons and from
 * the detail. After each answer the order's status is read from the server: agreeing cancels the
 * order, and refusing returns it to 待报价. The list screen started after each answer is followed
 * into the next step, and once both requests are answered it reports that none is left.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** B8: the shop agrees to or refuses the owners' cancellation requests, from the list's buttons and from the detail. */
public class BusinessDaiQuXiaoDetailTest extends ShopTest {
	private static final int LIST = R.id.business_daiquxiaoorder_lv_list;

	/**
	 * Matches the quoted status field in the server's reply, so another field that merely contains
	 * the word does not pass.
	 */
	private static void status(String orderid, String status) {
		String order = reply("useryiwanchengdetail", "orderid", orderid);
		assertTrue(order, order.contains("\"orderstatus\":\"" + status + "\""));
	}

	/** The detail a list row opens, once it shows the request. */
	private static Activity detail(Activity list, int position) throws Exception {
		final Activity detail = open(list, LIST, position);
		// Only returned once the username shows, as the detail fills in after the server replies.
		waitUntil(() -> texts(detail, "business_daiquxiao_tv_", "username").length() > 0);
		return detail;
	}

	@Test
	public void listButtonsAgreeAndRefuse() throws Exception {
		String agreed = order("浙E12121", "待取消");
		String refused = order("浙E13131", "待取消");
		Activity list = bar(R.id.business_rb_bar2);
		// The later order is row 0, so the order to agree to is row 1.
		View row = row(list, LIST, 1);
		assertEquals(agreed + " 浙E12121 不修了", texts(row, "business_daiquxiao_tv_", "orderid chepai cancel"));
		row.findViewById(R.id.business_daiquxiao_tv_kequxiao).performClick();
		yes("确定允许该订单取消吗？");
		waitForToast("成功取消成功");
		status(agreed, "已取消");

		list = follow(list);
		row = row(list, LIST, 0);
		assertEquals(refused, texts(row, "business_daiquxiao_tv_", "orderid"));
		row.findViewById(R.id.business_daiquxiao_tv_buquxiao).performClick();
		yes("确定拒绝该订单吗？");
		waitForToast("成功拒绝订单取消");
		// A refused cancellation returns the order to 待报价.
		status(refused, "待报价");
		follow(list);
		// Both requests are answered, so the rebuilt list has nothing to show.
		waitForToast("亲~ 您没有任何待取消的订单哦");
	}

	@Test
	public void detailShowsTheRequestCallsGoesBackAgreesAndRefuses() throws Exception {
		String agreed = order("浙E14141", "待取消");
		String refused = order("浙E15151", "待取消");
		Activity detail = detail(bar(R.id.business_rb_bar2), 1);
		assertEquals(agreed + " " + OWNER + " 不修了 浙E14141", texts(detail, "business_daiquxiao_tv_", "orderid username phone cancel chepai"));
		assertEquals(CALL, call(detail, R.id.business_daiquxiao_tv_dianhuaanniu));
		// The detail's back button must start the list again.
		tap(detail, R.id.business_daiquxiao_ib_cancel);
		assertEquals("BusinessDaiQuXiaoActivity", nextScreen(detail));

		final Activity agree = detail(follow(detail), 1);
		tap(agree, R.id.business_daiquxiao_tv_kequxiao);
		yes();
		waitForScreen(agree, "BusinessDaiQuXiaoActivity");
		status(agreed, "已取消");

		// The list after the agreement holds only the other request, at row 0.
		final Activity refuse = detail(follow(agree), 0);
		tap(refuse, R.id.business_daiquxiao_tv_buquxiao);
		yes();
		waitForScreen(refuse, "BusinessDaiQuXiaoActivity");
		status(refused, "待报价");
	}
}
