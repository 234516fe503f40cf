/*
 * Holder for three strings, orderid, orderfenlei and orderstatus, with no checks or derived
 * values.
 */
package com.obtara.vo;

public class UserAllOrderVo {

    private String orderid;//订单编号
    private String orderfenlei;//订单类型
    private String orderstatus;//订单状态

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

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    /**
     * Order is orderid, orderfenlei, orderstatus; all are Strings, so a swap compiles silently.
     */
    public UserAllOrderVo(String orderid, String orderfenlei, String orderstatus) {
        this.orderid = orderid;
        this.orderfenlei = orderfenlei;
        this.orderstatus = orderstatus;
    }

    /**
     * All fields start null.
     */
    public UserAllOrderVo() {
    }
}
