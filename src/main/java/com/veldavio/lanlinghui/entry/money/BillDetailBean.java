package com.veldavio.lanlinghui.entry.money;

/**
 * 账单详情. Amounts are in fen; times are display strings.
 */
public class BillDetailBean {
    private int afterAmount;
    private String content;
    private String createTime;
    private String dealTime;
    private String endTime;
    private String giftPrice;
    private int income;
    private String incomeRate;
    private String liveDuration;
    private String liveIncomeRate;
    private int mainAmount;
    private String orderNo;
    private String payType;
    private int preAmount;
    private String reachTime;
    private int secondAmount;
    private String serialNo;
    private String startTime;
    private int withhold;

    public int getAfterAmount() {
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

    public int getIncome() {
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

    public int getMainAmount() {
        return mainAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public int getPreAmount() {
        return preAmount;
    }

    public String getReachTime() {
        return reachTime;
    }

    public int getSecondAmount() {
        return secondAmount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getWithhold() {
        return withhold;
    }
}
