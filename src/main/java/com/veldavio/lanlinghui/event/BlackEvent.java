/*
 * Carries one chat id string, fixed at construction and read via getChatId.
 */
package com.veldavio.lanlinghui.event;

public class BlackEvent {
    private String chatId;

    public BlackEvent(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return chatId;
    }
}
