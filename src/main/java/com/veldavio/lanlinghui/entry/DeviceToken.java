/*
 * Wraps one device token string that is set once in the constructor.
 */
package com.veldavio.lanlinghui.entry;

public class DeviceToken {
    private String deviceToken;

    public DeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
