/*
 * Base for the shop tests. It opens the shop's screens the way the app links them: from My's third
 * row to shop login, to the dashboard, to a bar's list, to a row's detail. It also places orders
 * of owner 1 for shop 1 and moves them on through the same requests the screens send, checking
 * that each reply has mark "1". Helpers read views by id name, list rows, price lines, started
 * calls and dialogs, so each test states expected text directly.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obtara.parser.BaseParser;
import com.obtara.parser.PlaceOrderParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.vo.UserInfo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The shop's screens as the app joins them; orders of the seeded owner placed and moved on with the screens' requests. */
abstract class ShopTest extends AppTest {
	/** Quote lines: oil change and towing (service 拖车处理), or the oil change alone (service 保养). */
	static final String TOW = "{\"name\":\"更换机油机滤\",\"price\":580,\"type\":\"纯保养\",\"zhiliang\":\"\"},"
			+ "{\"name\":\"拖车处理\",\"price\":300,\"type\":\"纯修理\",\"zhiliang\":\"\"}";
	/**
	 * Cuts TOW after its first object, leaving only the oil change line.
	 */
	static final String OIL = TOW.substring(0, TOW.indexOf("},") + 1);
	/**
	 * CALL is the action and tel: URI of a call to the owner, in the form call() returns.
	 */
	static final String OWNER = "张三 13900000001", CALL = "android.intent.action.CALL tel:13900000001";
	/**
	 * Counter added to the time so that ids made in the same millisecond still differ.
	 */
	private static int count;

	/** The shop login screen, from My's "我是商家" row. */
	static Activity loginScreen() throws Exception {
		MyActivity my = start(MyActivity.class);
		// Row 2 of My's list is the shop entry.
		click(my, R.id.my_lv_listview, 2);
		return follow(my);
	}

	/**
	 * Returns the login screen itself; callers wait for or follow whatever the login leads to.
	 */
	static Activity login(String phone, String password) throws Exception {
		Activity screen = loginScreen();
		type(screen, R.id.login_et_phone, phone);
		type(screen, R.id.login_et_password, password);
		tap(screen, R.id.login_btn_login);
		return screen;
	}

	/** Asks an SMS screen for a code and reads the one the SMS stand-in logs. */
	static String smsCode(Activity screen, String phone) throws Exception {
		// The log is cleared so that the first SMSSDK entry belongs to this request.
		ShadowLog.clear();
		type(screen, R.id.changephone_et_phone, phone);
		tap(screen, R.id.changephone_btn_getcord);
		waitForToast("成功获取验证码");
		String sent = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
		// The code is the last four characters of the logged message.
		return sent.substring(sent.length() - 4);
	}

	/** The dashboard the login screen opens for the saved seeded shop. */
	static Activity dashboard() throws Exception {
		// With the shop saved as logged in, the login screen moves straight on to the dashboard,
		// which follow() returns.
		BusinessAutomaticLogin.setSharedPreference(org.robolectric.RuntimeEnvironment.getApplication(), "13800000001", "shop123", 1, "畅行汽修朝阳店");
		return follow(loginScreen());
	}

	/** The order list a dashboard bar opens. */
	static Activity bar(int id) throws Exception {
		Activity dashboard = dashboard();
		tap(dashboard, id);
		return follow(dashboard);
	}

	/** A row of the screen's list, once shown and laid out. */
	static View row(Activity screen, int list, final int position) throws Exception {
		final ListView rows = screen.findViewById(list);
		// Waits until the adapter holds the row, then idles 100 ms so the list lays it out; the
		// child index equals the position only while the list shows from its top.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return rows.getChildAt(position);
	}

	static void click(Activity screen, int list, int position) throws Exception {
		((ListView) screen.findViewById(list)).performItemClick(row(screen, list, position), position, position);
	}

	/** The screen a tapped row opens. */
	static Activity open(Activity screen, int list, int position) throws Exception {
		click(screen, list, position);
		return follow(screen);
	}

	/** The detail a row of a bar's list opens, once the view named shows its text. */
	static Activity detail(int bar, int list, int position, final String shown) throws Exception {
		final Activity detail = open(bar(bar), list, position);
		// With an empty prefix, shown must be the full id name; waiting for text avoids reading
		// the detail before its data arrives.
		waitUntil(() -> texts(detail, "", shown).length() > 0);
		return detail;
	}

