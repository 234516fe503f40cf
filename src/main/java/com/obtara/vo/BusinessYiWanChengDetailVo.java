package com.obtara.vo;

import java.util.List;

/**
 * 商家已完成订单详情
 */
public class BusinessYiWanChengDetailVo {
	private String orderstatus;
	private String username;
	private String phone;
	private String userlocal;
	private String chepai;
	private String orderfenlei;
	private String carstatus;
	private String remark;
	private String ordertime;
	private String carname;
	private String service;
	private String distance;
	private List<PriceListVo> list;
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUserlocal() {
		return userlocal;
	}
	public void setUserlocal(String userlocal) {
		this.userlocal = userlocal;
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
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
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
	public List<PriceListVo> getList() {
		return list;
	}
	public void setList(List<PriceListVo> list) {
		this.list = list;
	}
}
