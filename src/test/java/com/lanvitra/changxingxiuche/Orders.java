package com.lanvitra.changxingxiuche;

import com.obtara.parser.BaseParser;
import com.obtara.parser.BusinessJieDanParser;
import com.obtara.parser.GetLocalZuoBiaoParser;
import com.obtara.parser.UserAllOrderParser;
import com.obtara.tools.NetUtil;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserAllOrderVo;

import java.util.HashMap;

/** The shop's side of an order in tests: requests as the shop's screens send them, read with the app's parsers. */
class Orders {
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
		post("localzuobiao", new GetLocalZuoBiaoParser(), "orderid", orderid, "businessid", "1");
		post("jieshouorder", new BusinessJieDanParser(), "orderid", orderid, "distance", "5234.0");
	}

	/** The order's status as the owner's list of all orders shows it (owner 1). */
	static String status(String orderid) {
		for (UserAllOrderVo order : post("userallorder", new UserAllOrderParser(), "userid", "1")) {
			if (order.getOrderid().equals(orderid)) {
				return order.getOrderstatus();
			}
		}
		return null;
	}
}
