package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** C1: all the owner's orders from My's order bar, and each order's detail. */
public class UserAllOrderTest extends AppTest {
	@Test
	public void listsEveryOrderAndOpensItsDetail() throws Exception {
		Orders.order("维修", 1, false);
		Orders.order("维修", 3, false);
		Orders.order("保养", 5, false);
		PlaceOrderTest.saveOwner();
		MyActivity my = start(MyActivity.class);
		tap(my, R.id.my_lyt_order);
		UserAllOrderActivity all = (UserAllOrderActivity) follow(my);
		// newest first: type, status; then the detail's service (row shown), distance (row shown), price lines
		String[] expected = {"保养 已完成 保养 true  false 更换机油机滤  580.0", "维修 待付款 拖车处理 true 5234.0 true 拖车处理 好 300.0",
				"维修 待接单  false  false "};
		for (int i = 0; i < 3; i++) {
			ListView list = Orders.rows(all, R.id.user_allorder_lv_list);
			assertEquals(3, list.getCount());
			View row = list.getChildAt(i);
			String shown = Orders.text(row, R.id.user_allorder_tv_orderfenlei) + " " + Orders.text(row, R.id.user_allorder_tv_orderstatus);
			Orders.tapRow(list, i);
			UserAllOrderDetailActivity detail = (UserAllOrderDetailActivity) follow(all);
			waitUntil(() -> !Orders.text(detail, R.id.useryiwancheng_detail_tv_orderstatus).isEmpty());
			assertEquals(shown, Orders.text(detail, R.id.useryiwancheng_detail_tv_orderfenlei) + " "
					+ Orders.text(detail, R.id.useryiwancheng_detail_tv_orderstatus));
			assertEquals("北京市朝阳区建国路88号 13800000001 浙E12345", Orders.text(detail, R.id.useryiwancheng_detail_tv_businesslocal) + " "
					+ Orders.text(detail, R.id.useryiwancheng_detail_tv_phone) + " " + Orders.text(detail, R.id.useryiwancheng_detail_tv_chepai));
			ListView lines = detail.findViewById(R.id.useryiwancheng_detail_lv_list);
			View line = lines.getAdapter() == null ? null : lines.getAdapter().getView(0, null, lines);
			assertEquals(expected[i], shown + " " + Orders.text(detail, R.id.useryiwancheng_detail_tv_service) + " "
					+ Orders.shown(detail, R.id.useryiwancheng_detail_lyt_service) + " " + Orders.text(detail, R.id.useryiwancheng_detail_tv_distance) + " "
					+ Orders.shown(detail, R.id.useryiwancheng_detail_lyt_distance) + " " + (line == null ? "" : Orders.text(line, R.id.pricedetail_name)
					+ " " + Orders.text(line, R.id.pricedetail_zhiliang) + " " + Orders.text(line, R.id.pricedetail_price)));
			tap(detail, R.id.useryiwancheng_detail_ib_cancel);
			all = (UserAllOrderActivity) follow(detail);
		}
	}
}
