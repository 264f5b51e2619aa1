/*
 * A province with a name, a numeric code and its CityBean list, parcelable so the whole tree can
 * be passed between screens. Cities are written with writeTypedList and read back through
 * CityBean.CREATOR, so each city uses CityBean's own parcel code. Write and read order, name then
 * code then cities, must match.
 */
package com.dorrorel.drvhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 省份及其城市（city.txt）
 */
public class ProvinceBean implements Parcelable {
    private String name;
    private int code;
    private List<CityBean> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    public ProvinceBean() {
        super();
    }

    public ProvinceBean(Parcel in) {
        name = in.readString();
        code = in.readInt();
        // createTypedArrayList builds a new ArrayList, and returns null when a null list was
        // written, so a null city list stays null.
        cities = in.createTypedArrayList(CityBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(code);
        dest.writeTypedList(cities);
    }

    public static final Parcelable.Creator<ProvinceBean> CREATOR = new Parcelable.Creator<ProvinceBean>() {

        @Override
        public ProvinceBean createFromParcel(Parcel source) {
            return new ProvinceBean(source);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };
}
