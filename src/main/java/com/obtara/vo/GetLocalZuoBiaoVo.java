/*
 * Carries two coordinate pairs, one for a business and one for a user, as four primitive doubles.
 * There is no range check or distance logic here, and an unset coordinate reads as 0.0.
 */
package com.obtara.vo;

/**
 * 商家和用户位置的经度和纬度
 */

public class GetLocalZuoBiaoVo {
     /**
      * Business longitude and latitude come first, both in field order and in the constructor.
      */
     private double businesslongitude;//商家的经度
     private double businesslatitude;//商家的纬度
      private double userlongitude;//用户经度
      private double userlatitude;//用户的纬度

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

    /**
     * Order is business longitude, business latitude, user longitude, user latitude. This is the
     * reverse of BusinessDaiBaoJiaDetailVo, which puts the user pair first, so values copied
     * between the two must be reordered.
     */
    public GetLocalZuoBiaoVo(double businesslongitude, double businesslatitude, double userlongitude, double userlatitude) {
        this.businesslongitude = businesslongitude;
        this.businesslatitude = businesslatitude;
        this.userlongitude = userlongitude;
        this.userlatitude = userlatitude;
    }

    /**
     * All four coordinates start at 0.0.
     */
    public GetLocalZuoBiaoVo() {
    }
}
