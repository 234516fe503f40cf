/*
 * Holder for three strings, orderid, orderfenlei and chepai, filled through the constructor or
 * setters with no checks.
 */
package com.obtara.vo;

public class BusinessDaiBaoJiaVo {
    private String orderid;//订单编号
    private String orderfenlei;//订单类型
    private String chepai;//车牌

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderfenlei() {
        return orderfenlei;
    }

    public void setOrderfenlei(String orderfenlei) {
        this.orderfenlei = orderfenlei;
    }

    public String getChepai() {
        return chepai;
    }

    public void setChepai(String chepai) {
        this.chepai = chepai;
    }

    /**
     * Order is orderid, orderfenlei, chepai; all are Strings, so a swap compiles silently.
     */
    public BusinessDaiBaoJiaVo(String orderid, String orderfenlei, String chepai) {
        this.orderid = orderid;
        this.orderfenlei = orderfenlei;
        this.chepai = chepai;
    }

    /**
     * Fields stay null until set.
     */
    public BusinessDaiBaoJiaVo() {
    }
}
