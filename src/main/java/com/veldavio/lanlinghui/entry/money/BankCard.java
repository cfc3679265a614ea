/*
 * Read-only bank card entry with its id, bank name and card number.
 */
package com.veldavio.lanlinghui.entry.money;

/**
 * 企业银行卡
 */
public class BankCard {
    /**
     * Same kind of value as the bankCardId that WithdrawEnterpriseRequest carries.
     */
    private int bankCardId;
    private String bankName;
    private String cardNo;

    public int getBankCardId() {
        return bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
