/*
 * Seeds two orders awaiting payment, one towed and one for oil, and checks the shop's list rows
 * and the details of each. The towed order's detail shows its distance and two price lines; the
 * oil order's detail hides the distance.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** B7: the shop's orders awaiting payment, listed and in detail. */
public class BusinessDaiFuKuanDetailTest extends ShopTest {
	private static final String DETAIL = "businessdaifukuan_detail_tv_";

	@Test
	public void listAndDetailShowServicePriceLinesAndTheDistanceOfATow() throws Exception {
		String tow = order("浙E77777", "待付款");
		String oil = order("浙E88888", "待付款", OIL);
		Activity list = bar(R.id.business_rb_bar4);
		String row = "business_daifukuan_tv_";
		// The order made later is listed first, so the oil order is row 0 and the towed one row 1.
		assertEquals(oil + " 保养 580.0", texts(row(list, R.id.business_daifukuanrder_lv_list, 0), row, "orderid service price"));
		assertEquals(tow + " 拖车处理 880.0", texts(row(list, R.id.business_daifukuanrder_lv_list, 1), row, "orderid service price"));

		Activity detail = detail(R.id.business_rb_bar4, R.id.business_daifukuanrder_lv_list, 1, DETAIL + "cheming");
		assertEquals(tow + " " + OWNER + " 浙江省湖州市长兴县人民路1号 浙E77777 保养 刹车异响 下午到店 奥迪--A4L--2.0T 舒适型 拖车处理 5234.0",
				texts(detail, DETAIL, "orderid username phone userlocal chepai orderfenlei carstatus remark cheming service distance"));
		// 580.0 + 300.0 = 880.0, the price the list row shows for the towed order.
		assertEquals("纯保养 更换机油机滤 好 580.0; 纯修理 拖车处理 好 300.0", lines(detail, R.id.businessdaifukuan_detail_tv_list));

		detail = detail(R.id.business_rb_bar4, R.id.business_daifukuanrder_lv_list, 0, DETAIL + "cheming");
		// The oil order has no tow, so its distance view is GONE.
		assertEquals(View.GONE, detail.findViewById(R.id.businessdaifukuan_detail_tv_distance).getVisibility());
	}
}
