package com.veldavio.lanlinghui.entry.money.request;

/**
 * 充值: the chosen deposit setting and payType (WX, ALI or BALANCE).
 */
public class DepositRequest {
    private int settingId;
    private String payType;

    public DepositRequest(int settingId, String payType) {
        this.settingId = settingId;
        this.payType = payType;
    }
}
