/*
 * Holds a total, an income and an expenditure amount, plus BillEntry records. The total is a
 * separate field, not computed from income and expenditure, so setting one leaves the others
 * unchanged.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

public class BillCreative {

    private int totalAmount;
    private int incomeAmount;
    private int expenditureAmount;
    private List<BillEntry> records;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the stored list as is; it may be null if never set.
     */
    public List<BillEntry> getRecords() {
        return records;
    }

    public void setRecords(List<BillEntry> records) {
        this.records = records;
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
}
