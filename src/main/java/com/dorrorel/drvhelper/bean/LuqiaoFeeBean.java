/*
 * Holds a long total fee and a list of LuqiaoFeeStepBean steps, and can be parceled with the steps
 * nested inside. The total is stored as given, not summed from the step fees, so callers must keep
 * the two consistent.
 */
package com.dorrorel.drvhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LuqiaoFeeBean implements Parcelable {
    private long totalfee;
    private List<LuqiaoFeeStepBean> step;

    public List<LuqiaoFeeStepBean> getStep() {
        return step;
    }

    public long getTotalfee() {
        return totalfee;
    }

    public void setStep(List<LuqiaoFeeStepBean> step) {
        this.step = step;
    }

    public void setTotalfee(long totalfee) {
        this.totalfee = totalfee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalfee);
        // The total goes first and the typed list second, and the Parcel constructor reads them in
        // this order.
        dest.writeTypedList(step);
    }

    public LuqiaoFeeBean() {
        super();
    }

    /**
     * Keeps the list that is passed in, not a copy, so later changes to that list also show here.
     */
    public LuqiaoFeeBean(long totalfee, List<LuqiaoFeeStepBean> step) {
        this.totalfee = totalfee;
        this.step = step;
    }

    public LuqiaoFeeBean(Parcel in) {
        totalfee = in.readLong();
        step = new ArrayList<LuqiaoFeeStepBean>();
        in.readTypedList(step, LuqiaoFeeStepBean.CREATOR);
    }

    public static final Parcelable.Creator<LuqiaoFeeBean> CREATOR = new Parcelable.Creator<LuqiaoFeeBean>() {

        @Override
        public LuqiaoFeeBean createFromParcel(Parcel source) {
            return new LuqiaoFeeBean(source);
        }

        @Override
        public LuqiaoFeeBean[] newArray(int size) {
            return new LuqiaoFeeBean[size];
        }
    };
}
