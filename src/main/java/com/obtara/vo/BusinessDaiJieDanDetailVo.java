/*
 * Holds seven String fields about one order and passes them through unchanged. Unlike
 * BusinessDaiBaoJiaDetailVo, it carries no longitude or latitude, only the free-text userlocal.
 */
package com.obtara.vo;

/**
 * 待接单详情（商户）
 */

public class BusinessDaiJieDanDetailVo {
    private String username;//车主姓名
    private String phone;//联系电话
    private String orderfenlei;//订单类型
    private String chepai;//车牌
    private String carstatus;//限行情况
    private String remark;//备注
    /**
     * Location is text only; there is no numeric position in this class.
     */
    private String userlocal;//具体位置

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

    public String getUserlocal() {
        return userlocal;
    }

    public void setUserlocal(String userlocal) {
        this.userlocal = userlocal;
    }

    /**
     * Order is username, phone, orderfenlei, chepai, carstatus, remark, userlocal. userlocal comes
     * last here but third in BusinessDaiBaoJiaDetailVo, so a call copied between the two needs its
     * arguments reordered.
     */
    public BusinessDaiJieDanDetailVo(String username, String phone, String orderfenlei, String chepai, String carstatus, String remark, String userlocal) {
        this.username = username;
        this.phone = phone;
        this.orderfenlei = orderfenlei;
        this.chepai = chepai;
        this.carstatus = carstatus;
        this.remark = remark;
        this.userlocal = userlocal;
    }

    /**
     * All fields start null.
     */
    public BusinessDaiJieDanDetailVo() {
    }
}
