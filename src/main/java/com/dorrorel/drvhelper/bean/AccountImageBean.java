/*
 * Describes one finance type entry with a number, a title, a type code, an image URL and an image
 * id, and can be flattened into a Parcel. It is the element type of both lists in AccountBean,
 * whose Parcel code writes and reads these entries through CREATOR.
 */
package com.dorrorel.drvhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountImageBean implements Parcelable {
    private int finance_type_no;
    private String finance_type_title;
    private int finance_type_type;
    private String img_url;
    private int img_id;

    public int getFinance_type_no() {
        return finance_type_no;
    }

    public String getFinance_type_title() {
        return finance_type_title;
    }

    public int getFinance_type_type() {
        return finance_type_type;
    }

    public int getImg_id() {
        return img_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setFinance_type_no(int finance_type_no) {
        this.finance_type_no = finance_type_no;
    }

    public void setFinance_type_title(String finance_type_title) {
        this.finance_type_title = finance_type_title;
    }

    public void setFinance_type_type(int finance_type_type) {
        this.finance_type_type = finance_type_type;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as int, String, int, String, int. The Parcel constructor must read them in
        // exactly this order and with the same types, because a Parcel carries no field names and
        // one mismatch shifts every later value.
        dest.writeInt(finance_type_no);
        dest.writeString(finance_type_title);
        dest.writeInt(finance_type_type);
        dest.writeString(img_url);
        dest.writeInt(img_id);
    }
    
    public AccountImageBean() {
	}

    /**
     * This mirrors writeToParcel, so a new field must be added at the same position in both
     * methods.
     */
    public AccountImageBean(Parcel in) {
        finance_type_no = in.readInt();
        finance_type_title = in.readString();
        finance_type_type = in.readInt();
        img_url = in.readString();
        img_id = in.readInt();
    }

    public static final Parcelable.Creator<AccountImageBean> CREATOR = new Creator<AccountImageBean>() {

        @Override
        public AccountImageBean createFromParcel(Parcel source) {
            return new AccountImageBean(source);
        }

        @Override
        public AccountImageBean[] newArray(int size) {
            return new AccountImageBean[size];
        }
    };
}
