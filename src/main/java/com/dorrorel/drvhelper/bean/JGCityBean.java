/*
 * Describes one city entry: its province and city names, two int fields engineno and frameno, two
 * String fields lsnum and lsprefix, and a pinyin string. It crosses component boundaries as a
 * Parcelable, and JGProvinceBean groups these entries under a province name. The Parcel layout is
 * fixed by the order of the writes in writeToParcel.
 */
package com.dorrorel.drvhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JGCityBean implements Parcelable {
    private String province;
    private String city;
    private int engineno;
    private int frameno;
    private String lsnum;
    private String lsprefix;
    private String pinyin;

    public String getCity() {
        return city;
    }

    public int getEngineno() {
        return engineno;
    }

    public int getFrameno() {
        return frameno;
    }

    public String getLsnum() {
        return lsnum;
    }

    public String getLsprefix() {
        return lsprefix;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEngineno(int engineno) {
        this.engineno = engineno;
    }

    public void setFrameno(int frameno) {
        this.frameno = frameno;
    }

    public void setLsnum(String lsnum) {
        this.lsnum = lsnum;
    }

    public void setLsprefix(String lsprefix) {
        this.lsprefix = lsprefix;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as String, String, int, int, String, String, String. The Parcel
        // constructor reads them in the same order, so both methods must change together or later
        // fields pick up the wrong values.
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(engineno);
        dest.writeInt(frameno);
        dest.writeString(lsnum);
        dest.writeString(lsprefix);
        dest.writeString(pinyin);
    }
    
    public JGCityBean() {
        super();
    }
    
    /**
     * CREATOR calls this to rebuild an entry. Each read consumes the next value, so this sequence
     * alone maps the stored values back to their fields.
     */
    public JGCityBean(Parcel in) {
        province = in.readString();
        city = in.readString();
        engineno = in.readInt();
        frameno = in.readInt();
        lsnum = in.readString();
        lsprefix = in.readString();
        pinyin = in.readString();
    }
    
    public static final Parcelable.Creator<JGCityBean> CREATOR = new Parcelable.Creator<JGCityBean>() {

        @Override
        public JGCityBean createFromParcel(Parcel source) {
            return new JGCityBean(source);
        }

        @Override
        public JGCityBean[] newArray(int size) {
            return new JGCityBean[size];
        }
    };
}
