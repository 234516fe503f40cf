/*
 * Helpers that build and move orders of owner 1 and shop 1 by sending the same named requests the
 * app's screens send, each through NetUtil.post with the app's parser for that reply. The order()
 * helper places an order and then runs the later steps in a fixed order: accept, quote, pay, rate,
 * then an optional cancel that reads the current status first. The rest of the file holds helpers
 * for reading screens: waiting for a list's data and laying it out, tapping rows, pressing back
 * and joining view texts.
 */
package com.lanvitra.changxingxiuche;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.parser.BaseParser;
import com.obtara.parser.BusinessDaiQuXiaoParser;
import com.obtara.parser.BusinessJieDanParser;
import com.obtara.parser.BusinessWritePriceParser;
import com.obtara.parser.GetLocalZuoBiaoParser;
import com.obtara.parser.PlaceOrderParser;
import com.obtara.parser.UserAllOrderParser;
import com.obtara.parser.UserCancelOrderParser;
import com.obtara.parser.UserDaiQuXiaoParser;
import com.obtara.parser.UserPayMoneyAfterParser;
import com.obtara.parser.UserPingJiaParser;
import com.obtara.tools.NetUtil;
import com.obtara.vo.BusinessDaiQuXiaoVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserAllOrderVo;
import com.obtara.vo.UserDaiQuXiaoOrderVo;

import java.util.HashMap;

/** Orders made with the requests the app's screens send (read with its parsers); reading screens. */
class Orders {
	/**
	 * Two repair quote lines, 300 + 860.
	 */
	static final String REPAIR = "[{\"name\":\"拖车处理\",\"price\":300,\"type\":\"纯修理\",\"zhiliang\":\"\"},"
			+ "{\"name\":\"更换前刹车片\",\"price\":860,\"type\":\"换配件\",\"zhiliang\":\"原厂\"}]";
	/**
	 * One service quote line, the oil change at 580.
	 */
	static final String SERVICE = "[{\"name\":\"更换机油机滤\",\"price\":580,\"type\":\"纯保养\",\"zhiliang\":\"\"}]";
	/**
	 * Counter that, together with nanoTime, keeps order ids distinct within a run.
	 */
	private static int count;

	@SuppressWarnings("unchecked")
	static <T> T post(String name, BaseParser<T> parser, String... form) {
		RequestVo vo = new RequestVo(name, null, new HashMap<String, String>(), parser);
		for (int i = 0; i < form.length; i += 2) {
			vo.requestDataMap.put(form[i], form[i + 1]);
		}
		return (T) NetUtil.post(vo);
	}

	/** The shop accepts: its position request, then the acceptance with the route's distance. */
	static void accept(String orderid) {
		// The position request is sent before the acceptance, as a shop screen would; both use
		// shop 1 and a fixed distance of 5234.0.
		post("localzuobiao", new GetLocalZuoBiaoParser(), "orderid", orderid, "businessid", "1");
		post("jieshouorder", new BusinessJieDanParser(), "orderid", orderid, "distance", "5234.0");
	}

	/**
	 * An order of owner 1 ("维修" quoted with REPAIR, "保养" with SERVICE), taken through the first
	 * steps of 待接单, 待报价, 待付款, 待评价, 已完成; cancelled (待取消) after them when cancel is set.
	 */
	static String order(String fenlei, int steps, boolean cancel) {
		// For example, the third order of a run gets an id of "T3" followed by System.nanoTime().
		String id = "T" + (++count) + System.nanoTime();
		post("placeorder", new PlaceOrderParser(), "orderid", id, "userid", "1", "orderfenlei", fenlei, "chepai", "浙E12345",
				"carstatus", "异响", "remark", "无", "userlocal", "长兴县", "userlongitude", "119.91", "userlatitude", "31.027");
		// Steps count the stages reached: 1 only places the order, 3 also accepts and quotes it,
		// and 5 goes on through payment and rating.
		if (steps > 1) {
			accept(id);
		}
		if (steps > 2) {
			post("businesswritepriceurl", new BusinessWritePriceParser(), "all", "{\"orderid\":\"" + id
					+ "\",\"carname\":\"奥迪--A4L--2.0T 舒适型\",\"list\":" + (fenlei.equals("维修") ? REPAIR : SERVICE) + "}");
		}
		if (steps > 3) {
			post("userfukuanhou", new UserPayMoneyAfterParser(), "orderid", id);
		}
		if (steps > 4) {
			post("userpingjia", new UserPingJiaParser(), "orderid", id, "score", "5.0", "comment", "");
		}
		if (cancel) {
			// The cancel request carries the order's status as status() reads it at this moment.
			post("cancelorder", new UserCancelOrderParser(), "orderid", id, "orderstatus", status(id), "cancel", "不修了");
		}
		return id;
	}

	/** The order's status as the owner's list of all orders shows it (owner 1). */
	static String status(String orderid) {
		// Scans owner 1's full order list and returns null when the id is not in it.
		for (UserAllOrderVo order : post("userallorder", new UserAllOrderParser(), "userid", "1")) {
			if (order.getOrderid().equals(orderid)) {
				return order.getOrderstatus();
			}
		}
		return null;
	}

	/** Where a cancelled order is listed: "owner " and "shop:" with the reason the shop sees. */
	static String pendingCancel(String orderid) {
		// Gives "owner shop:不修了" when both lists hold the order, and an empty string when neither
		// does; the owner part always comes first.
		String found = "";
		for (UserDaiQuXiaoOrderVo order : post("userdaiquxiao", new UserDaiQuXiaoParser(), "userid", "1")) {
			found += order.getOrderid().equals(orderid) ? "owner " : "";
		}
		for (BusinessDaiQuXiaoVo order : post("businessdaiquxiao", new BusinessDaiQuXiaoParser(), "businessid", "1")) {
			found += order.getOrderid().equals(orderid) ? "shop:" + order.getCancel() : "";
		}
		return found;
	}

	/** The screen that My (of the saved owner) opens for a tap on its view. */
	static Activity fromMy(int view) throws Exception {
		// The owner is saved before My starts, so My opens logged in.
		PlaceOrderTest.saveOwner();
		MyActivity my = AppTest.start(MyActivity.class);
		AppTest.tap(my, view);
		return AppTest.follow(my);
	}

	/** The list's rows once its data has come and it is laid out. */
	static ListView loadedList(Activity screen, int list) throws Exception {
		final ListView view = screen.findViewById(list);
		AppTest.waitUntil(() -> view.getAdapter() != null);
		// A manual measure and layout creates the child rows, which getChildAt needs.
		view.measure(0, 0);
		view.layout(0, 0, 480, 4000);
		return view;
	}

	static void tapItem(ListView list, int position) {
		// Uses the position as child index, position and id; this matches rows only while the list
		// is laid out from its top, as loadedList leaves it.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** A press of the back key (down, then up) as the window hands it to the screen. */
	static void back(Activity screen) {
		// Both the down and the up event are dispatched, since a screen may act on either one.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The texts of the views, joined by spaces. */
	static String joined(View root, int... ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Each id must name a TextView under the root.
			texts[i] = ((TextView) root.findViewById(ids[i])).getText().toString();
		}
		return String.join(" ", texts);
	}

	static String joined(Activity screen, int... ids) {
		// Searches the whole window, so views outside the content layout are found too.
		return joined(screen.getWindow().getDecorView(), ids);
	}

	static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).isShown();
	}
}
