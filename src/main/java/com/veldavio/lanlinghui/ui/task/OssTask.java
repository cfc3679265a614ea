/*
 * Start-up task for a logged-in user that fetches object-store credentials once and stores them in
 * UploadInstance. Nothing happens when logged out, and failures go only to the subscriber's
 * default handling.
 */
package com.veldavio.lanlinghui.ui.task;

import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.ui.main.MainActivity;

/**
 * Start-up task of a logged-in user: fetches the object-store credentials into UploadInstance,
 * which uploads fall back on when their own fetch fails.
 */
public class OssTask implements Runnable {
    private final MainActivity activity;

    public OssTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipping when logged out avoids a request that needs an account.
        if (!CurrentInfoSetting.INSTANCE.isLogin()) {
            return;
        }
        RetrofitManager.getRetrofitManager().getCommonService().ossSts()
                .compose(RxSchedulers.handleResult(activity))
                .subscribe(new LlhFlowableSubscriber<Upload>() {
                    @Override
                    public void onNext(Upload upload) {
                        // Replaces whatever credentials UploadInstance held before.
                        UploadInstance.INSTANCE.setUpload(upload);
                    }
                });
    }
}
