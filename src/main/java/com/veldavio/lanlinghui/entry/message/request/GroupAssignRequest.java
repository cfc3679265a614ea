/*
 * Pairs a group id with an account id as plain ints, assigned only in the constructor.
 */
package com.veldavio.lanlinghui.entry.message.request;

public class GroupAssignRequest {
    private int groupId;
    private int accountId;

    public GroupAssignRequest(int groupId, int accountId) {
        this.groupId = groupId;
        this.accountId = accountId;
    }
}
