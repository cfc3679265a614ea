package com.veldavio.lanlinghui.entry.message;

/**
 * 消息搜索: a chat-record hit, its IM conversation id and the search key.
 */
public class Chat {
    private String conversationId;
    private String key;

    public Chat(String conversationId, String key) {
        this.conversationId = conversationId;
        this.key = key;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getKey() {
        return key;
    }
}
