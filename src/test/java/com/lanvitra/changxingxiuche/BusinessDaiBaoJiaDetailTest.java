/*
 * Takes an order awaiting a quote from the shop's list to its detail and checks the details, the
 * call button and the three map choices. It then picks the car through the brand, series and model
 * lists, adds one price line from each of three tabs of the price screen, and submits. With the
 * saved login switched to the owner, the owner's awaiting-payment list and bill show the same car
 * and lines.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.CarPriceListVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** B6: the shop picks the car, adds price lines and submits its quote, which the owner then sees awaiting payment. */
public class BusinessDaiBaoJiaDetailTest extends ShopTest {
	/**
	 * The three lines joined by "; ", each with its blank fields kept, hence the double space in
	 * the second; 580.0 + 860.0 + 1200.0 = 2640.0, the total the owner is shown below.
	 */
	private static final String LINES = "纯保养 更换机油机滤 好 580.0; 换配件 更换前刹车片  860.0; 纯修理 发动机检修 好 1200.0";

	/** "去报价": the price screen in shop mode, on the tab given; its row named is tapped and comes back to the detail. */
	private static void price(Activity detail, int tab, final String name) throws Exception {
		tap(detail, R.id.businessdaibaojia_detail_btn_jiage);
		// The intent is taken from the queue so the same one can be passed to receiveResult.
		Intent asked = shadowOf(detail).getNextStartedActivity();
		Activity prices = start(CarPriceActivity.class, asked);
		tap(prices, tab);
		final ListView rows = prices.findViewById(R.id.carname_lv_list_view);
		// The list reloads for each tab, so the wait is for the first row to name this tab's item,
		// not a row left from the tab before.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0
				&& name.equals(((CarPriceListVo) rows.getAdapter().getItem(0)).getName()));
		rows.performItemClick(null, 0, 0);
		// The price screen was built on its own, so its result code and intent are handed to the
		// detail by hand, as a return to it would do.
		shadowOf(detail).receiveResult(asked, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());
	}

	@Test
	public void quoteWithTheCarAndPriceLinesReachesTheOwner() throws Exception {
		String id = order("浙E66666", "待报价");
		Activity list = bar(R.id.business_rb_bar3);
		View row = row(list, R.id.business_daibaojiaorder_lv_list, 0);
		assertEquals(id + " 浙E66666 保养", texts(row, "business_daibaojia_tv_", "orderid chepai orderfenlei"));
		row.findViewById(R.id.business_daibaojia_tv_baojia).performClick();
		// The controller is kept so the detail can be paused, stopped, restarted and resumed
		// around the car screens.
		ActivityController<BusinessDaiBaoJiaDetailActivity> screen =
				Robolectric.buildActivity(BusinessDaiBaoJiaDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		final Activity detail = screen.get();
		String prefix = "businessdaibaojia_detail_tv_";
		waitUntil(() -> texts(detail, prefix, "username").length() > 0);
		assertEquals(OWNER + " 浙E66666 浙江省湖州市长兴县人民路1号 保养 刹车异响 下午到店",
				texts(detail, prefix, "username phone chepai userlocal orderfenlei carstatus remark"));

		assertEquals(CALL, call(detail, R.id.businessdaibaojia_detail_btn_dianhuananniu));
		String[] maps = new String[3];
		for (int i = 0; i < 3; i++) {
			tap(detail, R.id.businessdaibaojia_detail_btn_daohang);
			// Each pass picks a different dialog item, and getNextStartedActivity takes its intent
			// off the queue so the next pass sees its own.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			Intent map = shadowOf(detail).getNextStartedActivity();
			maps[i] = map.getPackage() + " " + map.getData();
		}
		assertEquals("com.autonavi.minimap androidamap://navi?sourceApplication=终点&lat=31.027&lon=119.91&dev=1&style=0", maps[0]);
		assertTrue(maps[1], maps[1].startsWith("com.baidu.BaiduMap bdapp://map/direction?origin=latlng:39.91"));
		// The third intent has no package set, so its string starts with "null".
		assertEquals("null qqmap://map/routeplan?type=drive&from=起点&fromcoord=39.9087,116.4605&to=终点&tocoord=31.027,119.91", maps[2]);

		// "填写车型": brand, series and model in shop mode, then back to this detail, which shows the car
		tap(detail, R.id.businessdaibaojia_detail_tv_tianxiechexing);
		// The detail is paused and stopped while the car screens run and restarted afterwards; the
		// car name is asserted only after resume.
		screen.pause().stop();
		Activity cars = follow(detail);
		click(cars, R.id.carname_lv_list_view, 0);
		final ListView series = cars.findViewById(R.id.carname_lv_list_view);
		// The first row turns into the series list, so the wait is until its first row reads A4L.
		waitUntil(() -> "A4L".equals(texts(series.getAdapter().getView(0, null, series), "", "name")));
		// Series row 0 opens the models, whose row 0 is chosen.
		open(open(cars, R.id.carname_lv_list_view, 0), R.id.carname_lv_list_view, 0);
		screen.restart().resume();
		assertEquals("奥迪--A4L--2.0T 舒适型", texts(detail, prefix, "carname"));

		price(detail, R.id.carprice_rb_baoyang, "更换机油机滤");
		price(detail, R.id.carprice_rb_huanpeijian, "更换前刹车片");
		price(detail, R.id.carprice_rb_xiuli, "发动机检修");
		assertEquals(LINES, lines(detail, R.id.businessdaibaojia_detail_lv_list));
		tap(detail, R.id.businessdaibaojia_detail_btn_tijiao);
		waitForToast("数据填写成功    等待用户付款");
		assertEquals("BusinessAllActivity", nextScreen(detail));

		// The saved login becomes the seeded owner, so the owner's screens load that owner's
		// orders.
		UserAutomaticLogin.setSharedPreference(detail, "13900000001", "user123", 1, "张三");
		Activity owner = start(UserDaiFuKuanActivity.class);
		// 2640.0 is the sum of the three submitted lines.
		assertEquals(id + " 2640.0", texts(row(owner, R.id.user_daifukuan_lv_list, 0), "user_daifukuan_tv_", "orderid ordermoney"));
		final Activity bill = open(owner, R.id.user_daifukuan_lv_list, 0);
		waitUntil(() -> texts(bill, "userdaifukuan_detail_tv_", "cheming").length() > 0);
		assertEquals("奥迪--A4L--2.0T 舒适型", texts(bill, "userdaifukuan_detail_tv_", "cheming"));
		assertEquals(LINES, lines(bill, R.id.userdaifukuan_detail_lv_list));
	}
}
