/*
 * Holds a user's order detail as eleven strings and a list of PriceListVo rows, each set and read
 * through plain accessors with no parsing or checks. Unlike BusinessDaiFuKuanDetailVo, it reaches
 * the price rows through getVo and setVo and keeps businesslocal instead of userlocal.
 */
package com.obtara.vo;

import java.util.List;

/**
 * 用户订单详情
 */
public class UserAllOrderDetailVo {
	private String orderstatus;
	private String phone;
	private String businesslocal;
	private String chepai;
	private String orderfenlei;
	private String carstatus;
	private String remark;
	private String carname;
	/**
	 * ordertime is plain text, so any date parsing or formatting is left to callers.
	 */
	private String ordertime;
	private String service;
	private String distance;
	/**
	 * setVo keeps the caller's list by reference and getVo hands back the same list, so edits on
	 * either side show through; it is null until set.
	 */
	private List<PriceListVo> vo;
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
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
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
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
	public List<PriceListVo> getVo() {
		return vo;
	}
	public void setVo(List<PriceListVo> vo) {
		this.vo = vo;
	}
}
