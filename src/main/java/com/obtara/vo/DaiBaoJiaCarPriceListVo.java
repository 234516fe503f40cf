/*
 * Holds one row of four strings, filled either by the four-argument constructor or by the empty
 * constructor followed by setters.
 */
package com.obtara.vo;

/**
 * One price row. The price is kept as text, unlike PriceListVo which stores a double, so sums need
 * parsing first.
 */
public class DaiBaoJiaCarPriceListVo {
    private String leixing;//类型
    private String name;//名称
    private String zhiliang;//质量
    private String price;//钱

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZhiliang() {
        return zhiliang;
    }

    public void setZhiliang(String zhiliang) {
        this.zhiliang = zhiliang;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The argument order is type, name, quality, price. All four are Strings.
     */
    public DaiBaoJiaCarPriceListVo(String leixing, String name, String zhiliang, String price) {
        // Values are stored exactly as passed, with no null check, trimming or parsing of the
        // price.
        this.leixing = leixing;
        this.name = name;
        this.zhiliang = zhiliang;
        this.price = price;
    }

    /**
     * Leaves all four fields null, so each getter returns null until the matching setter runs and
     * readers of such a row must handle that.
     */
    public DaiBaoJiaCarPriceListVo() {
    }
}
