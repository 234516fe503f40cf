package com.obtara.vo;

import java.util.List;

public class CarJuTiCheXingVo {
    /**
     * modelsid is a String here while UserPriceSharePreferences stores it as an int, so values must
     * be converted when passed between them.
     */
    private String modelsid;//车系id
    private List<CarJuTiCheXingListVo> list;//具体车型列表

    public String getModelsid() {
        return modelsid;
    }

    public void setModelsid(String modelsid) {
        this.modelsid = modelsid;
    }

    public List<CarJuTiCheXingListVo> getList() {
        return list;
    }

    public void setList(List<CarJuTiCheXingListVo> list) {
        this.list = list;
    }

    public CarJuTiCheXingVo(String modelsid, List<CarJuTiCheXingListVo> list) {
        this.modelsid = modelsid;
        this.list = list;
    }

    public CarJuTiCheXingVo() {
    }
}
