/*
 * Pairs a numeric group id with an answer string; the constructor fixes both.
 */
package com.veldavio.lanlinghui.entry.message.request;

public class GroupApplyRequest {
    private int groupId;
    private String answer;

    public GroupApplyRequest(int groupId, String answer) {
        this.groupId = groupId;
        this.answer = answer;
    }
}