	/** The call a button starts: action and number. */
	static String call(Activity screen, int button) {
		tap(screen, button);
		Intent call = Shadows.shadowOf(screen).getNextStartedActivity();
		// For example a call to the owner gives "android.intent.action.CALL tel:13900000001",
		// which is CALL.
		return call.getAction() + " " + call.getData();
	}

	/** Answers yes to the dialog shown last, which asks the question given. */
	static void yes(String question) {
		// Checks that the last dialog asks the given question before pressing its positive button.
		assertEquals(question, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		yes();
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button posts to the main thread before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	/** The texts of the views named prefix + each of the names, joined by spaces. */
	static String texts(Object screen, String prefix, String names) {
		// Accepts an Activity, read through its whole window, or any View such as a list row.
		View view = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
		StringBuilder text = new StringBuilder();
		for (String name : names.split(" ")) {
			// Looks each id up by name in the app package, so names must match the layout ids
			// exactly.
			int id = view.getResources().getIdentifier(prefix + name, "id", view.getContext().getPackageName());
			text.append(text.length() > 0 ? " " : "").append(((android.widget.TextView) view.findViewById(id)).getText());
		}
		return text.toString();
	}

	/** The price lines a list shows: type, name, quality and price of each, joined by "; ". */
	static String lines(Activity screen, int list) {
		ListView rows = screen.findViewById(list);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// getView with a null convert view builds every row fresh, so rows not on screen are
			// read too.
			text.append(i > 0 ? "; " : "").append(texts(rows.getAdapter().getView(i, null, rows), "pricedetail_", "type name zhiliang price"));
		}
		return text.toString();
	}

	/** The server's reply to a request, as text. */
	static String reply(String name, String... pairs) {
		// A parser that returns the raw reply text, so tests can inspect any field.
		return Orders.post(name, new BaseParser<String>() {
			@Override
			public String parseJSON(String json) {
				return json;
			}
		}, pairs);
	}

	private static void move(String name, String... pairs) {
		String reply = reply(name, pairs);
		// Fails with the request name and the full reply unless the reply holds mark "1".
		assertTrue(name + ": " + reply, reply.contains("\"mark\":\"1\""));
	}

	static String order(String plate, String status) {
		return order(plate, status, TOW);
	}

	/** An order (保养, plate given) moved on to 待接单, 待报价, 待取消 (from 待报价), 待付款, 待评价 or 已完成, quoted with the lines given. */
	static String order(String plate, String status, String lines) {
		// For example "T" + currentTimeMillis + 4 for the fourth order of a run.
		String id = "T" + System.currentTimeMillis() + (++count);
		List<UserInfo> placed = Orders.post("placeorder", new PlaceOrderParser(), "orderid", id, "userid", "1",
				"orderfenlei", "保养", "chepai", plate, "carstatus", "刹车异响", "remark", "下午到店",
				"userlocal", "浙江省湖州市长兴县人民路1号", "userlongitude", "119.910", "userlatitude", "31.027",
				"username", "张三", "phone", "13900000001");
		// Placing must succeed, or every later step would act on a missing order.
		assertEquals("1", placed.get(0).getMark());
		// Every status except 待接单 needs the order accepted first.
		if (!status.equals("待接单")) {
			move("jieshouorder", "orderid", id, "distance", "5234.0");
		}
		if (status.equals("待取消")) {
			// 待取消 matches none of the checks below, so the order stops after this cancel from 待报价.
			move("cancelorder", "orderid", id, "orderstatus", "待报价", "cancel", "不修了");
		}
		// For example 待评价 runs accept, quote and pay, but not the rating.
		if (status.matches("待付款|待评价|已完成")) {
			// The quote lines are wrapped in [ ] to form the list.
			move("businesswritepriceurl", "all", "{\"orderid\":\"" + id + "\",\"carname\":\"奥迪--A4L--2.0T 舒适型\",\"list\":[" + lines + "]}");
		}
		if (status.matches("待评价|已完成")) {
			move("userfukuanhou", "orderid", id);
		}
		if (status.equals("已完成")) {
			move("userpingjia", "orderid", id, "score", "5", "comment", "");
		}
		return id;
	}
}
