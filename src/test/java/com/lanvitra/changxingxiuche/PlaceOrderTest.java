/*
 * Checks placing an order as owner 1. The first test goes from Home's order button to the order
 * screen, sends an order and then reads it back through the shop's pending list and detail
 * requests. The second test sends the form with one bad field at a time and checks each validation
 * message, with no screen started.
 */
package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obtara.parser.BusinessDaiJieDanDetailParser;
import com.obtara.parser.BusinessDaiJieDanParser;
import com.obtara.share.Constant;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.BusinessDaiJieDanDetailVo;
import com.obtara.vo.BusinessDaiJieDanVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** O1: the owner places an order from Home's order button. */
public class PlaceOrderTest extends AppTest {
	/**
	 * 81 copies of '长': the zero chars of a new array are replaced one by one.
	 */
	static final String LONG = new String(new char[81]).replace('\0', '长');

	static void saveOwner() {
		// Saves owner 1 as logged in, which screens such as My and PlaceOrder read when they
		// start.
		UserAutomaticLogin.setSharedPreference(RuntimeEnvironment.getApplication(), "13900000001", "user123", 1, "张三");
	}

	/** Fills the order screen (type: a radio button id, or 0 for none) and sends it; the toast then shown. */
	static String order(Activity screen, int type, String plate, String fault, String remark) {
		if (type != 0) {
			// With type 0 no category is tapped, which leaves the order without one.
			tap(screen, type);
		}
		type(screen, R.id.placeorder_et_carnumber, plate);
		type(screen, R.id.placeorder_et_carstatus, fault);
		type(screen, R.id.placeorder_et_remark, remark);
		tap(screen, R.id.placeorder_btn_sure);
		return toast();
	}

	@Test
	public void orderFromHomeReachesTheShops() throws Exception {
		saveOwner();
		HomeActivity home = start(HomeActivity.class);
		tap(home, R.id.home_btn_order);
		PlaceOrderActivity screen = (PlaceOrderActivity) follow(home);
		assertEquals("张三 13900000001", Orders.joined(screen, R.id.placeorder_tv_username, R.id.placeorder_tv_phone));
		order(screen, R.id.placeorder_rb_repair, "浙E12345", "刹车异响", "上午到");
		// A sent order leads on to WaitSureOrderActivity.
		waitUntil(() -> "WaitSureOrderActivity".equals(nextScreen(screen)));
		// Takes the first pending order of shop 1 and expects it to be the one just sent.
		BusinessDaiJieDanVo listed = Orders.post("businessdaijiedan", new BusinessDaiJieDanParser(), "businessid", "1").get(0);
		BusinessDaiJieDanDetailVo detail = Orders.post("daijiedandetail", new BusinessDaiJieDanDetailParser(), "orderid", listed.getOrderid());
		assertEquals("维修 刹车异响 上午到 浙E12345 浙江省湖州市长兴县人民路1号", listed.getOrderfenlei() + " " + listed.getCarstatus() + " "
				+ listed.getRemark() + " " + detail.getChepai() + " " + detail.getUserlocal());
	}

	@Test
	public void eachBadFieldShowsItsMessage() throws Exception {
		saveOwner();
		PlaceOrderActivity screen = start(PlaceOrderActivity.class);
		int service = R.id.placeorder_rb_maintain;
		// No category chosen.
		assertEquals(Constant.selectorder, order(screen, 0, "浙E12345", "刹车异响", ""));
		// "浙E1234" is 6 characters and "浙E1234567" is 9; both are refused with the plate-length
		// message, while the 8-character "浙E12345" passes.
		assertEquals(Constant.errcarnumberlength, order(screen, service, "浙E1234", "刹车异响", ""));
		assertEquals(Constant.errcarnumberlength, order(screen, service, "浙E1234567", "刹车异响", ""));
		// A fault of only a space counts as empty.
		assertEquals(Constant.enptycarstatus, order(screen, service, "浙E12345", " ", ""));
		// LONG is 81 characters, too long both for the fault and for the remark.
		assertEquals(Constant.errcarstatus, order(screen, service, "浙E12345", LONG, ""));
		assertEquals(Constant.errcarremark, order(screen, service, "浙E12345", "刹车异响", LONG));
		// None of the bad forms may open another screen.
		assertEquals(null, nextScreen(screen));
	}
}
