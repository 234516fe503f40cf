/*
 * Holds order counts for a business as five ints, together with two totals kept as Strings.
 * Nothing here sums, checks or links the values, so ordernumber need not equal the sum of the five
 * counts. The object only carries what its caller computed.
 */
package com.obtara.vo;

/**
 * 商家各类订单的数量统计
 */

public class BusinessOrderNumberVo {
    /**
     * Counts are primitive ints, so an unset count reads as 0, never null.
     */
    private int daijiedannumber;//待接单
    private int daiquxiaonumber;//异常订单
    private int daibaojianumber;//待报价
    private int daifukuannumber;//待付款
    private int yiwanchengnumber;//已完成
    /**
     * The totals are Strings, not numbers. A reader must parse them before doing arithmetic, and
     * an unset total is null while an unset count is 0.
     */
    private String money;//总钱数
    private String ordernumber;//总订单数

    public int getDaijiedannumber() {
        return daijiedannumber;
    }

    public void setDaijiedannumber(int daijiedannumber) {
        this.daijiedannumber = daijiedannumber;
    }

    public int getDaiquxiaonumber() {
        return daiquxiaonumber;
    }

    public void setDaiquxiaonumber(int daiquxiaonumber) {
        this.daiquxiaonumber = daiquxiaonumber;
    }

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

    public int getYiwanchengnumber() {
        return yiwanchengnumber;
    }

    public void setYiwanchengnumber(int yiwanchengnumber) {
        this.yiwanchengnumber = yiwanchengnumber;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    /**
     * Positional order: the five int counts in field order, then money, then ordernumber. Swapping
     * two ints or the two Strings compiles silently.
     */
    public BusinessOrderNumberVo(int daijiedannumber, int daiquxiaonumber, int daibaojianumber, int daifukuannumber, int yiwanchengnumber, String money, String ordernumber) {
        this.daijiedannumber = daijiedannumber;
        this.daiquxiaonumber = daiquxiaonumber;
        this.daibaojianumber = daibaojianumber;
        this.daifukuannumber = daifukuannumber;
        this.yiwanchengnumber = yiwanchengnumber;
        this.money = money;
        this.ordernumber = ordernumber;
    }

    /**
     * Counts start at 0 and both totals at null.
     */
    public BusinessOrderNumberVo() {
    }
}
