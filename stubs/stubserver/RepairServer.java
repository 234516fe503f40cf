/*
 * 服务端替身: stands in for the app's backend (http://<host>:8080/obtara_Server/<name>), which can't
 * be had here. It answers every request of shared/server-contract.md from state kept in memory
 * (owners, shops, applications, orders), seeded from stubs/stubserver/seed.json, and serves the
 * gallery images and redbaby.apk.
 *
 * Start it from /work/main (the working dir matters: the seed path is relative to it):
 *   mvn -q compile exec:java -Dexec.mainClass=stubserver.RepairServer [-Dstubserver.port=8080]
 * Settings (system properties): stubserver.port (8080), stubserver.seed (stubs/stubserver/seed.json),
 * stubserver.version (the seed's "version"), stubserver.apk (target/changxingxiuche.ap_).
 * Tests: RepairServer s = RepairServer.start(0); ... s.port() ... s.stop();
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obtara.tools.DES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepairServer {
	private static final String KEY = "YOUR_DES_KEY";
	private static final String TRANSFER_KEY = "YOUR_DES_TRANSFER_KEY";
	private static final String PREFIX = "/obtara_Server/";
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
	// 订单字段组: C = 车辆信息, O = 车主信息
	private static final String C = "chepai,orderfenlei,carstatus,remark";
	private static final String O = "username,phone,userlocal";

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final String version;
	private final JSONArray cars;
	private final Path gallery;
	private final Path apk;
	private final List<JSONObject> owners = new ArrayList<>();
	private final List<JSONObject> shops = new ArrayList<>();
	private final List<JSONObject> applications = new ArrayList<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();

	/** 订单 */
	private static class Order {
		String orderid, orderfenlei, chepai, carstatus, remark, userlocal, username, phone, ordertime;
		int userid;
		double userlongitude, userlatitude;
		JSONObject shop;
		String status = "待接单", previous, distance = "", carname = "", cancel = "", tousu, score, comment;
		boolean accepted;
		List<JSONObject> lines; // 报价前为null

		double total() {
			double sum = 0;
			if (lines != null) {
				for (JSONObject line : lines) {
					sum += line.getDoubleValue("price");
				}
			}
			return sum;
		}

		String service() {
			if (lines == null) {
				return "";
			}
			for (JSONObject line : lines) {
				String name = line.getString("name");
				if (name.equals("拖车处理") || name.equals("现场处理")) {
					return name;
				}
			}
			return orderfenlei;
		}
	}

	private RepairServer(int port) throws IOException {
		Path seedPath = Paths.get(System.getProperty("stubserver.seed", "stubs/stubserver/seed.json"));
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8), Feature.OrderedField);
		version = System.getProperty("stubserver.version", seed.getString("version"));
		cars = seed.getJSONArray("cars");
		for (Object shop : seed.getJSONArray("shops")) {
			((JSONObject) shop).put("businessid", shops.size() + 1);
			shops.add((JSONObject) shop);
		}
		if (seed.getJSONArray("owners") != null) {
			for (Object owner : seed.getJSONArray("owners")) {
				((JSONObject) owner).put("userid", owners.size() + 1);
				owners.add((JSONObject) owner);
			}
		}
		gallery = seedPath.toAbsolutePath().getParent().resolve("gallery");
		apk = Paths.get(System.getProperty("stubserver.apk", "target/changxingxiuche.ap_"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext(PREFIX, this::handle);
		server.setExecutor(executor);
		server.start();
	}

	public static RepairServer start(int port) {
		try {
			return new RepairServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) {
		RepairServer server = start(Integer.getInteger("stubserver.port", 8080));
		System.out.println("http://127.0.0.1:" + server.port() + PREFIX);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring(PREFIX.length());
			if (name.equals("redbaby.apk")) {
				file(ex, apk, "application/vnd.android.package-archive");
			} else if (name.matches("gallery/[1-5]\\.png")) {
				file(ex, gallery.resolve(name.substring("gallery/".length())), "image/png");
			} else {
				String host = ex.getRequestHeaders().getFirst("Host");
				String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + PREFIX;
				Object reply = answer(name, form(ex), base);
				if (reply == null) {
					send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
					send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	// 查询串和表单体(application/x-www-form-urlencoded, UTF-8)
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : ((query != null ? query : "") + "&" + body).split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	// 文件下载, 支持 Range: bytes=a-b
	private static void file(HttpExchange ex, Path path, String type) throws IOException {
		if (!Files.isRegularFile(path)) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] data = Files.readAllBytes(path);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = RANGE.matcher(range != null ? range.trim() : "");
		if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
			send(ex, 200, type, data);
			return;
		}
		long from, to;
		if (m.group(1).isEmpty()) { // bytes=-n: 最后n个字节
			from = Math.max(0, data.length - Long.parseLong(m.group(2)));
			to = data.length - 1;
		} else {
			from = Long.parseLong(m.group(1));
			to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
		}
		if (from >= data.length || from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			send(ex, 416, type, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		send(ex, 206, type, Arrays.copyOfRange(data, (int) from, (int) to + 1));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(code, -1);
		} else {
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
		}
	}

	// 返回应答对象; null = 404
	private synchronized Object answer(String name, Map<String, String> f, String base) {
		switch (name) {
		// 车主账号
		case "login":
			return login(f, TRANSFER_KEY, owners, "userid", "username");
		case "register": {
			String phone = dec(f.get("phone")), username = dec(f.get("username")), password = dec(f.get("password"));
			if (empty(phone) || empty(username) || empty(password)) {
				return U("0");
			}
			if (find(owners, "phone", phone) != null) {
				return U("-1");
			}
			owners.add(obj("userid", owners.size() + 1, "phone", phone, "password", password, "username", username));
			return U("1");
		}
		case "find": {
			String phone = dec(f.get("phone"));
			return find(owners, "phone", phone) == null ? U("-1") : change(owners, "phone", phone, "password", dec(f.get("password")));
		}
		case "changename":
			return change(owners, "phone", f.get("phone"), "username", f.get("username"));
		case "changephone":
			return change(owners, "userid", dec(f.get("userid")), "phone", f.get("phone"));
		case "userordernumber": {
			String userid = f.get("userid");
			return obj("number", obj("daibaojianumber", select(false, userid, "待报价").size(),
					"daifukuannumber", select(false, userid, "待付款").size(),
					"daiquxiaonumber", select(false, userid, "待取消").size(),
					"daipingjianumber", select(false, userid, "待评价").size()));
		}
		case "xiuchedangan": {
			double all = 0, baoyang = 0;
			int count = 0, baoyangCount = 0;
			for (Order o : select(false, f.get("userid"), "待评价,已完成")) {
				all += o.total();
				count++;
				if (o.orderfenlei.equals("保养")) {
					baoyang += o.total();
					baoyangCount++;
				}
			}
			return obj("dangan", obj("allmoney", Double.toString(all), "ordernumber", String.valueOf(count),
					"baoyangmoney", Double.toString(baoyang), "baoyangnumber", String.valueOf(baoyangCount),
					"xiulimoney", Double.toString(all - baoyang), "xiulinumber", String.valueOf(count - baoyangCount)));
		}
		// 商家账号
		case "businesslogin":
			return login(f, KEY, shops, "businessid", "businessname");
		case "businessfind": {
			String phone = dec(f.get("phone"));
			return find(shops, "phone", phone) == null ? U("-1") : change(shops, "phone", phone, "password", dec(f.get("password")));
		}
		case "businesschangename":
			return change(shops, "phone", f.get("phone"), "businessname", f.get("businessname"));
		case "businesschangepassword":
			return change(shops, "phone", dec(f.get("phone")), "password", dec(f.get("password")));
		case "businesschangephone":
			return change(shops, "businessid", dec(f.get("businessid")), "phone", f.get("phone"));
		case "shenqingkaidian": {
			JSONObject application = obj("time", now());
			for (String key : "phone,businessname,businesslocal,businesslongitude,businesslatitude".split(",")) {
				if (empty(f.get(key))) {
					return u("0");
				}
				application.put(key, f.get(key));
			}
			applications.add(application);
			return u("1");
		}
		case "businessordernumber": {
			String businessid = f.get("businessid");
			double money = 0;
			for (Order o : select(true, businessid, "待评价,已完成")) {
				money += o.total();
			}
			return obj("number", obj("daijiedannumber", select(true, businessid, "待接单").size(),
					"daiquxiaonumber", select(true, businessid, "待取消").size(),
					"daibaojianumber", select(true, businessid, "待报价").size(),
					"daifukuannumber", select(true, businessid, "待付款").size(),
					"yiwanchengnumber", select(true, businessid, "待评价,已完成").size(),
					"money", Double.toString(money), "ordernumber", String.valueOf(select(true, businessid, null).size())));
		}
		// 首页和车型库
		case "version":
			return obj("VersionVo", obj("version", version, "url", base + "redbaby.apk"));
		case "home/gallery": {
			JSONArray list = new JSONArray();
			for (int i = 1; i <= 5; i++) {
				list.add(obj("url", base + "gallery/" + i + ".png"));
			}
			return obj("home_gallery", list);
		}
		case "carname": {
			JSONArray list = new JSONArray();
			for (Object car : cars) {
				list.add(obj("carname", ((JSONObject) car).getString("carname"), "carpinyin", ((JSONObject) car).getString("carpinyin")));
			}
			return obj("car", list);
		}
		case "carchexing": {
			JSONObject car = find(cars, "carname", f.get("carname"));
			JSONArray list = new JSONArray();
			for (Object series : car != null ? car.getJSONArray("series") : new JSONArray()) {
				list.add(obj("modelsname", ((JSONObject) series).getString("modelsname"), "modelspinyin", ((JSONObject) series).getString("modelspinyin")));
			}
			return obj("chexinglist", obj("carid", car != null ? car.getIntValue("carid") : 0, "list", list));
		}
		case "carjutichexing": {
			JSONObject car = find(cars, "carid", f.get("carid"));
			JSONObject series = car != null ? find(car.getJSONArray("series"), "modelsname", f.get("modelsname")) : null;
			JSONArray list = new JSONArray();
			for (Object model : series != null ? series.getJSONArray("models") : new JSONArray()) {
				list.add(obj("shortname", ((JSONObject) model).getString("shortname")));
			}
			return obj("jutichexing", obj("modelsid", series != null ? series.getString("modelsid") : "0", "list", list));
		}
		case "carprice": {
			JSONObject model = null;
			for (Object car : cars) {
				JSONObject series = find(((JSONObject) car).getJSONArray("series"), "modelsid", f.get("modelsid"));
				if (series != null) {
					model = find(series.getJSONArray("models"), "shortname", f.get("shortname"));
				}
			}
			JSONObject prices = model != null && f.get("mark") != null ? model.getJSONObject("prices").getJSONObject(f.get("mark")) : null;
			JSONArray list = new JSONArray();
			for (Map.Entry<String, Object> line : prices != null ? prices.entrySet() : new JSONObject().entrySet()) {
				list.add(obj("name", line.getKey(), "price", String.valueOf(line.getValue())));
			}
			return obj("price", obj("shortid", model != null ? model.getString("shortid") : "0", "list", list));
		}
		// 车主订单
		case "placeorder":
			return obj("userinfo", new JSONArray(List.of(obj("mark", placeorder(f)))));
		case "hasorder": {
			Order o = orders.get(f.get("orderid"));
			return u(o == null ? "2" : o.status.equals("待接单") ? "0" : o.accepted ? "1" : "2");
		}
		case "deleteorder":
			return obj("userinfo", obj("mark", enc(move(f, "已取消", "待接单"), KEY)));
		case "userallorder":
			return list(false, f.get("userid"), null, "orderid,orderfenlei,orderstatus");
		case "useryiwanchengdetail":
			return detail(f, "order", "orderstatus,phone=businessphone,businesslocal," + C + ",carname,ordertime,service,distance,vo=list");
		case "userdaibaojia":
			return list(false, f.get("userid"), "待报价", "orderid,orderfenlei,ordertime");
		case "userdaibaojiadetail":
			return detail(f, "orderdetail", "phone=businessphone,businesslocal," + C + ",longitude=businesslongitude,latitude=businesslatitude");
		case "userdaifukuan":
			return list(false, f.get("userid"), "待付款", "orderid,orderfenlei,price");
		case "userdaifukuandetail":
			return detail(f, "orderdetail", "phone=businessphone,businesslocal," + C + ",cheming=carname,service,distance,businesslongitude,businesslatitude,list");
		case "userfukuanhou":
			return u(move(f, "待评价", "待付款"));
		case "userdaipingjia":
			return list(false, f.get("userid"), "待评价", "orderid,orderfenlei,price");
		case "userpingjia": {
			Order o = orders.get(f.get("orderid"));
			if (o == null || !o.status.equals("待评价")) {
				return u("0");
			}
			o.status = "已完成";
			o.score = f.get("score");
			o.comment = f.get("comment");
			return u("1");
		}
		case "usertousu": {
			Order o = orders.get(f.get("orderid"));
			if (o == null || empty(f.get("tousu"))) {
				return u("0");
			}
			if (o.tousu != null) {
				return u("2");
			}
			o.tousu = f.get("tousu");
			return u("1");
		}
		case "cancelorder": {
			Order o = orders.get(f.get("orderid"));
			if (o == null || !(o.status.equals("待报价") || o.status.equals("待付款"))) {
				return u("0");
			}
			o.previous = o.status;
			o.status = "待取消";
			o.cancel = f.get("cancel") != null ? f.get("cancel") : "";
			return u("1");
		}
		case "userdaiquxiao":
			return list(false, f.get("userid"), "待取消", "orderid,orderfelei=orderfenlei,orderfenlei");
		case "recoveryorder": {
			Order o = orders.get(f.get("orderid"));
			if (o == null || !o.status.equals("待取消")) {
				return u("0");
			}
			o.status = o.previous;
			o.previous = null;
			return u("1");
		}
		// 商家订单
		case "businessdaijiedan":
			return list(true, f.get("businessid"), "待接单", "orderid,orderfenlei,carstatus,remark");
		case "daijiedandetail":
			return detail(f, "orderdetail", O + "," + C);
		case "localzuobiao": {
			Order o = orders.get(f.get("orderid"));
			if (o == null) {
				return null;
			}
			JSONObject shop = find(shops, "businessid", f.get("businessid"));
			return obj("zuobiao", obj("userlongitude", o.userlongitude, "userlatitude", o.userlatitude,
					"businesslongitude", shop != null ? shop.getDoubleValue("businesslongitude") : 0.0,
					"businesslatitude", shop != null ? shop.getDoubleValue("businesslatitude") : 0.0));
		}
		case "jieshouorder": {
			Order o = orders.get(f.get("orderid"));
			if (o == null || !o.status.equals("待接单")) {
				return u("0");
			}
			o.status = "待报价";
			o.accepted = true;
			o.distance = f.get("distance") != null ? f.get("distance") : "";
			return u("1");
		}
		case "businessdaibaojia":
			return list(true, f.get("businessid"), "待报价", "orderid,orderfenlei,chepai");
		case "businessdaibaojiadetail":
			return detail(f, "orderdetail", O + "," + C + ",userlongitude,userlatitude,businesslongitude,businesslatitude");
		case "businesswritepriceurl":
			return u(writePrice(f.get("all")));
		case "businessdaifukuan":
			return list(true, f.get("businessid"), "待付款", "orderid,service,price");
		case "businessdaifukuandetail":
			return detail(f, "orderdetail", O + "," + C + ",carname,service,distance,list");
		case "businessdaiquxiao":
			return list(true, f.get("businessid"), "待取消", "orderid,chepai,cancel");
		case "businessdaiquxiaodetail":
			return detail(f, "daiquxiao", "username,phone,cancel,chepai");
		case "successdaiquxiao":
			return u(move(f, "已取消", "待取消"));
		case "businessyiwancheng":
			return list(true, f.get("businessid"), "待评价,已完成", "orderid,service,price");
		case "businessyiwanchengdetail":
			return detail(f, "order", "orderstatus," + O + "," + C + ",ordertime,carname,service,distance,list");
		default:
			return null;
		}
	}

	// login / businesslogin: id "0" = 无此手机号, "-1" = 密码错误
	private static JSONObject login(Map<String, String> f, String key, List<JSONObject> accounts, String idKey, String nameKey) {
		JSONObject account = find(accounts, "phone", dec(f.get("phone"), key));
		String password = dec(f.get("password"), key);
		boolean ok = account != null && account.getString("password").equals(password);
		String id = account == null ? "0" : ok ? account.getString(idKey) : "-1";
		return obj("UserInfo", obj("userid", enc(id, key), "username", ok ? account.getString(nameKey) : ""));
	}

	// 按idKey找到账号, 改field; 手机号不能与别的账号重复
	private static JSONObject change(List<JSONObject> accounts, String idKey, String id, String field, String value) {
		JSONObject account = find(accounts, idKey, id);
		JSONObject other = find(accounts, field, value);
		if (account == null || empty(value) || (field.equals("phone") && other != null && other != account)) {
			return U("0");
		}
		account.put(field, value);
		return U("1");
	}

	private String placeorder(Map<String, String> f) {
		JSONObject owner = find(owners, "userid", f.get("userid"));
		for (String key : "orderid,orderfenlei,chepai,carstatus,remark,userlocal,userlongitude,userlatitude".split(",")) {
			if (f.get(key) == null) {
				return "0";
			}
		}
		if (owner == null || empty(f.get("orderid")) || orders.containsKey(f.get("orderid")) || shops.isEmpty()) {
			return "0";
		}
		Order o = new Order();
		try {
			o.userlongitude = Double.parseDouble(f.get("userlongitude"));
			o.userlatitude = Double.parseDouble(f.get("userlatitude"));
		} catch (NumberFormatException e) {
			return "0";
		}
		o.orderid = f.get("orderid");
		o.userid = owner.getIntValue("userid");
		o.orderfenlei = f.get("orderfenlei");
		o.chepai = f.get("chepai");
		o.carstatus = f.get("carstatus");
		o.remark = f.get("remark");
		o.userlocal = f.get("userlocal");
		o.username = !empty(f.get("username")) ? f.get("username") : owner.getString("username");
		o.phone = !empty(f.get("phone")) ? f.get("phone") : owner.getString("phone");
		o.ordertime = now();
		// 离车主最近的商家
		double best = Double.MAX_VALUE;
		for (JSONObject shop : shops) {
			double dx = shop.getDoubleValue("businesslongitude") - o.userlongitude;
			double dy = shop.getDoubleValue("businesslatitude") - o.userlatitude;
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				o.shop = shop;
			}
		}
		orders.put(o.orderid, o);
		return "1";
	}

	// 商家报价: all = {"orderid","carname","list":[{"name","price","type","zhiliang"}]}
	private String writePrice(String all) {
		try {
			JSONObject price = JSON.parseObject(all);
			Order o = price != null ? orders.get(price.getString("orderid")) : null;
			if (o == null || !o.status.equals("待报价")) {
				return "0";
			}
			List<JSONObject> lines = new ArrayList<>();
			JSONArray list = price.getJSONArray("list");
			for (int i = 0; list != null && i < list.size(); i++) {
				JSONObject line = list.getJSONObject(i);
				lines.add(obj("type", text(line.getString("type")), "name", text(line.getString("name")),
						"zhiliang", text(line.getString("zhiliang")), "price", line.getDoubleValue("price")));
			}
			o.carname = text(price.getString("carname"));
			o.lines = lines;
			o.status = "待付款";
			return "1";
		} catch (RuntimeException e) {
			return "0";
		}
	}

	// 状态转换: from中的某个状态 → to
	private String move(Map<String, String> f, String to, String... from) {
		Order o = orders.get(f.get("orderid"));
		if (o == null || !Arrays.asList(from).contains(o.status)) {
			return "0";
		}
		o.status = to;
		return "1";
	}

	// 某车主(shop=false)或商家的订单, 最新的在前; statuses逗号分隔, null = 全部
	private List<Order> select(boolean shop, String id, String statuses) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values()) {
			String owner = shop ? o.shop.getString("businessid") : String.valueOf(o.userid);
			if (owner.equals(id) && (statuses == null || Arrays.asList(statuses.split(",")).contains(o.status))) {
				list.add(0, o);
			}
		}
		return list;
	}

	private JSONObject list(boolean shop, String id, String statuses, String keys) {
		JSONArray list = new JSONArray();
		for (Order o : select(shop, id, statuses)) {
			list.add(pick(o, keys));
		}
		return obj("order", list);
	}

	private JSONObject detail(Map<String, String> f, String wrapper, String keys) {
		Order o = orders.get(f.get("orderid"));
		return o == null ? null : obj(wrapper, pick(o, keys));
	}

	// keys逗号分隔; "名=字段" 以另一个名字输出
	private static JSONObject pick(Order o, String keys) {
		JSONObject result = new JSONObject(true);
		for (String key : keys.split(",")) {
			String[] names = key.split("=");
			result.put(names[0], value(o, names[names.length - 1]));
		}
		return result;
	}

	private static Object value(Order o, String key) {
		switch (key) {
		case "orderid": return o.orderid;
		case "orderfenlei": return o.orderfenlei;
		case "orderstatus": return o.status;
		case "chepai": return o.chepai;
		case "carstatus": return o.carstatus;
		case "remark": return o.remark;
		case "username": return o.username;
		case "phone": return o.phone;
		case "userlocal": return o.userlocal;
		case "userlongitude": return o.userlongitude;
		case "userlatitude": return o.userlatitude;
		case "ordertime": return o.ordertime;
		case "distance": return o.distance;
		case "carname": return o.carname;
		case "cancel": return o.cancel;
		case "service": return o.service();
		case "price": return Double.toString(o.total());
		case "list": return new JSONArray(o.lines != null ? new ArrayList<Object>(o.lines) : new ArrayList<Object>());
		case "businessphone": return o.shop.getString("phone");
		case "businesslocal": return o.shop.getString("businesslocal");
		case "businesslongitude": return o.shop.getDoubleValue("businesslongitude");
		case "businesslatitude": return o.shop.getDoubleValue("businesslatitude");
		default: throw new IllegalArgumentException(key);
		}
	}

	private static JSONObject find(List<?> items, String key, String value) {
		for (Object item : items) {
			if (value != null && value.equals(((JSONObject) item).getString(key))) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	private static JSONObject obj(Object... pairs) {
		JSONObject result = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			result.put((String) pairs[i], pairs[i + 1]);
		}
		return result;
	}

	// {"UserInfo":{"mark":D(m)}}
	private static JSONObject U(String mark) {
		return obj("UserInfo", obj("mark", enc(mark, KEY)));
	}

	// {"userinfo":{"mark":m}}
	private static JSONObject u(String mark) {
		return obj("userinfo", obj("mark", mark));
	}

	private static String enc(String text, String key) {
		try {
			return DES.desEncrypt(text, key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String dec(String text) {
		return dec(text, KEY);
	}

	// 解密失败返回null
	private static String dec(String text, String key) {
		try {
			return text == null ? null : DES.desDecrypt(text, key);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static String text(String text) {
		return text != null ? text : "";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
