/*
 * Holds a reward total, income and expenditure amounts, and a list of BillEntry records. Each is
 * set and read on its own, with no arithmetic linking the total to the other two.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

public class BillReward {

    private int totalAmount;//打赏
    private int incomeAmount;//收入
    private int expenditureAmount;//支出
    private List<BillEntry> records;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the stored list as is; it is null when never set.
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
