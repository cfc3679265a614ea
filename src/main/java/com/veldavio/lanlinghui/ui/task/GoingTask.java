package com.veldavio.lanlinghui.ui.task;

import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.ui.main.MainActivity;

/**
 * Start-up task of a logged-in user: asks whether a live of theirs is still going and offers to
 * go back into it.
 */
public class GoingTask implements Runnable {
    private final MainActivity activity;

    public GoingTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (CurrentInfoSetting.INSTANCE.isLogin()) {
            activity.requestGoing(false);
        }
    }
}
