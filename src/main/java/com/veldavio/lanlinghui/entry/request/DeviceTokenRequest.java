/*
 * Wraps one deviceToken string, set once by the constructor.
 */
package com.veldavio.lanlinghui.entry.request;

public class DeviceTokenRequest {
    private String deviceToken;

    public DeviceTokenRequest(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
