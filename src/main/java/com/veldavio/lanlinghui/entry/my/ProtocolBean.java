/*
 * Read-only list entry for one protocol: its int id and its name.
 */
package com.veldavio.lanlinghui.entry.my;

public class ProtocolBean {
    private int protocolId;
    private String protocolName;

    public int getProtocolId() {
        return protocolId;
    }

    public String getProtocolName() {
        return protocolName;
    }
}
