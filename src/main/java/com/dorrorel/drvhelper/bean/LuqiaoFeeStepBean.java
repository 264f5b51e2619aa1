/*
 * Describes one step of a fee breakdown as a province name, a long distance and a long fee. It is
 * parceled so it can travel inside the step list of LuqiaoFeeBean. Instances come from the field
 * constructor, from the empty constructor plus setters, or from CREATOR reading a Parcel.
 */
package com.dorrorel.drvhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LuqiaoFeeStepBean implements Parcelable {
    private String province;
    private long distance;
    private long fee;

    /**
     * Sets all three fields at once and checks no value, so a negative distance or fee is kept as
     * given.
     */
    public LuqiaoFeeStepBean(String province, long distance, long fee) {
        super();
        this.province = province;
        this.distance = distance;
        this.fee = fee;
    }

    public long getDistance() {
        return distance;
    }

    public long getFee() {
        return fee;
    }

    public String getProvince() {
        return province;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setFee(long fee) {
        this.fee = fee;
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
        // The order String, long, long must match the reads in the Parcel constructor, and
        // LuqiaoFeeBean relies on this when it reads its list through CREATOR.
        dest.writeString(province);
        dest.writeLong(distance);
        dest.writeLong(fee);
    }

    public LuqiaoFeeStepBean() {
        super();
    }

    public LuqiaoFeeStepBean(Parcel in) {
        province = in.readString();
        distance = in.readLong();
        fee = in.readLong();
    }

    public static final Parcelable.Creator<LuqiaoFeeStepBean> CREATOR = new Parcelable.Creator<LuqiaoFeeStepBean>() {

        @Override
        public LuqiaoFeeStepBean createFromParcel(Parcel source) {
            return new LuqiaoFeeStepBean(source);
        }

        @Override
        public LuqiaoFeeStepBean[] newArray(int size) {
            return new LuqiaoFeeStepBean[size];
        }
    };
}
