/*
 * Follows one order awaiting a quote from the list on My's first bar into its detail, then
 * exercises the detail's three actions. The call button must start a call intent to the shop's
 * number, and navigation picks the third choice and checks the route link it builds. Cancelling
 * runs the reason form through its empty, too-long and accepted cases. The order's pending cancel
 * record is then read back.
 */
package com.lanvitra.changxingxiuche;

import static com.lanvitra.changxingxiuche.Orders.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** C2: an order awaiting its quote, from My's first order bar: detail, call, navigate, cancel. */
public class UserDaiBaoJiaTest extends AppTest {
	@Test
	public void detailCallNavigateAndCancel() throws Exception {
		String id = order("维修", 2, false);
		UserDaiBaoJiaActivity list = (UserDaiBaoJiaActivity) fromMy(R.id.my_rb_bar1);
		ListView rows = loadedList(list, R.id.user_baojiaorder_lv_list);
		assertEquals(1, rows.getCount());
		assertEquals("维修 " + id, joined(rows.getChildAt(0), R.id.user_baojia_tv_orderfenlei, R.id.user_baojia_tv_orderid));
		tapItem(rows, 0);
		UserDaiBaoJiaDetailActivity detail = (UserDaiBaoJiaDetailActivity) follow(list);
		// The detail fills its fields from a server reply, so the test waits for the phone text
		// instead of reading the fields at once.
		waitUntil(() -> !joined(detail, R.id.user_daibaojiadetail_tv_phone).isEmpty());
		assertEquals("北京市朝阳区建国路88号 浙E12345 维修 异响", joined(detail, R.id.user_daibaojiadetail_tv_businesslocal,
				R.id.user_daibaojiadetail_tv_chepai, R.id.user_daibaojiadetail_tv_orderfenlei, R.id.user_daibaojiadetail_tv_carstatus));
		tap(detail, R.id.user_daibaojiadetail_tv_dianhuananniu);
		Intent call = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:13800000001", call.getAction() + " " + call.getData());
		tap(detail, R.id.user_daibaojiadetail_btn_daohang);
		// Draining the looper lets the navigation choice dialog show before its third item is
		// clicked.
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("qqmap://map/routeplan?type=drive&from=起点&fromcoord=31.027,119.91&to=终点&tocoord=39.9087,116.4605",
				Shadows.shadowOf(detail).getNextStartedActivity().getData().toString());
		tap(detail, R.id.user_daibaojiadetail_btn_quxiao);
		UserCancelOrderActivity cancel = (UserCancelOrderActivity) follow(detail);
		tap(cancel, R.id.usercancelorder_btn_sure);
		// The empty and too-long reasons are refused before any reply is awaited, which is why the
		// toast is read straight away here but waited for after a valid reason.
		assertEquals("取消原因不能为空哦  亲", toast());
		type(cancel, R.id.usercancelorder_et_reason, PlaceOrderTest.LONG);
		tap(cancel, R.id.usercancelorder_btn_sure);
		assertEquals("输入长度不能超过80哦  亲", toast());
		type(cancel, R.id.usercancelorder_et_reason, "不想修了");
		tap(cancel, R.id.usercancelorder_btn_sure);
		waitForToast("成功取消成功");
		// The cancel screen returns 15 when opened from this detail and 14 when opened from the
		// payment list, so the result code depends on where it came from.
		assertEquals(15, Shadows.shadowOf(cancel).getResultCode());
		assertEquals("owner shop:不想修了", pendingCancel(id));
	}
}
