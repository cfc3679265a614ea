/*
 * Holds one int coin count set at construction, with no range check.
 */
package com.veldavio.lanlinghui.entry.my.request;

public class GiveCoinRequest {
    private int coinNum;

    public GiveCoinRequest(int coinNum) {
        this.coinNum = coinNum;
    }
}
