/*
 * Event value carrying a uuid string and an account id, both set only by the constructor and read
 * back through getters without any setter.
 */
package com.veldavio.lanlinghui.ui.home;

public class UpdateCurrentAccountIdEvent {
    private String uuid;
    private int updateCurrentAccountId;

    public UpdateCurrentAccountIdEvent(String uuid, int updateCurrentAccountId) {
        this.uuid = uuid;
        this.updateCurrentAccountId = updateCurrentAccountId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getUpdateCurrentAccountId() {
        return updateCurrentAccountId;
    }
}
