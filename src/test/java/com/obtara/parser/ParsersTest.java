/*
 * Feeds hand-built JSON replies straight to each parser's parseJSON and checks the value objects
 * it returns, so no server or network takes part. Each reply is the smallest body a parser needs.
 * Renaming a key, changing the case of a wrapper, or switching between an object and an array in a
 * parser therefore fails one of these tests.
 */
package com.obtara.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtara.tools.DES;
import com.obtara.vo.BusinessDaiQuXiaoDetailVo;
import com.obtara.vo.BusinessYiWanChengDetailVo;
import com.obtara.vo.CarJuTiCheXingVo;
import com.obtara.vo.CarPriceVo;
import com.obtara.vo.HomeGalleryVo;
import com.obtara.vo.UserAllOrderDetailVo;
import com.obtara.vo.UserInfo;
import com.obtara.vo.UserMessageVo;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;

/** The app's parsers on the reply shapes of shared/server-contract.md. */
public class ParsersTest {

	@Test
	public void loginReplyCarriesTheEncryptedOwnerId() throws Exception {
		// The id goes in encrypted and is decrypted only in the assertion, so the test passes only
		// if the parser hands back the cipher text unchanged.
		String reply = "{\"UserInfo\":{\"userid\":\"" + DES.desEncrypt("12", "YOUR_DES_TRANSFER_KEY")
				+ "\",\"username\":\"张三\"}}";
		UserMessageVo vo = new LoginParser().parseJSON(reply);
		assertEquals("12", DES.desDecrypt(vo.getUserid(), "YOUR_DES_TRANSFER_KEY"));
		assertEquals("张三", vo.getUsername());
	}

	/**
	 * username is required: a reply without it must throw JSONException rather than yield a value
	 * object with a null name.
	 */
	@Test(expected = JSONException.class)
	public void loginReplyWithoutUsernameIsRejected() throws Exception {
		new LoginParser().parseJSON("{\"UserInfo\":{\"userid\":\"x\"}}");
	}

	@Test
	public void markRepliesBindObjectOrArrayAsEachParserReadsThem() throws Exception {
		// Each parser expects its own wrapper shape: an array under lowercase userinfo here, an
		// object under lowercase userinfo next, and an object under UserInfo for registration.
		List<UserInfo> placed = new PlaceOrderParser().parseJSON("{\"userinfo\":[{\"mark\":\"1\"}]}");
		assertEquals("1", placed.get(0).getMark());
		assertEquals("2", new SelectHasOrderParser().parseJSON("{\"userinfo\":{\"mark\":\"2\"}}").getMark());
		assertEquals("-1", new RegisterParser().parseJSON("{\"UserInfo\":{\"mark\":\"-1\"}}").getMark());
	}

	@Test
	public void orderDetailsBindTheirPriceLines() throws Exception {
		UserAllOrderDetailVo owner = new UserAllOrderDetailParser().parseJSON("{\"order\":{\"orderstatus\":\"待评价\","
				+ "\"businesslocal\":\"人民路1号\",\"chepai\":\"浙E12345\",\"service\":\"拖车处理\",\"distance\":\"5234.0\","
				+ "\"vo\":[{\"type\":\"纯修理\",\"name\":\"拖车处理\",\"zhiliang\":\"\",\"price\":120.5}]}}");
		assertEquals("人民路1号", owner.getBusinesslocal());
		assertEquals("浙E12345", owner.getChepai());
		assertEquals(120.5, owner.getVo().get(0).getPrice(), 0);
		// The owner's reply gives price as a JSON number and the shop's as a string, yet both must
		// read back as doubles.
		BusinessYiWanChengDetailVo shop = new BusinessYiWanChengDetailParser().parseJSON("{\"order\":{\"username\":\"张三\","
				+ "\"list\":[{\"type\":\"纯保养\",\"name\":\"机油\",\"zhiliang\":\"\",\"price\":\"80\"}]}}");
		assertEquals("张三", shop.getUsername());
		assertEquals("机油", shop.getList().get(0).getName());
		assertEquals(80.0, shop.getList().get(0).getPrice(), 0);
	}

	@Test
	public void catalogueRepliesBindTheirLists() throws Exception {
		CarJuTiCheXingVo models = new CarJuTiCheXingParser().parseJSON(
				"{\"jutichexing\":{\"modelsid\":\"3\",\"list\":[{\"shortname\":\"1.6L 手动\"}]}}");
		assertEquals("3", models.getModelsid());
		assertEquals("1.6L 手动", models.getList().get(0).getShortname());
		CarPriceVo prices = new CarPriceParser().parseJSON(
				"{\"price\":{\"shortid\":\"7\",\"list\":[{\"name\":\"机油\",\"price\":\"80.0\"}]}}");
		// Catalogue prices stay strings, compared as "80.0" rather than as a number.
		assertEquals("80.0", prices.getList().get(0).getPrice());
		List<HomeGalleryVo> gallery = new HomeGalleryParser().parseJSON("{\"home_gallery\":[{\"url\":\"http://h/1.png\"}]}");
		assertEquals("http://h/1.png", gallery.get(0).getUrl());
	}

	@Test
	public void cancellationDetailKeepsPlateAndReasonApart() throws Exception {
		BusinessDaiQuXiaoDetailVo vo = new BusinessDaiQuXiaoDetailParser().parseJSON("{\"daiquxiao\":{\"username\":\"张三\","
				+ "\"phone\":\"13800000000\",\"cancel\":\"不修了\",\"chepai\":\"浙E12345\"}}");
		// Checking both fields catches a parser that reads one key into the wrong getter.
		assertEquals("浙E12345", vo.getChepai());
		assertEquals("不修了", vo.getCancel());
	}

	@Test
	public void nullReplyChecksToNull() throws Exception {
		assertNull(new LoginParser().checkResponse(null));
	}
}
