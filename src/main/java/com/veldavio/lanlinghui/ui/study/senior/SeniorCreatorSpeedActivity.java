/*
 * Shows the creator application under review: initData fetches it once and fills in the submitted
 * video's title and the application time.
 */
package com.veldavio.lanlinghui.ui.study.senior;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.study.ComposerApply;

/**
 * 创作者申请进度: the application under review, with the video sent and when it was sent.
 */
public class SeniorCreatorSpeedActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SeniorCreatorSpeedActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_senior_creator_speed;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // No loading or empty state is set here; the two text views keep their layout text until
        // the response arrives, and failures go to the activity's onError.
        RetrofitManager.getRetrofitManager().getStudyService().composerApply()
                .compose(RxSchedulers.<ComposerApply>handleResult(this))
                .subscribe(apply -> {
                    ((TextView) findViewById(R.id.tvVideoTitle)).setText(apply.getVideoTitle());
                    ((TextView) findViewById(R.id.tvApplyTime)).setText(apply.getApplyTime());
                }, this::onError);
    }
}
