/*
 * Checks the shop's list of paid orders (bar 5) and its detail screen. Two orders are prepared
 * through ShopTest.order: one stopped at 待评价 and quoted with towing, one at 已完成 quoted with the
 * oil change only. The test reads list rows and detail views by their id names through texts() and
 * lines().
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** B9: the shop's paid orders (awaiting rating and completed), listed and in detail. */
public class BusinessYiWanChengDetailTest extends ShopTest {
	/**
	 * Prefix shared by the detail screen's view ids; texts() appends each name to it.
	 */
	private static final String DETAIL = "businessyiwancheng_detail_";

	@Test
	public void listAndDetailShowStatusTimeCarDistanceAndPriceLines() throws Exception {
		// Quoted with the default TOW lines, so its total is 580 + 300 = 880.0 and its service is
		// 拖车处理.
		String tow = order("浙E99999", "待评价");
		String oil = order("浙E10000", "已完成", OIL);
		Activity list = bar(R.id.business_rb_bar5);
		String row = "business_yiwancheng_tv_";
		// The order placed last is expected at row 0, so the oil order comes before the tow order.
		assertEquals(oil + " 保养 580.0", texts(row(list, R.id.business_yiwanchengorder_lv_list, 0), row, "orderid service price"));
		assertEquals(tow + " 拖车处理 880.0", texts(row(list, R.id.business_yiwanchengorder_lv_list, 1), row, "orderid service price"));

		Activity detail = detail(R.id.business_rb_bar5, R.id.business_yiwanchengorder_lv_list, 1, DETAIL + "tv_orderstatus");
		// The distance 5234.0 is the one ShopTest.order sends when it accepts the order; the rest
		// comes from the fields it places.
		assertEquals(tow + " 待评价 " + OWNER + " 浙江省湖州市长兴县人民路1号 浙E99999 保养 刹车异响 下午到店 奥迪--A4L--2.0T 舒适型 拖车处理 5234.0",
				texts(detail, DETAIL + "tv_", "orderid orderstatus username phone userlocal chepai orderfenlei carstatus remark cheming service distance"));
		// The order time is only checked for its yyyy-MM-dd HH:mm shape, since it depends on when
		// the test runs.
		assertTrue(texts(detail, DETAIL, "tv_ordertime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("纯保养 更换机油机滤 好 580.0; 纯修理 拖车处理 好 300.0", lines(detail, R.id.businessyiwancheng_detail_lv_list));

		detail = detail(R.id.business_rb_bar5, R.id.business_yiwanchengorder_lv_list, 0, DETAIL + "tv_orderstatus");
		assertEquals("已完成 保养", texts(detail, DETAIL, "tv_orderstatus tv_service"));
		// With only the oil line quoted, the separator and the extra layout are expected to be
		// hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.businessyiwancheng_detail_tv_fengexian).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.businessyiwancheng_detail_lyt_buju).getVisibility());
		assertEquals("纯保养 更换机油机滤 好 580.0", lines(detail, R.id.businessyiwancheng_detail_lv_list));
	}
}
