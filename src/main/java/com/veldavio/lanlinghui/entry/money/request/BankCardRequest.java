/*
 * Request body for adding a bank card: bank name, card number and account holder name, all set
 * once in the constructor.
 */
package com.veldavio.lanlinghui.entry.money.request;

/**
 * 添加企业银行卡
 */
public class BankCardRequest {
    /**
     * With no accessors, these values can only be read through reflection.
     */
    private String bankName;
    private String cardNo;
    private String accountName;

    public BankCardRequest(String bankName, String cardNo, String accountName) {
        this.bankName = bankName;
        this.cardNo = cardNo;
        this.accountName = accountName;
    }
}
