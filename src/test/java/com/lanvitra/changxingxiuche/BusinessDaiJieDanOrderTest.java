/*
 * Checks how the shop accepts and refuses new orders, from the buttons on the list's rows and from
 * the detail. Owners' waiting screens are started before the shop acts, so they are polling when
 * the decision is made; told then advances their timer and reads the result each finishes with.
 * Other tests make the refusal's reply undecryptable by redirecting the app, call the route search
 * callback directly with no route, and let the owner cancel first so both decisions fail while the
 * buttons keep answering.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** B5: the shop accepts or refuses new orders, from the list's row buttons and from the detail, while their owners wait. */
public class BusinessDaiJieDanOrderTest extends ShopTest {
	private static final int LIST = R.id.business_daijiedanorder_lv_list;

	/** The owner's screen waiting for a shop to take the order. */
	private static Activity waiting(String orderid) {
		return start(WaitSureOrderActivity.class, new Intent().putExtra("orderid", orderid));
	}

	/** The waiting owner's next poll ends the wait with the result given (7 accepted, 9 refused). */
	private static void told(Activity wait, int result) throws Exception {
		// Advancing the main looper by five seconds fires the waiting screen's delayed poll; its
		// reply comes back on another thread, hence the wait until it is finishing.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		waitUntil(wait::isFinishing);
		assertEquals(result, Shadows.shadowOf(wait).getResultCode());
	}

	@Test
	public void rowButtonsAcceptWithTheRouteDistanceAndRefuse() throws Exception {
		String first = order("浙E11111", "待接单");
		String second = order("浙E22222", "待接单");
		Activity waitFirst = waiting(first), waitSecond = waiting(second);
		Activity list = bar(R.id.business_rb_bar1);
		// The later order is row 0, so the first order made is row 1.
		View row = row(list, LIST, 1);
		assertEquals(first + " 保养 刹车异响 下午到店", texts(row, "business_daijiedan_", "tv_orderid tv_orderfenlei tv_carstatus remark"));
		row.findViewById(R.id.business_daijiedan_btn_jiedan).performClick();
		yes("确定接收订单吗？");
		waitForToast("恭喜   成功接单");
		told(waitFirst, 7);
		String detail = reply("useryiwanchengdetail", "orderid", first);
		// Once accepted, the order awaits a quote and carries the route distance: seven digits
		// starting with 1, then ".0".
		assertTrue(detail, detail.matches(".*\"orderstatus\":\"待报价\".*\"distance\":\"1\\d{6}\\.0\".*"));

		// Accepting started the list again, which is rebuilt here.
		list = follow(list);
		row = row(list, LIST, 0);
		assertEquals(second, texts(row, "business_daijiedan_", "tv_orderid"));
		row.findViewById(R.id.business_daijiedan_btn_bujiedan).performClick();
		yes("确定拒绝该订单吗？");
		waitForToast("亲~ 订单拒绝成功");
		told(waitSecond, 9);
		follow(list);
		waitForToast("亲~ 您没有任何可接的订单哦");
	}

	@Test
	public void aRefusalWhoseMarkCannotBeDecryptedShowsTheNoNetworkMessageAndTheButtonsStillAnswer() throws Exception {
		String orderid = order("浙E66666", "待接单");
		Activity list = bar(R.id.business_rb_bar1);
		View row = row(list, LIST, 0);
		Activity detail = open(bar(R.id.business_rb_bar1), LIST, 0);
		// Redirected only after the list and detail have loaded, so only the refusals get the
		// reply with the foreign mark.
		otherServer("{\"userinfo\":{\"mark\":\"" + foreignMark() + "\"}}");
		row.findViewById(R.id.business_daijiedan_btn_bujiedan).performClick();
		yes("确定拒绝该订单吗？");
		waitForToast("好像没有网络哦亲~");
		// Cleared so the next wait needs a new toast, not the one with the same text already
		// shown.
		ShadowToast.reset();
		tap(detail, R.id.businessdaijiedan_detail_btn_bujiedan);
		yes("确定拒绝该订单吗？");
		waitForToast("好像没有网络哦亲~");
		// Back on the replacement, the same detail button now refuses the order.
		backToServer();
		tap(detail, R.id.businessdaijiedan_detail_btn_bujiedan);
		yes("确定拒绝该订单吗？");
		waitForToast("亲~ 订单拒绝成功");
		assertTrue(reply("useryiwanchengdetail", "orderid", orderid).contains("已取消"));
	}

	@Test
	public void aRouteSearchWithNoRouteSaysTheAcceptanceFailedOnTheListAndTheDetail() throws Exception {
		BusinessDaiJieDanOrderActivity list = (BusinessDaiJieDanOrderActivity) bar(R.id.business_rb_bar1);
		// The callback is called directly with error code 1802 and no result; the detail below
		// gets a result with an empty path list, and both show the same failure toast.
		list.onDriveRouteSearched(null, 1802);
		assertEquals("接单失败  请再尝试一次", toast());
		BusinessDaiJieDanDetailActivity detail = start(BusinessDaiJieDanDetailActivity.class,
				new Intent().putExtra("orderid", order("浙E77777", "待接单")));
		// Cleared so the assertion below reads the detail's toast, not the list's.
		ShadowToast.reset();
		detail.onDriveRouteSearched(new DriveRouteResult(new ArrayList<DrivePath>()), 1802);
		assertEquals("接单失败  请再尝试一次", toast());
	}

	@Test
	public void detailShowsTheOrderCallsAcceptsAndRefuses() throws Exception {
		Activity waitGone = waiting(order("浙E33333", "待接单"));
		Activity detail = detail(R.id.business_rb_bar1, LIST, 0, "businessdaijiedan_detail_tv_username");
		assertEquals(OWNER + " 浙E33333 浙江省湖州市长兴县人民路1号 刹车异响 下午到店",
				texts(detail, "businessdaijiedan_detail_tv_", "username phone chepai userlocal carstatus remark"));
		assertEquals(CALL, call(detail, R.id.businessdaijiedan_detail_tv_dianhuaanniu));
		// the owner cancels meanwhile: the refusal fails, and the buttons still answer
		tap(waitGone, R.id.waitsureorder_btn_cancel);
		yes("确定取消该订单吗？");
		waitForToast("订单取消成功");
		tap(detail, R.id.businessdaijiedan_detail_btn_bujiedan);
		yes("确定拒绝该订单吗？");
		waitForToast("亲~ 订单拒绝失败  请再试一次");
		tap(detail, R.id.businessdaijiedan_detail_btn_jiedan);
		yes("确定接收订单吗？");
		waitForToast("接单失败  请再尝试一次");

		String taken = order("浙E44444", "待接单"), refused = order("浙E55555", "待接单");
		// Row 1 is the order made first, the one to be taken.
		final Activity accept = open(bar(R.id.business_rb_bar1), LIST, 1);
		tap(accept, R.id.businessdaijiedan_detail_btn_jiedan);
		yes("确定接收订单吗？");
		waitForToast("恭喜   成功接单");
		// Accepting started the list again; row 0 there is the remaining order, the one refused.
		final Activity refuse = open(follow(accept), LIST, 0);
		tap(refuse, R.id.businessdaijiedan_detail_btn_bujiedan);
		yes("确定拒绝该订单吗？");
		waitForToast("亲~ 订单拒绝成功");
		assertEquals("BusinessDaiJieDanOrderActivity", nextScreen(refuse));
		assertTrue(reply("useryiwanchengdetail", "orderid", taken).contains("待报价"));
		assertTrue(reply("useryiwanchengdetail", "orderid", refused).contains("已取消"));
	}
}
