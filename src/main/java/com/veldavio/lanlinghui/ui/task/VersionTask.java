package com.veldavio.lanlinghui.ui.task;

import android.content.pm.PackageManager;

import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.AppVersionBean;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.main.MainActivity;

/**
 * Asks the server for a version above the installed one; the server answers no data when there is
 * none, else MainActivity offers the update.
 */
public class VersionTask implements Runnable {
    private final MainActivity activity;

    public VersionTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String versionCode;
        try {
            versionCode = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        RetrofitManager.getRetrofitManager().getCommonService().appVersion("ANDROID", versionCode)
                .compose(RxSchedulers.<BaseResp<AppVersionBean>>rxFSchedulerHelper())
                .subscribe(new LlhFlowableSubscriber<BaseResp<AppVersionBean>>() {
                    @Override
                    public void onNext(BaseResp<AppVersionBean> resp) {
                        if (resp.resultStatus && resp.resultData != null && !activity.isFinishing()) {
                            activity.onAppVersionRes(resp.resultData);
                        }
                    }
                });
    }
}
