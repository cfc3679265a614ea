package com.veldavio.lanlinghui.entry.message.request;

/**
 * How a group is joined (DISABLE_APPLE, NEED_PERMISSION, FREE_ASCCESS or ANSWER_QUESTION) and, for
 * the last, its question and answer.
 */
public class GroupApprovalSetRequest {
    private String applyJoinOption;
    private String question;
    private String answer;

    public GroupApprovalSetRequest(String applyJoinOption, String question, String answer) {
        this.applyJoinOption = applyJoinOption;
        this.question = question;
        this.answer = answer;
    }
}
