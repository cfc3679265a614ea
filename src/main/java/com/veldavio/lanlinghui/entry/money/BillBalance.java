/*
 * Holds income and expenditure totals as ints, together with a list of BillEntry records. Plain
 * getters and setters store values as given with no checks, so records stays null until set.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

public class BillBalance {
    private int incomeAmount;
    private int expenditureAmount;
    private List<BillEntry> records;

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

    /**
     * Returns the list itself, not a copy, so changes by the caller show up here.
     */
    public List<BillEntry> getRecords() {
        return records;
    }

    public void setRecords(List<BillEntry> records) {
        this.records = records;
    }
}
