/*
 * Holds income and withdraw totals with a list of nested BeanRecord rows. Unlike the other bill
 * holders, its rows are not BillEntry objects. BillEntry has a constructor that wraps a BeanRecord
 * and marks it BILL_BEAN, which lets these rows join a multi-type list.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

public class BillBean {

    private int incomeAmount;
    private int withdrawAmount;
    private List<BeanRecord> records;

    public int getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(int incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(int withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public List<BeanRecord> getRecords() {
        return records;
    }

    public void setRecords(List<BeanRecord> records) {
        this.records = records;
    }

    /**
     * One change row: an int amount, a type string and a creation time. The time is kept as text
     * and is not parsed here.
     */
    public static class BeanRecord {

        private int beanChange;
        private String detailType;
        private String createTime;

        public int getBeanChange() {
            return beanChange;
        }

        public void setBeanChange(int beanChange) {
            this.beanChange = beanChange;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
