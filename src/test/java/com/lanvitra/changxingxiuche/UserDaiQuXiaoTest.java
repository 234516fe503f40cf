package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** C5: orders pending cancellation, from My's third order bar: taken back from the list and from the detail. */
public class UserDaiQuXiaoTest extends AppTest {
	private static void yes() throws Exception {
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("订单恢复成功");
	}

	@Test
	public void takeBackFromTheListAndFromTheDetail() throws Exception {
		String quote = Orders.order("维修", 2, true);
		String pay = Orders.order("保养", 3, true);
		PlaceOrderTest.saveOwner();
		MyActivity my = start(MyActivity.class);
		tap(my, R.id.my_rb_bar3);
		UserDaiQuXiaoActivity list = (UserDaiQuXiaoActivity) follow(my);
		ListView rows = Orders.rows(list, R.id.user_daiquxiao_lv_list);
		assertEquals(2, rows.getCount());
		assertEquals("维修 " + quote, Orders.text(rows.getChildAt(1), R.id.user_daiquxiao_tv_orderfenlei) + " "
				+ Orders.text(rows.getChildAt(1), R.id.user_daiquxiao_tv_orderid));
		rows.getChildAt(1).findViewById(R.id.user_daiquxiao_btn_huifu).performClick();
		yes();
		assertEquals("待报价", Orders.status(quote));
		list = (UserDaiQuXiaoActivity) follow(list);
		rows = Orders.rows(list, R.id.user_daiquxiao_lv_list);
		assertEquals(1, rows.getCount());
		Orders.tapRow(rows, 0);
		UserDaiQuXiaoDetailActivity detail = (UserDaiQuXiaoDetailActivity) follow(list);
		tap(detail, R.id.userdaiquxiaodetail_btn_huifu);
		yes();
		assertEquals("待付款", Orders.status(pay));
		follow(detail);
		waitForToast("亲~ 您没有任何待取消的订单哦");
	}
}
