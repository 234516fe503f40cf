/*
 * Holder for three strings, orderid, chepai and cancel, set through the constructor or setters
 * with no checks.
 */
package com.obtara.vo;

public class BusinessDaiQuXiaoVo {

    private String orderid;//订单编号
    private String chepai;//车牌号
    private String cancel;//取消原因

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getChepai() {
        return chepai;
    }

    public void setChepai(String chepai) {
        this.chepai = chepai;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * Order is orderid, chepai, cancel; a swap compiles silently because all three are Strings.
     */
    public BusinessDaiQuXiaoVo(String orderid, String chepai, String cancel) {
        this.orderid = orderid;
        this.chepai = chepai;
        this.cancel = cancel;
    }

    /**
     * All fields start null.
     */
    public BusinessDaiQuXiaoVo() {
    }
}
