/*
 * Plain data holder for one order's details: seven text fields and two longitude/latitude pairs,
 * one under user names and one under business names. Values arrive either all at once through the
 * eleven-argument constructor, or one by one through setters after the no-argument constructor.
 * Nothing is validated, derived or copied; each getter returns exactly what was last stored.
 */
package com.obtara.vo;

public class BusinessDaiBaoJiaDetailVo {
    private String username;//姓名
    private String phone;//电话
    private String userlocal;//接单位置
    private String chepai;//车牌号
    private String orderfenlei;//订单类型
    private String carstatus;//车辆状况
    private String remark;//备注
    /**
     * Coordinates are primitive doubles with no range check, so an unset value reads as 0.0 rather
     * than null, and 0.0 cannot be told apart from a real zero.
     */
    private double userlongitude;//用户经度
    private double userlatitude;//用户纬度
    /**
     * GetLocalZuoBiaoVo holds the same four coordinates, but its constructor takes the business
     * pair first, while this class takes the user pair first.
     */
    private double businesslongitude;//商户经度
    private double businesslatitude;//商户纬度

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

    public double getUserlongitude() {
        return userlongitude;
    }

    public void setUserlongitude(double userlongitude) {
        this.userlongitude = userlongitude;
    }

    public double getUserlatitude() {
        return userlatitude;
    }

    public void setUserlatitude(double userlatitude) {
        this.userlatitude = userlatitude;
    }

    public double getBusinesslongitude() {
        return businesslongitude;
    }

    public void setBusinesslongitude(double businesslongitude) {
        this.businesslongitude = businesslongitude;
    }

    public double getBusinesslatitude() {
        return businesslatitude;
    }

    public void setBusinesslatitude(double businesslatitude) {
        this.businesslatitude = businesslatitude;
    }

    /**
     * Arguments are positional: seven strings, then user longitude, user latitude, business
     * longitude, business latitude. Swapping two doubles or two strings still compiles, so callers
     * must keep this exact order.
     */
    public BusinessDaiBaoJiaDetailVo(String username, String phone, String userlocal, String chepai, String orderfenlei, String carstatus, String remark, double userlongitude, double userlatitude, double businesslongitude, double businesslatitude) {
        this.username = username;
        this.phone = phone;
        this.userlocal = userlocal;
        this.chepai = chepai;
        this.orderfenlei = orderfenlei;
        this.carstatus = carstatus;
        this.remark = remark;
        this.userlongitude = userlongitude;
        this.userlatitude = userlatitude;
        this.businesslongitude = businesslongitude;
        this.businesslatitude = businesslatitude;
    }

    /**
     * Leaves every String null and every coordinate 0.0 until the setters run.
     */
    public BusinessDaiBaoJiaDetailVo() {
    }
}
