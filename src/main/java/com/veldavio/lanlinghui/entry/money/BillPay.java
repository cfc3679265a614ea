/*
 * Holds a list of bill records and an int total. Both are only readable, and the list is null, not
 * empty, when it was never assigned.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

public class BillPay {
    private List<BillEntry> records;
    private int totalAmount;

    public List<BillEntry> getRecords() {
        return records;
    }

    public int getTotalAmount() {
        return totalAmount;
    }
}
