/*
 * One row of a price table: three strings and a double price, set through the constructor or
 * setters.
 */
package com.obtara.vo;

/**
 * 封装价格表数据所需要的值
 */

public class PriceListVo {
    private String type;//类型
    private String name;//名字
    private String zhiliang;//质量保证
    /**
     * Price is a primitive double, so an unset price reads as 0.0 rather than null.
     */
    private double price;//价格

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Order is type, name, zhiliang, price; the three Strings can be swapped without a compile
     * error.
     */
    public PriceListVo(String type, String name, String zhiliang, double price) {
        this.type = type;
        this.name = name;
        this.zhiliang = zhiliang;
        this.price = price;
    }

    public PriceListVo() {
    }
}
