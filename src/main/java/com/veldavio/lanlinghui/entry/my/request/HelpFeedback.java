/*
 * Wraps a single feedbackResult string given to the constructor.
 */
package com.veldavio.lanlinghui.entry.my.request;

//帮助反馈
public class HelpFeedback {
    private String feedbackResult;

    public HelpFeedback(String feedbackResult) {
        this.feedbackResult = feedbackResult;
    }
}
