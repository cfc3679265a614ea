/*
 * Holds deposit and consume counts and a list of BillEntry records. Getters and setters do no
 * validation, so a records list never set stays null.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

public class BillCoin {

    private int depositNum;
    private int consumeNum;
    private List<BillEntry> records;

    public int getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public int getConsumeNum() {
        return consumeNum;
    }

    public void setConsumeNum(int consumeNum) {
        this.consumeNum = consumeNum;
    }

    public List<BillEntry> getRecords() {
        return records;
    }

    public void setRecords(List<BillEntry> records) {
        this.records = records;
    }
}
