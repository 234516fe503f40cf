/*
 * Holds a repair-record summary: overall money and work-order count, plus money and count for
 * maintenance and for repair separately. Every value is a String, so no arithmetic or formatting
 * happens here.
 */
package com.obtara.vo;

/**
 * 修理 保养的钱数和工单数 以及总计多少钱  总计工单数
 *
 */
public class UserXiuCheDangAnVo {

	/**
	 * Stored as given; it is not summed from baoyangmoney and xiulimoney.
	 */
	private String allmoney;
	/**
	 * Stored as given; it is not summed from baoyangnumber and xiulinumber.
	 */
	private String ordernumber;
	private String baoyangmoney;
	private String baoyangnumber;
	private String xiulimoney;
	private String xiulinumber;
	
	public String getAllmoney() {
		return allmoney;
	}
	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}
	public String getOrdernumber() {
		return ordernumber;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public String getBaoyangmoney() {
		return baoyangmoney;
	}
	public void setBaoyangmoney(String baoyangmoney) {
		this.baoyangmoney = baoyangmoney;
	}
	public String getBaoyangnumber() {
		return baoyangnumber;
	}
	public void setBaoyangnumber(String baoyangnumber) {
		this.baoyangnumber = baoyangnumber;
	}
	

	public String getXiulimoney() {
		return xiulimoney;
	}
	public void setXiulimoney(String xiulimoney) {
		this.xiulimoney = xiulimoney;
	}
	public String getXiulinumber() {
		return xiulinumber;
	}
	public void setXiulinumber(String xiulinumber) {
		this.xiulinumber = xiulinumber;
	}
	/**
	 * Six same-typed strings in the order total money, total count, maintenance money, maintenance
	 * count, repair money, repair count, so a misordered call still compiles.
	 */
	public UserXiuCheDangAnVo(String allmoney, String ordernumber,
			String baoyangmoney, String baoyangnumber, String xiulimoney,
			String xiulinumber) {
		super();
		this.allmoney = allmoney;
		this.ordernumber = ordernumber;
		this.baoyangmoney = baoyangmoney;
		this.baoyangnumber = baoyangnumber;
		this.xiulimoney = xiulimoney;
		this.xiulinumber = xiulinumber;
	}
	public UserXiuCheDangAnVo() {
		super();
	}
	
	
	
}
