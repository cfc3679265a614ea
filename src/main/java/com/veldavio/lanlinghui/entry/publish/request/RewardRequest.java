/*
 * Pairs a coin count with an account id.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class RewardRequest {
    private int accountId;
    private int coinNum;

    /**
     * The arguments come coinNum first, then accountId, opposite to the field order.
     */
    public RewardRequest(int coinNum, int accountId) {
        this.coinNum = coinNum;
        this.accountId = accountId;
    }
}
