/*
 * Holds six text fields and one longitude/latitude pair for an order. It has one pair only, under
 * the plain names longitude and latitude, while BusinessDaiBaoJiaDetailVo keeps separate user and
 * business pairs.
 */
package com.obtara.vo;

public class UserDaiBaoJiaDetailVo {
    private String phone;//电话
    private String businesslocal;//商家位置
    private String chepai;//车牌
    private String orderfenlei;//订单类型
    private String carstatus;//车辆状况
    private String remark;//备注
    /**
     * The pair's names do not say whose position it is, so a caller must keep that straight when
     * copying from a class with two pairs.
     */
    private double longitude;//经度
    private double latitude;//纬度

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBusinesslocal() {
        return businesslocal;
    }

    public void setBusinesslocal(String businesslocal) {
        this.businesslocal = businesslocal;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Order is phone, businesslocal, chepai, orderfenlei, carstatus, remark, longitude, latitude.
     * Swapping the two doubles or any two Strings compiles silently.
     */
    public UserDaiBaoJiaDetailVo(String phone, String businesslocal, String chepai, String orderfenlei, String carstatus, String remark, double longitude, double latitude) {
        this.phone = phone;
        this.businesslocal = businesslocal;
        this.chepai = chepai;
        this.orderfenlei = orderfenlei;
        this.carstatus = carstatus;
        this.remark = remark;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Strings start null and both coordinates at 0.0.
     */
    public UserDaiBaoJiaDetailVo() {
    }
}
