package com.veldavio.lanlinghui.entry.money.request;

/**
 * 企业提现 to a bank card: amount in fen.
 */
public class WithdrawEnterpriseRequest {
    private int amount;
    private int bankCardId;

    public WithdrawEnterpriseRequest(int amount, int bankCardId) {
        this.amount = amount;
        this.bankCardId = bankCardId;
    }
}
