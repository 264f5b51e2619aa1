/*
 * A city entry with a name and a numeric code that can be written to a Parcel and rebuilt by
 * CREATOR, for example when passed in an Intent. writeToParcel and the Parcel constructor must
 * keep the same order, name then code, or the fields are read back wrong.
 */
package com.dorrorel.drvhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市（city.txt）
 */
public class CityBean implements Parcelable {
    private String name;
    private int code;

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

    public CityBean() {
        super();
    }

    public CityBean(Parcel in) {
        name = in.readString();
        code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(code);
    }

    /**
     * ProvinceBean also reads its city list through this CREATOR.
     */
    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {

        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
