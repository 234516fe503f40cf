/*
 * Holds the detail of an order awaiting the user's payment: contact, location and car text fields,
 * a list of PriceListVo rows, and the business's longitude and latitude. It can be filled at once
 * by the twelve-argument constructor or built empty and filled through setters. Both routes set
 * the same fields the same way.
 */
package com.obtara.vo;

import java.util.List;

/**
 * 服务地址   联系电话   车牌   车明   订单分类   
 * 服务项目  预计   和里程表
 *
 */
public class UserDaiFuKuanDetailVo {

	/**
	 * Every field is stored exactly as given; no setter or constructor parses, trims or validates
	 * a value.
	 */
	private String phone;
	private String businesslocal;
	private String chepai;
	private String orderfenlei;
	private String service;
	/**
	 * distance is kept as a String, so any number or unit in it is the caller's to format and
	 * parse.
	 */
	private String distance;
	 private String carstatus;
	 private String remark;
	 /**
	  * The list is stored by reference in both the setter and the constructor, so later changes to
	  * the caller's list show through here; it may be null.
	  */
	 private List<PriceListVo> list;
	 /**
	  * Coordinates are primitive doubles, so an instance that was never set reports 0.0 rather
	  * than null.
	  */
	 private double businesslongitude;
	 private double businesslatitude;
	 /**
	  * cheming is declared last and is also the last constructor argument, after the two
	  * coordinates.
	  */
	 private String cheming;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBusinesslocal() {
		return businesslocal;
	}
	public void setBusinesslocal(String businesslocal) {
		this.businesslocal = businesslocal;
	}
	public String getChepai() {
		return chepai;
	}
	public void setChepai(String chepai) {
		this.chepai = chepai;
	}
	public String getOrderfenlei() {
		return orderfenlei;
	}
	public void setOrderfenlei(String orderfenlei) {
		this.orderfenlei = orderfenlei;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getCarstatus() {
		return carstatus;
	}
	public void setCarstatus(String carstatus) {
		this.carstatus = carstatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public List<PriceListVo> getList() {
		return list;
	}
	public void setList(List<PriceListVo> list) {
		this.list = list;
	}
	/**
	 * Returns the stored double; with nothing set this is 0.0, which cannot be told apart from a
	 * real zero longitude.
	 */
	public double getBusinesslongitude() {
		return businesslongitude;
	}
	public void setBusinesslongitude(double businesslongitude) {
		this.businesslongitude = businesslongitude;
	}
	public double getBusinesslatitude() {
		return businesslatitude;
	}
	public void setBusinesslatitude(double businesslatitude) {
		this.businesslatitude = businesslatitude;
	}
	public String getCheming() {
		return cheming;
	}
	public void setCheming(String cheming) {
		this.cheming = cheming;
	}
	/**
	 * Arguments follow field order, and several neighbours are Strings, so a swapped pair still
	 * compiles.
	 */
	public UserDaiFuKuanDetailVo(String phone, String businesslocal,
			String chepai, String orderfenlei, String service,
			String distance, String carstatus, String remark,
			List<PriceListVo> list, double businesslongitude,
			double businesslatitude, String cheming) {
		// super() runs Object's constructor and has no further effect.
		super();
		this.phone = phone;
		this.businesslocal = businesslocal;
		this.chepai = chepai;
		this.orderfenlei = orderfenlei;
		this.service = service;
		this.distance = distance;
		this.carstatus = carstatus;
		this.remark = remark;
		this.list = list;
		// Longitude comes before latitude here and in the parameter list, so a call passing
		// latitude first stores the two swapped without any error.
		this.businesslongitude = businesslongitude;
		this.businesslatitude = businesslatitude;
		this.cheming = cheming;
	}
	/**
	 * Leaves every String and the list null and both coordinates at 0.0, so callers must set each
	 * field they later read.
	 */
	public UserDaiFuKuanDetailVo() {
		super();
	}
	
	
	
}
