/*
 * Groups a list of JGCityBean entries under a province name. This class is not Parcelable,
 * although each city in it is.
 */
package com.dorrorel.drvhelper.bean;

import java.util.List;

public class JGProvinceBean {
    private String name;
    private List<JGCityBean> cities;

    public List<JGCityBean> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public void setCities(List<JGCityBean> cities) {
        this.cities = cities;
    }

    public void setName(String name) {
        this.name = name;
    }
}
