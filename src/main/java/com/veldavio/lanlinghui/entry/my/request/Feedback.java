/*
 * Carries feedback text, a picture string and a contact way. Each is set once by the constructor
 * and never read back here.
 */
package com.veldavio.lanlinghui.entry.my.request;

//feed上报
public class Feedback {
    private String feedbackContent;
    private String feedbackPicture;
    private String contactWay;

    public Feedback(String feedbackContent, String feedbackPicture, String contactWay) {
        this.feedbackContent = feedbackContent;
        this.feedbackPicture = feedbackPicture;
        this.contactWay = contactWay;
    }
}
