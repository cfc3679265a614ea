/*
 * Loads the user's privacy and share states and checks the matching radio buttons. From then on it
 * sends both states together each time either group changes. States and button ids are kept in
 * parallel arrays. indexOf maps a server state to a position for display, and stateOf maps a
 * checked id back to a state for saving. Listeners are attached only after the initial checks, so
 * loading does not trigger a save.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.Permission;
import com.veldavio.lanlinghui.entry.my.request.PermissionRequest;

/**
 * 权限管理: who may see and who may share the works I publish; each choice is sent at once.
 */
public class PermissionSettingActivity extends BaseActivity {
    /**
     * Position i here matches position i in PRIVACY_IDS, so the two arrays must be reordered
     * together.
     */
    private static final String[] PRIVACY = {"ALL", "FRIEND", "ONSELF"};
    /**
     * SHARE and SHARE_IDS are parallel in the same way.
     */
    private static final String[] SHARE = {"ALL", "FRIEND", "NONE"};
    private static final int[] PRIVACY_IDS = {R.id.privacyAll, R.id.privacyFirend, R.id.privacyOnself};
    private static final int[] SHARE_IDS = {R.id.shareAll, R.id.shareFirend, R.id.shareOnself};
    private RadioGroup privacyGroup;
    private RadioGroup shareGroup;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionSettingActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_permission_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        privacyGroup = findViewById(R.id.privacyGroup);
        shareGroup = findViewById(R.id.shareGroup);
        RetrofitManager.getRetrofitManager().getMyService().permission()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        privacyGroup.check(PRIVACY_IDS[indexOf(PRIVACY, permission.getPrivacyState())]);
                        shareGroup.check(SHARE_IDS[indexOf(SHARE, permission.getShareState())]);
                        // One listener serves both groups. save reads the current check in each
                        // group, so a change to either group sends a full request.
                        RadioGroup.OnCheckedChangeListener save = (group, id) -> save();
                        privacyGroup.setOnCheckedChangeListener(save);
                        shareGroup.setOnCheckedChangeListener(save);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        PermissionSettingActivity.this.onError(t);
                    }
                });
    }

    /** An unknown state shows as the first choice. */
    private static int indexOf(String[] states, String state) {
        for (int i = 0; i < states.length; i++) {
            // equals is called on the array side, so a null state from the server matches nothing
            // and falls through to 0.
            if (states[i].equals(state)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reverse of indexOf: finds the checked button's position and returns the state at that
     * position. An id not in ids, such as the -1 a RadioGroup reports with nothing checked, gives
     * states[0].
     */
    private static String stateOf(String[] states, int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return states[i];
            }
        }
        return states[0];
    }

    private void save() {
        PermissionRequest request = new PermissionRequest(stateOf(PRIVACY, PRIVACY_IDS, privacyGroup.getCheckedRadioButtonId()),
                stateOf(SHARE, SHARE_IDS, shareGroup.getCheckedRadioButtonId()));
        RetrofitManager.getRetrofitManager().getMyService().permissionPut(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    // Nothing to update on success, because the buttons already show what was
                    // sent.
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        PermissionSettingActivity.this.onError(t);
                    }
                });
    }
}
