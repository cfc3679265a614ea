/*
 * Holds five summary amounts as ints: total, income, expenditure, this month and unreached. It
 * also holds a list of BillEntry records and a consume count declared after them. Every value is
 * stored as given and none is derived from the records, so the totals and the list only match if
 * the supplier keeps them consistent.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

public class BillListBean {

    private int totalAmount;
    private int incomeAmount;
    private int expenditureAmount;
    private int thisMonthAmount;
    private int unreachedAmount;
    /**
     * Null until setRecords is called; the getter returns the same list, not a copy.
     */
    private List<BillEntry> records;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(int incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public int getExpenditureAmount() {
        return expenditureAmount;
    }

    public void setExpenditureAmount(int expenditureAmount) {
        this.expenditureAmount = expenditureAmount;
    }

    public int getThisMonthAmount() {
        return thisMonthAmount;
    }

    public void setThisMonthAmount(int thisMonthAmount) {
        this.thisMonthAmount = thisMonthAmount;
    }

    public int getUnreachedAmount() {
        return unreachedAmount;
    }

    public void setUnreachedAmount(int unreachedAmount) {
        this.unreachedAmount = unreachedAmount;
    }

    public List<BillEntry> getRecords() {
        return records;
    }

    public void setRecords(List<BillEntry> records) {
        this.records = records;
    }


    /**
     * Separate from expenditureAmount and kept as its own count.
     */
    private int consumeNum;//学豆消费

    public int getConsumeNum() {
        return consumeNum;
    }

    public void setConsumeNum(int consumeNum) {
        this.consumeNum = consumeNum;
    }
}
