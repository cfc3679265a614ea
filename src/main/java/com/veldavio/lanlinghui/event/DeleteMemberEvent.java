/*
 * Carries one account id, fixed at construction and read via getAccountId.
 */
package com.veldavio.lanlinghui.event;

public class DeleteMemberEvent {
    private int accountId;

    public DeleteMemberEvent(int accountId) {
        this.accountId = accountId;
    }

    public int getAccountId() {
        return accountId;
    }
}
