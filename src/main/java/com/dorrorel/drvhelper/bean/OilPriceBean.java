/*
 * Holds one province price record: an int id, the province name, the price fields oil90, oil93 and
 * oil0, and an addtime value. The six-argument constructor sets every field in one call. The empty
 * constructor leaves the Strings null and id at 0 for the setters to fill.
 */
package com.dorrorel.drvhelper.bean;

public class OilPriceBean {
    private int id;
    private String province;
    /**
     * The prices are Strings, so they are kept exactly as given and must be parsed before any
     * arithmetic.
     */
    private String oil90;
    private String oil93;
    private String oil0;
    private String addtime;

    public OilPriceBean() {
        super();
    }

    public OilPriceBean(int id, String province, String oil90, String oil93,
            String oil0, String addtime) {
        super();
        this.id = id;
        this.province = province;
        this.oil90 = oil90;
        this.oil93 = oil93;
        this.oil0 = oil0;
        this.addtime = addtime;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getId() {
        return id;
    }

    public String getOil0() {
        return oil0;
    }

    public String getOil90() {
        return oil90;
    }

    public String getOil93() {
        return oil93;
    }

    public String getProvince() {
        return province;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOil0(String oil0) {
        this.oil0 = oil0;
    }

    public void setOil90(String oil90) {
        this.oil90 = oil90;
    }

    public void setOil93(String oil93) {
        this.oil93 = oil93;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
