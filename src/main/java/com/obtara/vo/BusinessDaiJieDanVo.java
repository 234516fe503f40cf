/*
 * Four-string summary of one order: orderid, orderfenlei, remark and carstatus. It holds orderid,
 * unlike BusinessDaiJieDanDetailVo, but none of that class's name, phone or location fields.
 */
package com.obtara.vo;

public class BusinessDaiJieDanVo {
    private String orderid;//订单编号
    private String orderfenlei;//订单类型
    private String remark;//订单备注
    private String carstatus;//限行状况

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarstatus() {
        return carstatus;
    }

    public void setCarstatus(String carstatus) {
        this.carstatus = carstatus;
    }

    /**
     * Order is orderid, orderfenlei, remark, carstatus. Here remark comes before carstatus, which
     * reverses the order in BusinessDaiJieDanDetailVo's constructor; all are Strings, so a mix-up
     * compiles.
     */
    public BusinessDaiJieDanVo(String orderid, String orderfenlei, String remark, String carstatus) {
        this.orderid = orderid;
        this.orderfenlei = orderfenlei;
        this.remark = remark;
        this.carstatus = carstatus;
    }

    /**
     * Fields stay null until set.
     */
    public BusinessDaiJieDanVo() {
    }
}
