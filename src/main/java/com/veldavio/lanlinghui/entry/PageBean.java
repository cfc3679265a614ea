/*
 * Generic result page holding a list of T records and the server's total count.
 */
package com.veldavio.lanlinghui.entry;

import java.util.List;

public class PageBean<T> {
    private List<T> records;
    private int totalNum;

    public List<T> getRecords() {
        return records;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
