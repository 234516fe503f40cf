package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.BusinessAllTest.bar;
import static com.lanvitra.changxingxiuche.BusinessAllTest.lines;
import static com.lanvitra.changxingxiuche.BusinessAllTest.open;
import static com.lanvitra.changxingxiuche.BusinessAllTest.row;
import static com.lanvitra.changxingxiuche.BusinessAllTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** B9: the shop's paid orders (awaiting rating and completed), listed and in detail. */
public class BusinessYiWanChengDetailTest extends AppTest {
	private static final int LIST = R.id.business_yiwanchengorder_lv_list;

	private static Activity detail(int position) throws Exception {
		final Activity detail = open(bar(R.id.business_rb_bar5), LIST, position);
		waitUntil(() -> texts(detail, R.id.businessyiwancheng_detail_tv_orderstatus).length() > 0);
		return detail;
	}

	@Test
	public void listAndDetailShowStatusTimeCarDistanceAndPriceLines() throws Exception {
		String tow = Orders.order("浙E99999", "待评价");
		String oil = Orders.order("浙E10000", "已完成", Orders.OIL);
		Activity list = bar(R.id.business_rb_bar5);
		int[] row = {R.id.business_yiwancheng_tv_orderid, R.id.business_yiwancheng_tv_service, R.id.business_yiwancheng_tv_price};
		assertEquals(oil + " 保养 580.0", texts(row(list, LIST, 0), row));
		assertEquals(tow + " 拖车处理 880.0", texts(row(list, LIST, 1), row));

		Activity detail = detail(1);
		assertEquals(tow + " 待评价 张三 13900000001 浙江省湖州市长兴县人民路1号 浙E99999 保养 刹车异响 下午到店 奥迪--A4L--2.0T 舒适型 拖车处理 5234.0",
				texts(detail, R.id.businessyiwancheng_detail_tv_orderid, R.id.businessyiwancheng_detail_tv_orderstatus,
						R.id.businessyiwancheng_detail_tv_username, R.id.businessyiwancheng_detail_tv_phone,
						R.id.businessyiwancheng_detail_tv_userlocal, R.id.businessyiwancheng_detail_tv_chepai,
						R.id.businessyiwancheng_detail_tv_orderfenlei, R.id.businessyiwancheng_detail_tv_carstatus,
						R.id.businessyiwancheng_detail_tv_remark, R.id.businessyiwancheng_detail_tv_cheming,
						R.id.businessyiwancheng_detail_tv_service, R.id.businessyiwancheng_detail_tv_distance));
		assertTrue(texts(detail, R.id.businessyiwancheng_detail_tv_ordertime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("纯保养 更换机油机滤 好 580.0; 纯修理 拖车处理 好 300.0", lines(detail, R.id.businessyiwancheng_detail_lv_list));

		detail = detail(0);
		assertEquals("已完成 保养", texts(detail, R.id.businessyiwancheng_detail_tv_orderstatus, R.id.businessyiwancheng_detail_tv_service));
		for (int hidden : new int[] {R.id.businessyiwancheng_detail_tv_fengexian, R.id.businessyiwancheng_detail_lyt_buju}) {
			assertEquals(View.GONE, detail.findViewById(hidden).getVisibility());
		}
		assertEquals("纯保养 更换机油机滤 好 580.0", lines(detail, R.id.businessyiwancheng_detail_lv_list));
	}
}
