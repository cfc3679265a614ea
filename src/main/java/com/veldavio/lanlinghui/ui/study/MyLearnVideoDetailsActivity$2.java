/*
 * Handles the two actions of the personal information permission dialog for the host's current
 * learn video. onDelete wraps the video id in a one-element IdList, sends it to the delete call
 * with handleResult(host) applied, and subscribes MyLearnVideoDetailsActivity$2$1, which reaches
 * the host through this object. onPower opens the permission settings screen with the video's id,
 * privacy state and share state. Both read host.mLearnVideo at the moment of the call.
 */
package com.veldavio.lanlinghui.ui.study;

import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.ui.my.info.LearnVideoPermissionSettingActivity;
import com.veldavio.lanlinghui.widget.dialog.PersonalInformationPermissionDialog;

import java.util.ArrayList;
import java.util.List;

class MyLearnVideoDetailsActivity$2 implements PersonalInformationPermissionDialog.PersonalInformationPermissionListener {
    final MyLearnVideoDetailsActivity host;

    MyLearnVideoDetailsActivity$2(MyLearnVideoDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onDelete() {
        List<Integer> idList = new ArrayList<>();
        idList.add(host.mLearnVideo.getLearnVideoId());
        RetrofitManager.getRetrofitManager()
                .getLearnVideoService()
                .learnVideoDelete(new IdList(idList))
                .compose(RxSchedulers.handleResult(host))
                .subscribe(new MyLearnVideoDetailsActivity$2$1(this));
    }

    @Override
    public void onPower() {
        LearnVideoPermissionSettingActivity.start(host, host.mLearnVideo.getLearnVideoId(), host.mLearnVideo.getPrivacyState(), host.mLearnVideo.getShareState());
    }
}
