/*
 * Plain holder for one finance record: an id, the type title and type code, an image URL, two long
 * time values, and address, money and reason text. It has no logic, and each getter returns the
 * stored field as it was set.
 */
package com.dorrorel.drvhelper.bean;

public class AccountInfoListBean {
    private int finance_id;
    private String finance_type_title;
    private int finance_type_type;
    private String img_url;
    /**
     * create_time and ic_time are kept as separate longs, and nothing here ties one to the other.
     */
    private long create_time;
    private long ic_time;
    private String ic_address;
    /**
     * ic_money is a String, unlike the int totals in AccountInfoBean. Any arithmetic on it needs
     * parsing first, and that parsing can fail on text that is not a number.
     */
    private String ic_money;
    private String ic_reason;

    public long getCreate_time() {
        return create_time;
    }

    public int getFinance_id() {
        return finance_id;
    }

    public String getFinance_type_title() {
        return finance_type_title;
    }

    public int getFinance_type_type() {
        return finance_type_type;
    }

    public String getIc_address() {
        return ic_address;
    }

    public String getIc_money() {
        return ic_money;
    }

    public String getIc_reason() {
        return ic_reason;
    }

    public long getIc_time() {
        return ic_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFinance_id(int finance_id) {
        this.finance_id = finance_id;
    }

    public void setFinance_type_title(String finance_type_title) {
        this.finance_type_title = finance_type_title;
    }

    public void setFinance_type_type(int finance_type_type) {
        this.finance_type_type = finance_type_type;
    }

    public void setIc_address(String ic_address) {
        this.ic_address = ic_address;
    }

    public void setIc_money(String ic_money) {
        this.ic_money = ic_money;
    }

    public void setIc_reason(String ic_reason) {
        this.ic_reason = ic_reason;
    }

    public void setIc_time(long ic_time) {
        this.ic_time = ic_time;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
