/*
 * Groups a list of CarCheXingListVo entries under one int carid.
 */
package com.obtara.vo;

import java.util.List;

public class CarCheXingVo {
    private int carid;//车品牌编号
    private List<CarCheXingListVo> list;//车系列表

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<CarCheXingListVo> getList() {
        return list;
    }

    public void setList(List<CarCheXingListVo> list) {
        this.list = list;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public CarCheXingVo(int carid, List<CarCheXingListVo> list) {
        this.carid = carid;
        this.list = list;
    }

    public CarCheXingVo() {
    }
}
