/*
 * Groups a list of AccountInfoListBean records with two whole-number totals, consume_money and
 * income_money. The totals are stored as given, not computed from the list, so nothing here keeps
 * them in step with its entries.
 */
package com.dorrorel.drvhelper.bean;

import java.util.List;

public class AccountInfoBean {
    private List<AccountInfoListBean> finances;
    private int consume_money;
    private int income_money;

    public int getConsume_money() {
        return consume_money;
    }

    public List<AccountInfoListBean> getFinances() {
        return finances;
    }

    public int getIncome_money() {
        return income_money;
    }

    public void setConsume_money(int consume_money) {
        this.consume_money = consume_money;
    }

    public void setFinances(List<AccountInfoListBean> finances) {
        this.finances = finances;
    }

    public void setIncome_money(int income_money) {
        this.income_money = income_money;
    }
}
