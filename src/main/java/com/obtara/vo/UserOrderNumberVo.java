/*
 * Holds four order counts shown under the order view: awaiting quote, awaiting payment, awaiting
 * cancellation and awaiting review. Plain get/set pairs only, with no derived totals.
 */
package com.obtara.vo;

/**
 * 待报价、待付款、待取消、待评价的个数 显示在 显示订单的下面
 *
 */
public class UserOrderNumberVo {

	private int daibaojianumber;// 待报价的个数
	private int daifukuannumber;// 待付款的个数
	private int daiquxiaonumber;// 代取消的个数
	private int daipingjianumber;// 代评价的个数
	
	public int getDaibaojianumber() {
		return daibaojianumber;
	}
	public void setDaibaojianumber(int daibaojianumber) {
		this.daibaojianumber = daibaojianumber;
	}
	public int getDaifukuannumber() {
		return daifukuannumber;
	}
	public void setDaifukuannumber(int daifukuannumber) {
		this.daifukuannumber = daifukuannumber;
	}
	public int getDaiquxiaonumber() {
		return daiquxiaonumber;
	}
	public void setDaiquxiaonumber(int daiquxiaonumber) {
		this.daiquxiaonumber = daiquxiaonumber;
	}
	public int getDaipingjianumber() {
		return daipingjianumber;
	}
	public void setDaipingjianumber(int daipingjianumber) {
		this.daipingjianumber = daipingjianumber;
	}
	
	/**
	 * Arguments follow the field order quote, payment, cancellation, review; swapping two ints
	 * here compiles silently.
	 */
	public UserOrderNumberVo(int daibaojianumber, int daifukuannumber,
			int daiquxiaonumber, int daipingjianumber) {
		super();
		this.daibaojianumber = daibaojianumber;
		this.daifukuannumber = daifukuannumber;
		this.daiquxiaonumber = daiquxiaonumber;
		this.daipingjianumber = daipingjianumber;
	}
	/**
	 * Leaves every count at the int default of 0.
	 */
	public UserOrderNumberVo() {
		super();
	}
	
	
	
}
