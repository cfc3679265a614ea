/*
 * Carries an action index and an account id, both set at construction.
 */
package com.veldavio.lanlinghui.event;

public class LiveUserInfoEvent {
    private int index;
    private int accountId;

    /**
     * Four codes 0 to 3 that index can be compared with; the constructor accepts any int without
     * checking.
     */
    public final static int LIVE_FOLLOW = 0;
    public final static int LIVE_ADMIN = 1;
    public final static int LIVE_MUTE = 2;
    public final static int LIVE_BLACK = 3;

    public LiveUserInfoEvent(int index, int accountId) {
        this.index = index;
        this.accountId = accountId;
    }

    public int getIndex() {
        return index;
    }

    public int getAccountId() {
        return accountId;
    }
}
