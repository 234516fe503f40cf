package com.lanvitra.changxingxiuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtara.parser.BaseParser;
import com.obtara.parser.PlaceOrderParser;
import com.obtara.tools.NetUtil;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Orders of the seeded owner, placed with the request the owner's screen sends (they all go to the
 * seeded shop) and moved on to a status with the requests of the owner's and the shop's screens.
 */
final class Orders {
	private static int count;

	private static Object post(String name, BaseParser<?> parser, String... pairs) {
		HashMap<String, String> form = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			form.put(pairs[i], pairs[i + 1]);
		}
		return NetUtil.post(new RequestVo(name, null, form, parser));
	}

	/** The server's reply to a request, as text. */
	static String reply(String name, String... pairs) {
		return (String) post(name, new BaseParser<String>() {
			@Override
			public String parseJSON(String json) {
				return json;
			}
		}, pairs);
	}

	private static void move(String name, String... pairs) {
		String reply = reply(name, pairs);
		assertTrue(name + ": " + reply, reply.contains("\"mark\":\"1\""));
	}

	/** Price lines of a quote: oil change and towing (service 拖车处理), or the oil change alone (service 保养). */
	static final String TOW = "{\"name\":\"更换机油机滤\",\"price\":580,\"type\":\"纯保养\",\"zhiliang\":\"\"},"
			+ "{\"name\":\"拖车处理\",\"price\":300,\"type\":\"纯修理\",\"zhiliang\":\"\"}";
	static final String OIL = "{\"name\":\"更换机油机滤\",\"price\":580,\"type\":\"纯保养\",\"zhiliang\":\"\"}";

	static String order(String plate, String status) {
		return order(plate, status, TOW);
	}

	/**
	 * An order (保养 with the plate given) moved on to the status: 待接单, 待报价, 待取消 (from 待报价),
	 * 待付款, 待评价 or 已完成, quoted with the lines given.
	 */
	static String order(String plate, String status, String lines) {
		String id = "T" + System.currentTimeMillis() + (++count);
		List<?> placed = (List<?>) post("placeorder", new PlaceOrderParser(), "orderid", id, "userid", "1",
				"orderfenlei", "保养", "chepai", plate, "carstatus", "刹车异响", "remark", "下午到店",
				"userlocal", "浙江省湖州市长兴县人民路1号", "userlongitude", "119.910", "userlatitude", "31.027",
				"username", "张三", "phone", "13900000001");
		assertEquals("1", ((UserInfo) placed.get(0)).getMark());
		if (!status.equals("待接单")) {
			move("jieshouorder", "orderid", id, "distance", "5234.0");
		}
		if (status.equals("待取消")) {
			move("cancelorder", "orderid", id, "orderstatus", "待报价", "cancel", "不修了");
		}
		if (status.matches("待付款|待评价|已完成")) {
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
