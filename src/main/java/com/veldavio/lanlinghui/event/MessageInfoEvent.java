/*
 * Carries two strings, an info id and a keyword, both fixed at construction and read through their
 * getters.
 */
package com.veldavio.lanlinghui.event;

public class MessageInfoEvent {
    private String infoId;
    private String keyWord;

    public MessageInfoEvent(String infoId, String keyWord) {
        this.infoId = infoId;
        this.keyWord = keyWord;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
