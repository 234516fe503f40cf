/*
 * Holder for two strings, carname and carpinyin, with no checks.
 */
package com.obtara.vo;

public class CarNameVo {

    private String carname;//车名
    private String carpinyin;//车名拼音

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getCarpinyin() {
        return carpinyin;
    }

    public void setCarpinyin(String carpinyin) {
        this.carpinyin = carpinyin;
    }

    /**
     * Order is carname, then carpinyin; both are Strings, so a swap compiles.
     */
    public CarNameVo(String carname, String carpinyin) {
        this.carname = carname;
        this.carpinyin = carpinyin;
    }

    public CarNameVo() {
    }
}
