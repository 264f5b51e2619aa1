/*
 * Holds two lists of AccountImageBean entries, income_types and consume_types, and passes them
 * between Android components as a Parcelable. writeToParcel writes the income list and then the
 * consume list. The Parcel constructor reads them back in that same order through
 * AccountImageBean.CREATOR, so these two methods must change together.
 */
package com.dorrorel.drvhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AccountBean implements Parcelable {
    private List<AccountImageBean> income_types;
    private List<AccountImageBean> consume_types;

    public List<AccountImageBean> getConsume_types() {
        return consume_types;
    }

    public List<AccountImageBean> getIncome_types() {
        return income_types;
    }

    public void setConsume_types(List<AccountImageBean> consume_types) {
        this.consume_types = consume_types;
    }

    public void setIncome_types(List<AccountImageBean> income_types) {
        this.income_types = income_types;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the wire format: the Parcel constructor reads income first, so swapping
        // these lines would swap the lists on the way back.
        dest.writeTypedList(income_types);
        dest.writeTypedList(consume_types);
    }

    public AccountBean() {
    }

    public AccountBean(Parcel in) {
        // readTypedList fills a list that it is given, so both lists must exist before the reads.
        income_types = new ArrayList<AccountImageBean>();
        consume_types = new ArrayList<AccountImageBean>();
        in.readTypedList(income_types, AccountImageBean.CREATOR);
        in.readTypedList(consume_types, AccountImageBean.CREATOR);
    }

    public final static Parcelable.Creator<AccountBean> CREATOR = new Creator<AccountBean>() {

        @Override
        public AccountBean createFromParcel(Parcel source) {
            return new AccountBean(source);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };
}
