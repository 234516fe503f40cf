/*
 * Holder for three strings, orderid, orderfenlei and ordertime, set through the constructors or
 * setters.
 */
package com.obtara.vo;

public class UserDaiBaoJiaOrderVo {
    private String orderid;//订单id
    private String orderfenlei;//订单类型
    private String ordertime;//订单时间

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

    /**
     * ordertime is stored as a String, so nothing here parses or orders it by time.
     */
    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    // orderstatus 参数不会被保存
    public UserDaiBaoJiaOrderVo(String orderid, String orderfenlei, String ordertime, String orderstatus) {
        this.orderid = orderid;
        this.orderfenlei = orderfenlei;
        this.ordertime = ordertime;
    }

    /**
     * All fields start null.
     */
    public UserDaiBaoJiaOrderVo() {
    }
}
