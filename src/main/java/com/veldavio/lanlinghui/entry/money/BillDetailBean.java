/*
 * Read-only record of one bill's detail. Every field is a String, including money, rates,
 * durations and times, so values are shown as given and must be parsed before any arithmetic. No
 * field is derived from another inside the class.
 */
package com.veldavio.lanlinghui.entry.money;

/**
 * 账单详情. Amounts (in fen, or coins and plays) and times come as display strings.
 */
public class BillDetailBean {
    /**
     * Because amounts are Strings, a missing value is null rather than 0; check for null before
     * parsing.
     */
    private String afterAmount;
    private String content;
    private String createTime;
    private String dealTime;
    private String endTime;
    private String giftPrice;
    private String income;
    /**
     * Rates are Strings too, and this class fixes no percent or fraction form for them.
     */
    private String incomeRate;
    /**
     * No unit is fixed here for the duration; it is read back exactly as filled.
     */
    private String liveDuration;
    private String liveIncomeRate;
    private String mainAmount;
    /**
     * The order and serial numbers are opaque Strings; nothing here checks their format or length.
     */
    private String orderNo;
    private String payType;
    private String preAmount;
    private String reachTime;
    private String secondAmount;
    private String serialNo;
    private String startTime;
    private String withhold;

    public String getAfterAmount() {
        return afterAmount;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getIncome() {
        return income;
    }

    public String getIncomeRate() {
        return incomeRate;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public String getLiveIncomeRate() {
        return liveIncomeRate;
    }

    public String getMainAmount() {
        return mainAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getPreAmount() {
        return preAmount;
    }

    public String getReachTime() {
        return reachTime;
    }

    public String getSecondAmount() {
        return secondAmount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWithhold() {
        return withhold;
    }
}
