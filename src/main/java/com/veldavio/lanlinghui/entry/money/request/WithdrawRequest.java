package com.veldavio.lanlinghui.entry.money.request;

/**
 * 个人提现, amount in fen: to WeChat when no Alipay account is given, else to Alipay (an empty
 * account means the bound one).
 */
public class WithdrawRequest {
    private int amount;
    private String aliAccount;
    private String aliName;

    public WithdrawRequest(int amount) {
        this.amount = amount;
    }

    public WithdrawRequest(int amount, String aliAccount) {
        this.amount = amount;
        this.aliAccount = aliAccount;
    }

    public WithdrawRequest(int amount, String aliAccount, String aliName) {
        this.amount = amount;
        this.aliAccount = aliAccount;
        this.aliName = aliName;
    }
}
