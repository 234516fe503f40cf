package com.obtara.vo;

import java.util.List;

public class CarPriceVo {
    /**
     * shortid is a String here but an int in UserPriceSharePreferences, so it must be converted when
     * passed between them.
     */
    private String shortid;//汽车型号的id
    private List<CarPriceListVo> list;

    public String getShortid() {
        return shortid;
    }

    public void setShortid(String shortid) {
        this.shortid = shortid;
    }

    public List<CarPriceListVo> getList() {
        return list;
    }

    public void setList(List<CarPriceListVo> list) {
        this.list = list;
    }

    public CarPriceVo(String shortid, List<CarPriceListVo> list) {
        this.shortid = shortid;
        this.list = list;
    }

    public CarPriceVo() {
    }
}
