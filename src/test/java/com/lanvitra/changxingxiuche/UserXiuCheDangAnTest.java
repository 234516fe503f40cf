/*
 * Builds three orders, opens the repair archive from the second entry of My's menu, and checks its
 * totals. It then visits and leaves each of the archive's two pages, and finally backs out to My.
 */
package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

/** C6: the repair archive from My's menu: totals of the completed orders, its two pages, back. */
public class UserXiuCheDangAnTest extends AppTest {
	@Test
	public void totalsAndPages() throws Exception {
		order("维修", 4, false);
		order("保养", 5, false);
		order("维修", 3, false);
		PlaceOrderTest.saveOwner();
		MyActivity my = start(MyActivity.class);
		ListView menu = my.findViewById(R.id.my_lv_listview);
		// performItemClick needs a row view, so item 1 is built from the menu's own adapter.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		UserXiuCheDangAnActivity archive = (UserXiuCheDangAnActivity) follow(my);
		waitUntil(() -> !joined(archive, R.id.xiuchedangan_tv_money).isEmpty());
		// Only two of the three orders are counted: 580.0 for maintenance plus 1160.0 for repair
		// gives the 1740.0 total over 2 orders.
		assertEquals("1740.0 2 580.0 1 1160.0 1", joined(archive, R.id.xiuchedangan_tv_money, R.id.xiuchedangan_tv_ordernumber,
				R.id.xiuchedangan_tv_baoyangmoney, R.id.xiuchedangan_tv_baoyangnumber, R.id.xiuchedangan_tv_xiulimoney,
				R.id.xiuchedangan_tv_xiulinumber));
		String pages = "";
		for (int row : new int[] {R.id.xiuchedangan_lyt_baoyang, R.id.xiuchedangan_lyt_xiuli}) {
			tap(archive, row);
			pages += nextScreen(archive) + " ";
			Activity page = follow(archive);
			back(page);
			// Back finishes each page, while the archive underneath stays open until its own back
			// press, which returns to My.
			assertTrue(page.isFinishing());
		}
		assertEquals("UserBaoYangDangAnActivity UserXiuLiDangAnActivity ", pages);
		assertFalse(archive.isFinishing());
		back(archive);
		assertEquals("MyActivity", nextScreen(archive));
	}
}
