package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.Privacy;
import com.veldavio.lanlinghui.entry.my.request.ProductionRequest;
import com.veldavio.lanlinghui.ui.my.info.LearnVideoPermissionSettingActivity;

/**
 * 隐私设置: protection of my works, and the blacklist.
 */
public class PrivacySettingsActivity extends BaseActivity {
    private Switch switchProtect;
    private final CompoundButton.OnCheckedChangeListener onProtect = (button, checked) -> protect(checked);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacySettingsActivity.class));
    }

    /**
     * From a learning video's menu: who may see and share that video, answered under requestCode
     * with the privacy_state and share_state extras.
     */
    public static void start(Activity activity, String privacyState, String shareState, int learnVideoId, int type, int requestCode) {
        Intent intent = new Intent(activity, LearnVideoPermissionSettingActivity.class);
        intent.putExtra(LearnVideoPermissionSettingActivity.LEARN_VIDEO_ID, learnVideoId);
        intent.putExtra(LearnVideoPermissionSettingActivity.PRIVACY_STATE, privacyState);
        intent.putExtra(LearnVideoPermissionSettingActivity.SHARE_STATE, shareState);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_privacy_settings;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        switchProtect = findViewById(R.id.switchProtect);
        findViewById(R.id.blacklist).setOnClickListener(v -> startActivity(new Intent(this, BlacklistActivity.class)));
        RetrofitManager.getRetrofitManager().getMyService().privacy()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Privacy>() {
                    @Override
                    public void onNext(Privacy privacy) {
                        show(privacy.isProductionProtectSwitch());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        PrivacySettingsActivity.this.onError(t);
                    }
                });
    }

    private void show(boolean on) {
        switchProtect.setOnCheckedChangeListener(null);
        switchProtect.setChecked(on);
        switchProtect.setOnCheckedChangeListener(onProtect);
    }

    /** A refused change puts the switch back. */
    private void protect(boolean on) {
        RetrofitManager.getRetrofitManager().getMyService().productionProtect(new ProductionRequest(on))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        show(!on);
                        PrivacySettingsActivity.this.onError(t);
                    }
                });
    }
}
