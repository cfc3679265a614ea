/*
 * Lets the user choose who can see a learning video (everyone, friends, self) and who can share it
 * (everyone, friends, nobody), and saves each choice to the server as soon as it is tapped. A
 * caller opens the screen through one of the start methods, which put the video id and current
 * states into the intent. initData reads them back, records them as the last saved states and
 * draws the checks and summary texts through updatePermission. Each option tap updates a field,
 * redraws, folds its panel and calls permissionPut. On success the sent states become the saved
 * ones, an EventBus event is posted and an OK result is set; on failure the fields roll back to
 * the saved states and the screen is redrawn.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.request.PermissionRequest;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习视频权限设置
 */
public class LearnVideoPermissionSettingActivity extends BaseActivity {

    /**
     * Request code used by both start methods, so the caller's onActivityResult can recognise the
     * result set in permissionPut.
     */
    public static final int DYNAMIC_PERMISSION_SETTING_REQUEST_CODE = 145;
    /**
     * These keys are shared by the launching intent, the result intent and the EventBus map.
     */
    public static final String LEARN_VIDEO_ID = "learn_video_id";
    public static final String PRIVACY_STATE = "privacy_state";
    public static final String SHARE_STATE = "share_state";
    /**
     * Values sent to the server: PRIVACY_FIREND and SHARE_FIREND hold the same string "FRIEND",
     * and the share option for self is sent as "NONE".
     */
    public static final String PRIVACY_ALL = "ALL";
    public static final String PRIVACY_FIREND = "FRIEND";
    public static final String PRIVACY_ONSELF = "ONSELF";
    public static final String SHARE_ALL = "ALL";
    public static final String SHARE_FIREND = "FRIEND";
    public static final String SHARE_ONSELF = "NONE";
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.privacyAll)
    ImageView privacyAll;
    @BindView(R.id.privacyFirend)
    ImageView privacyFirend;
    @BindView(R.id.privacyOnself)
    ImageView privacyOnself;
    @BindView(R.id.shareAll)
    ImageView shareAll;
    @BindView(R.id.shareFirend)
    ImageView shareFirend;
    @BindView(R.id.shareOnself)
    ImageView shareOnself;
    @BindView(R.id.tvPrivacyFold)
    TextView tvPrivacyFold;
    @BindView(R.id.ivPrivacyFold)
    ImageView ivPrivacyFold;
    @BindView(R.id.llPrivacy)
    LinearLayout llPrivacy;
    @BindView(R.id.tvShareFold)
    TextView tvShareFold;
    @BindView(R.id.ivShareFold)
    ImageView ivShareFold;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.llPrivacyAll)
    LinearLayout llPrivacyAll;
    @BindView(R.id.llPrivacyFirend)
    LinearLayout llPrivacyFirend;
    @BindView(R.id.llPrivacyOnself)
    LinearLayout llPrivacyOnself;
    @BindView(R.id.llShareAll)
    LinearLayout llShareAll;
    @BindView(R.id.llShareFirend)
    LinearLayout llShareFirend;
    @BindView(R.id.llShareOnself)
    LinearLayout llShareOnself;
    /**
     * Stays -1 when the intent carried no id.
     */
    private int mLearnVideoId;
    /**
     * Current selections, both as drawn on screen and as sent in the next request; PRIVACY_ALL and
     * SHARE_ALL hold the same string, so the share default matches the SHARE_ALL case.
     */
    private String mPrivacyState = PRIVACY_ALL;
    private String mShareState = PRIVACY_ALL;
    /**
     * The last states known to be stored on the server; shown again when a save fails.
     */
    private String mSavedPrivacyState = PRIVACY_ALL;
    private String mSavedShareState = SHARE_ALL;

    /**
     * Starts the screen from an activity, whose onActivityResult receives the result under
     * DYNAMIC_PERMISSION_SETTING_REQUEST_CODE.
     */
    public static void start(Activity activity, int learnVideoId, String privacyState, String shareState) {
        Intent intent = new Intent(activity, LearnVideoPermissionSettingActivity.class);
        intent.putExtra(LEARN_VIDEO_ID, learnVideoId);
        intent.putExtra(PRIVACY_STATE, privacyState);
        intent.putExtra(SHARE_STATE, shareState);
        activity.startActivityForResult(intent, DYNAMIC_PERMISSION_SETTING_REQUEST_CODE);
    }

    /**
     * Same as the other start method, but the result goes to the fragment's onActivityResult; the
     * activity only supplies the context for the intent.
     */
    public static void start(Activity activity, Fragment fragment, int learnVideoId, String privacyState, String shareState) {
        Intent intent = new Intent(activity, LearnVideoPermissionSettingActivity.class);
        intent.putExtra(LEARN_VIDEO_ID, learnVideoId);
        intent.putExtra(PRIVACY_STATE, privacyState);
        intent.putExtra(SHARE_STATE, shareState);
        fragment.startActivityForResult(intent, DYNAMIC_PERMISSION_SETTING_REQUEST_CODE);
    }

    /**
     * Reads the launch extras and falls back to ALL for a missing or empty state. It seeds the
     * saved states from these values, so a failed first save rolls back to what the caller passed
     * in.
     */
    @Override
    public void initData() {
        // The toolbar's right button would also save, but it is hidden right after, so saves come
        // only from option taps in onViewClicked.
        toolbar.rightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionPut();
            }
        });
        toolbar.getTvRight().setVisibility(View.GONE);
        mLearnVideoId = getIntent().getIntExtra(LEARN_VIDEO_ID, -1);
        mPrivacyState = getIntent().getStringExtra(PRIVACY_STATE);
        if (TextUtils.isEmpty(mPrivacyState)) {
            mPrivacyState = PRIVACY_ALL;
        }
        mShareState = getIntent().getStringExtra(SHARE_STATE);
        if (TextUtils.isEmpty(mShareState)) {
            mShareState = SHARE_ALL;
        }

        mSavedPrivacyState = mPrivacyState;
        mSavedShareState = mShareState;
        updatePermission();
        // The privacy panel starts expanded; the share panel keeps whatever visibility the layout
        // gives it.
        setVisible();
    }

    /**
     * Redraws both groups from the current fields. The check icon of the matching option is
     * VISIBLE and the others are INVISIBLE, so the rows keep their space. A value that matches
     * none of the constants shows no check and leaves the summary text as it was.
     */
    private void updatePermission() {
        privacyAll.setVisibility(mPrivacyState.equals(PRIVACY_ALL) ? View.VISIBLE : View.INVISIBLE);
        privacyFirend.setVisibility(mPrivacyState.equals(PRIVACY_FIREND) ? View.VISIBLE : View.INVISIBLE);
        privacyOnself.setVisibility(mPrivacyState.equals(PRIVACY_ONSELF) ? View.VISIBLE : View.INVISIBLE);
        switch (mPrivacyState) {
            case PRIVACY_ALL:
                tvPrivacyFold.setText(getString(R.string.visible_to_all));
                break;
            case PRIVACY_FIREND:
                tvPrivacyFold.setText(getString(R.string.friends_only));
                break;
            case PRIVACY_ONSELF:
                tvPrivacyFold.setText(getString(R.string.only_visible_to_oneself));
                break;
        }

        // Example: mShareState "NONE" shows only shareOnself and sets the summary to no_sharing.
        shareAll.setVisibility(mShareState.equals(SHARE_ALL) ? View.VISIBLE : View.INVISIBLE);
        shareFirend.setVisibility(mShareState.equals(SHARE_FIREND) ? View.VISIBLE : View.INVISIBLE);
        shareOnself.setVisibility(mShareState.equals(SHARE_ONSELF) ? View.VISIBLE : View.INVISIBLE);
        switch (mShareState) {
            case SHARE_ALL:
                tvShareFold.setText(getString(R.string.everyone_can_share));
                break;
            case SHARE_FIREND:
                tvShareFold.setText(getString(R.string.only_friends_can_share));
                break;
            case SHARE_ONSELF:
                tvShareFold.setText(getString(R.string.no_sharing));
                break;
        }
    }

    /**
     * 权限设置
     */
    private void permissionPut() {
        // Copies of the states being sent, captured by the callback. Success then records exactly
        // what this request carried, even if another tap changes the fields before the reply
        // arrives.
        final String privacyState = mPrivacyState;
        final String shareState = mShareState;
        RetrofitManager.getRetrofitManager()
                .getLearnVideoService()
                .learnVideoPermission(mLearnVideoId, new PermissionRequest(mPrivacyState, mShareState))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Only a successful reply moves the rollback point forward.
                        mSavedPrivacyState = privacyState;
                        mSavedShareState = shareState;

                        Map<String, Object> map = new HashMap();
                        map.put(LEARN_VIDEO_ID, mLearnVideoId);
                        map.put(PRIVACY_STATE, mPrivacyState);
                        map.put(SHARE_STATE, mShareState);
                        // Listeners receive the video id and both states under the same keys as
                        // the intent extras.
                        EventBus.getDefault().post(new EventBean(115, map));

                        ToastUtil.showToast(getString(R.string.set_successfully));
                        Intent intent = new Intent();
                        intent.putExtra(LEARN_VIDEO_ID, mLearnVideoId);
                        intent.putExtra(PRIVACY_STATE, mPrivacyState);
                        intent.putExtra(SHARE_STATE, mShareState);
                        // The result is set but the screen stays open; the caller receives it once
                        // the user leaves.
                        setResult(RESULT_OK, intent);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mPrivacyState = mSavedPrivacyState;
                        mShareState = mSavedShareState;
                        updatePermission();
                        LearnVideoPermissionSettingActivity.this.onError(t);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the two fold toggles and the six options. A toggle opens a collapsed panel or
     * collapses an open one, showing the close icon while open and the open icon while collapsed.
     * An option sets its field, redraws, collapses its panel and saves at once, so each tap sends
     * one request carrying both current states.
     */
    @ClickLimit
    @OnClick({R.id.tvPrivacyFold, R.id.ivPrivacyFold, R.id.tvShareFold, R.id.ivShareFold, R.id.llPrivacyAll,
            R.id.llPrivacyFirend, R.id.llPrivacyOnself, R.id.llShareAll, R.id.llShareFirend, R.id.llShareOnself})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPrivacyFold:
            case R.id.ivPrivacyFold:
                if (llPrivacy.getVisibility() == View.VISIBLE) {
                    setGone();
                } else {
                    setVisible();
                }

                break;
            case R.id.tvShareFold:
            case R.id.ivShareFold:
                if (llShare.getVisibility() == View.VISIBLE) {
                    // The share panel is toggled inline with the same icons that setVisible and
                    // setGone use for privacy.
                    ivShareFold.setImageResource(R.mipmap.permissions_open);
                    llShare.setVisibility(View.GONE);
                } else {
                    ivShareFold.setImageResource(R.mipmap.permissions_close);
                    llShare.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llPrivacyAll:
                mPrivacyState = PRIVACY_ALL;
                updatePermission();
                setGone();
                permissionPut();
                break;
            case R.id.llPrivacyFirend:
                mPrivacyState = PRIVACY_FIREND;
                updatePermission();
                setGone();
                permissionPut();
                break;
            case R.id.llPrivacyOnself:
                mPrivacyState = PRIVACY_ONSELF;
                updatePermission();
                setGone();
                permissionPut();
                break;
            case R.id.llShareAll:
                mShareState = SHARE_ALL;
                updatePermission();
                ivShareFold.setImageResource(R.mipmap.permissions_open);
                llShare.setVisibility(View.GONE);
                permissionPut();
                break;
            case R.id.llShareFirend:
                mShareState = SHARE_FIREND;
                updatePermission();
                ivShareFold.setImageResource(R.mipmap.permissions_open);
                llShare.setVisibility(View.GONE);
                permissionPut();

                break;
            case R.id.llShareOnself:
                mShareState = SHARE_ONSELF;
                updatePermission();
                ivShareFold.setImageResource(R.mipmap.permissions_open);
                llShare.setVisibility(View.GONE);
                permissionPut();
                break;
            default:
                break;
        }
    }

    /**
     * Expands the privacy panel; permissions_close is the icon shown while it is open.
     */
    private void setVisible() {
        llPrivacy.setVisibility(View.VISIBLE);
        ivPrivacyFold.setImageResource(R.mipmap.permissions_close);
    }

    private void setGone() {
        llPrivacy.setVisibility(View.GONE);
        ivPrivacyFold.setImageResource(R.mipmap.permissions_open);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_learn_video_permission_setting;
    }
}
