/*
 * Holder for two strings, Modelsname and Modelspinyin; CarCheXingVo keeps a list of these under
 * one carid.
 */
package com.obtara.vo;

public class CarCheXingListVo {
    private String Modelsname;//车系
    private String Modelspinyin;//车系拼音


    public String getModelsname() {
        return Modelsname;
    }

    /**
     * Field names start with a capital, so the lower-case parameter does not shadow them and no
     * this. is needed.
     */
    public void setModelsname(String modelsname) {
        Modelsname = modelsname;
    }

    public String getModelspinyin() {
        return Modelspinyin;
    }

    public void setModelspinyin(String modelspinyin) {
        Modelspinyin = modelspinyin;
    }

    public CarCheXingListVo(String modelsname, String modelspinyin) {
        Modelsname = modelsname;
        Modelspinyin = modelspinyin;
    }

    public CarCheXingListVo() {
    }
}
