/*
 * Read-only protocol text, a title and content, with no id linking it back to a ProtocolBean.
 */
package com.veldavio.lanlinghui.entry.my;

public class ProtocolDetailBean {
    private String protocolTitle;
    private String protocolContent;

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public String getProtocolContent() {
        return protocolContent;
    }
}
