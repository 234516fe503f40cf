package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.BusinessAllTest.bar;
import static com.lanvitra.changxingxiuche.BusinessAllTest.open;
import static com.lanvitra.changxingxiuche.BusinessAllTest.row;
import static com.lanvitra.changxingxiuche.BusinessAllTest.texts;
import static com.lanvitra.changxingxiuche.BusinessAllTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;

/** B8: the shop agrees to or refuses the owners' cancellation requests, from the list's buttons and from the detail. */
public class BusinessDaiQuXiaoDetailTest extends AppTest {
	private static final int LIST = R.id.business_daiquxiaoorder_lv_list;

	private static void status(String orderid, String status) {
		String order = Orders.reply("useryiwanchengdetail", "orderid", orderid);
		assertTrue(order, order.contains("\"orderstatus\":\"" + status + "\""));
	}

	@Test
	public void listButtonsAgreeAndRefuse() throws Exception {
		String agreed = Orders.order("浙E12121", "待取消");
		String refused = Orders.order("浙E13131", "待取消");
		Activity list = bar(R.id.business_rb_bar2);
		View row = row(list, LIST, 1);
		assertEquals(agreed + " 浙E12121 不修了", texts(row, R.id.business_daiquxiao_tv_orderid, R.id.business_daiquxiao_tv_chepai,
				R.id.business_daiquxiao_tv_cancel));
		row.findViewById(R.id.business_daiquxiao_tv_kequxiao).performClick();
		yes("确定允许该订单取消吗？");
		waitForToast("成功取消成功");
		status(agreed, "已取消");

		list = follow(list);
		row = row(list, LIST, 0);
		assertEquals(refused, texts(row, R.id.business_daiquxiao_tv_orderid));
		row.findViewById(R.id.business_daiquxiao_tv_buquxiao).performClick();
		yes("确定拒绝该订单吗？");
		waitForToast("成功拒绝订单取消");
		status(refused, "待报价");
		follow(list);
		waitForToast("亲~ 您没有任何待取消的订单哦");
	}

	@Test
	public void detailShowsTheRequestCallsGoesBackAgreesAndRefuses() throws Exception {
		String agreed = Orders.order("浙E14141", "待取消");
		String refused = Orders.order("浙E15151", "待取消");
		final Activity detail = open(bar(R.id.business_rb_bar2), LIST, 1);
		waitUntil(() -> texts(detail, R.id.business_daiquxiao_tv_username).length() > 0);
		assertEquals(agreed + " 张三 13900000001 不修了 浙E14141", texts(detail, R.id.business_daiquxiao_tv_orderid,
				R.id.business_daiquxiao_tv_username, R.id.business_daiquxiao_tv_phone, R.id.business_daiquxiao_tv_cancel,
				R.id.business_daiquxiao_tv_chepai));
		tap(detail, R.id.business_daiquxiao_tv_dianhuaanniu);
		Intent call = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:13900000001", call.getAction() + " " + call.getData());
		tap(detail, R.id.business_daiquxiao_ib_cancel);
		assertEquals("BusinessDaiQuXiaoActivity", nextScreen(detail));

		final Activity agree = open(follow(detail), LIST, 1);
		waitUntil(() -> texts(agree, R.id.business_daiquxiao_tv_username).length() > 0);
		tap(agree, R.id.business_daiquxiao_tv_kequxiao);
		yes();
		waitUntil(() -> "BusinessDaiQuXiaoActivity".equals(nextScreen(agree)));
		status(agreed, "已取消");

		final Activity refuse = open(follow(agree), LIST, 0);
		waitUntil(() -> texts(refuse, R.id.business_daiquxiao_tv_username).length() > 0);
		tap(refuse, R.id.business_daiquxiao_tv_buquxiao);
		yes();
		waitUntil(() -> "BusinessDaiQuXiaoActivity".equals(nextScreen(refuse)));
		status(refused, "待报价");
	}
}
