/*
 * Wraps a single account type string, set once by the constructor.
 */
package com.veldavio.lanlinghui.entry.login.request;

public class UnboundRequest {
    private String accountType;

    public UnboundRequest(String accountType) {
        this.accountType = accountType;
    }
}
