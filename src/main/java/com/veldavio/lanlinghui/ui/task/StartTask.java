package com.veldavio.lanlinghui.ui.task;

import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.StartData;
import com.veldavio.lanlinghui.event.YouModelEvent;
import com.veldavio.lanlinghui.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Start-up task of a logged-in user: reads the start data and, where the server's youth-mode state
 * differs from the stored one, stores it and has MainActivity restart with the matching tabs.
 */
public class StartTask implements Runnable {
    private final MainActivity activity;

    public StartTask(MainActivity activity) {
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
                        boolean youth = data.getYouthMode() != null && data.getYouthMode().isYouthModeStatus();
                        if (youth != CurrentInfoSetting.INSTANCE.isYouthMode()) {
                            CurrentInfoSetting.INSTANCE.saveYouthMode(youth);
                            EventBus.getDefault().post(new YouModelEvent());
                        }
                    }
                });
    }
}
