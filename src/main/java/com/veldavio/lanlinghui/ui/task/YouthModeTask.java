package com.veldavio.lanlinghui.ui.task;

import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.StartData;
import com.veldavio.lanlinghui.ui.login.youth.YouthModeActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;

/**
 * Start-up task of a logged-in user: outside youth mode it offers youth mode once per run; in youth
 * mode it locks the app once the server reports today's time used up.
 */
public class YouthModeTask implements Runnable {
    private static boolean offered;
    private final MainActivity activity;

    public YouthModeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!CurrentInfoSetting.INSTANCE.isLogin()) {
            return;
        }
        RetrofitManager.getRetrofitManager().getLoginService().start()
                .compose(RxSchedulers.handleResult(activity))
                .subscribe(new LlhFlowableSubscriber<StartData>() {
                    @Override
                    public void onNext(StartData data) {
                        StartData.YouthModeBean youth = data.getYouthMode();
                        if (youth != null && youth.isYouthModeStatus()) {
                            if (youth.isLockStatus()) {
                                YouthModeActivity.startLocked(activity);
                            }
                        } else if (!offered) {
                            offered = true;
                            activity.showYouthModeDialog();
                        }
                    }
                });
    }
}
