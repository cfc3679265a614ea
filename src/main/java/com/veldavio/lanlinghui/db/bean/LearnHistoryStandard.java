package com.veldavio.lanlinghui.db.bean;

/**
 * 课程搜索记录
 */
public class LearnHistoryStandard {
    private String history;//搜索内容
    private long updateTime;//更新时间

    /**
     * Both constructors stamp updateTime with the current time in ms, so a new entry sorts as
     * newest. Use setUpdateTime to load stored values.
     */
    public LearnHistoryStandard(String history) {
        this.history = history;
        this.updateTime = System.currentTimeMillis();
    }

    public LearnHistoryStandard() {
        this.updateTime = System.currentTimeMillis();
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
