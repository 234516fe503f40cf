/*
 * Creates three orders through the Orders helpers, opens the owner's full order list from My, and
 * for each row taps into its detail and back again. Each row's type and status must reappear in
 * the detail header together with the fixed address, phone and plate. The expected array pins down
 * what the detail shows for service, distance and the first price line.
 */
package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.Orders.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** C1: all the owner's orders from My's order bar, and each order's detail. */
public class UserAllOrderTest extends AppTest {
	@Test
	public void listsEveryOrderAndOpensItsDetail() throws Exception {
		order("维修", 1, false);
		order("维修", 3, false);
		order("保养", 5, false);
		UserAllOrderActivity all = (UserAllOrderActivity) fromMy(R.id.my_lyt_order);
		// newest first: the row's type and status; the detail's service (row shown), distance (row shown), first price line
		String[] expected = {"保养 已完成 保养 true  false 更换机油机滤 好 580.0", "维修 待付款 拖车处理 true 5234.0 true 拖车处理 好 300.0",
				"维修 待接单  false  false "};
		// The list is looked up afresh on every pass, because leaving the detail yields a new list
		// activity, which is assigned at the bottom of the loop.
		for (int i = 0; i < 3; i++) {
			ListView list = loadedList(all, R.id.user_allorder_lv_list);
			assertEquals(3, list.getCount());
			String row = joined(list.getChildAt(i), R.id.user_allorder_tv_orderfenlei, R.id.user_allorder_tv_orderstatus);
			tapItem(list, i);
			UserAllOrderDetailActivity detail = (UserAllOrderDetailActivity) follow(all);
			waitUntil(() -> !joined(detail, R.id.useryiwancheng_detail_tv_orderstatus).isEmpty());
			assertEquals(row + " 北京市朝阳区建国路88号 13800000001 浙E12345", joined(detail, R.id.useryiwancheng_detail_tv_orderfenlei,
					R.id.useryiwancheng_detail_tv_orderstatus, R.id.useryiwancheng_detail_tv_businesslocal,
					R.id.useryiwancheng_detail_tv_phone, R.id.useryiwancheng_detail_tv_chepai));
			ListView lines = detail.findViewById(R.id.useryiwancheng_detail_lv_list);
			// An order with no price lines has no adapter set. Its expected string then ends with
			// an empty price part, as the third entry shows.
			View line = lines.getAdapter() == null ? null : lines.getAdapter().getView(0, null, lines);
			// In the expected strings an empty distance followed by false means the distance
			// layout is hidden for that order.
			assertEquals(expected[i], row + " " + joined(detail, R.id.useryiwancheng_detail_tv_service) + " "
					+ shown(detail, R.id.useryiwancheng_detail_lyt_service) + " " + joined(detail, R.id.useryiwancheng_detail_tv_distance) + " "
					+ shown(detail, R.id.useryiwancheng_detail_lyt_distance) + " "
					+ (line == null ? "" : joined(line, R.id.pricedetail_name, R.id.pricedetail_zhiliang, R.id.pricedetail_price)));
			tap(detail, R.id.useryiwancheng_detail_ib_cancel);
			all = (UserAllOrderActivity) follow(detail);
		}
	}
}
