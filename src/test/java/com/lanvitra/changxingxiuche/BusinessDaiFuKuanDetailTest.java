package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.BusinessAllTest.bar;
import static com.lanvitra.changxingxiuche.BusinessAllTest.lines;
import static com.lanvitra.changxingxiuche.BusinessAllTest.open;
import static com.lanvitra.changxingxiuche.BusinessAllTest.row;
import static com.lanvitra.changxingxiuche.BusinessAllTest.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** B7: the shop's orders awaiting payment, listed and in detail. */
public class BusinessDaiFuKuanDetailTest extends AppTest {
	private static final int LIST = R.id.business_daifukuanrder_lv_list;

	private static Activity detail(int position) throws Exception {
		final Activity detail = open(bar(R.id.business_rb_bar4), LIST, position);
		waitUntil(() -> texts(detail, R.id.businessdaifukuan_detail_tv_cheming).length() > 0);
		return detail;
	}

	@Test
	public void listAndDetailShowServicePriceLinesAndTheDistanceOfATow() throws Exception {
		String tow = Orders.order("浙E77777", "待付款");
		String oil = Orders.order("浙E88888", "待付款", Orders.OIL);
		Activity list = bar(R.id.business_rb_bar4);
		int[] row = {R.id.business_daifukuan_tv_orderid, R.id.business_daifukuan_tv_service, R.id.business_daifukuan_tv_price};
		assertEquals(oil + " 保养 580.0", texts(row(list, LIST, 0), row));
		assertEquals(tow + " 拖车处理 880.0", texts(row(list, LIST, 1), row));

		Activity detail = detail(1);
		assertEquals(tow + " 张三 13900000001 浙江省湖州市长兴县人民路1号 浙E77777 保养 刹车异响 下午到店 奥迪--A4L--2.0T 舒适型 拖车处理 5234.0",
				texts(detail, R.id.businessdaifukuan_detail_tv_orderid, R.id.businessdaifukuan_detail_tv_username,
						R.id.businessdaifukuan_detail_tv_phone, R.id.businessdaifukuan_detail_tv_userlocal, R.id.businessdaifukuan_detail_tv_chepai,
						R.id.businessdaifukuan_detail_tv_orderfenlei, R.id.businessdaifukuan_detail_tv_carstatus,
						R.id.businessdaifukuan_detail_tv_remark, R.id.businessdaifukuan_detail_tv_cheming,
						R.id.businessdaifukuan_detail_tv_service, R.id.businessdaifukuan_detail_tv_distance));
		assertEquals("纯保养 更换机油机滤 好 580.0; 纯修理 拖车处理 好 300.0", lines(detail, R.id.businessdaifukuan_detail_tv_list));

		detail = detail(0);
		assertEquals("保养", texts(detail, R.id.businessdaifukuan_detail_tv_service));
		assertEquals(View.GONE, detail.findViewById(R.id.businessdaifukuan_detail_tv_distance).getVisibility());
		assertEquals("纯保养 更换机油机滤 好 580.0", lines(detail, R.id.businessdaifukuan_detail_tv_list));
	}
}
