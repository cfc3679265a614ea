/*
 * Lets the user choose who may see and who may share one dynamic, using two option lists that fold
 * open and closed. Callers launch the screen through one of the start helpers, which put the
 * dynamic's id and its two current state strings into the intent. initData wires the toolbar,
 * draws the default states, folds both lists, and then loadData replaces the defaults with the
 * intent values and records them as the saved states. Each option tap changes the in-memory state,
 * redraws the screen and sends the pair to the server at once through permissionPut. A successful
 * save commits the pair and posts it on EventBus, while a failed save rolls the screen back to the
 * last saved pair.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class DynamicPermissionSettingActivity extends BaseActivity {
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
     * Current selections shown on screen; they can differ from the server until permissionPut's
     * response arrives. Each must be non-null and should equal one of the constants below, because
     * updatePermission calls equals on it.
     */
    private String mPrivacyState = PRIVACY_ALL;
    private String mShareState = SHARE_ALL;
    /**
     * The last states known to be stored on the server; shown again when a save fails.
     */
    private String mSavedPrivacyState = PRIVACY_ALL;
    private String mSavedShareState = SHARE_ALL;
    /**
     * Read from the intent in loadData; it stays -1 when the caller passed no id, and that value
     * is still sent with the request.
     */
    private int mDynamicId;
    public static final String PRIVACY_STATE = "privacy_state";
    public static final String SHARE_STATE = "share_state";
    public static final String DYNAMIC_ID = "dynamic_id";
    /**
     * Request code used by both start helpers, so the caller can match this screen's result in
     * onActivityResult (0x90 is 144).
     */
    public static final int DYNAMIC_PERMISSION_SETTING_REQUEST_CODE = 0x90;

    /**
     * Opens the screen for a result that is delivered to the calling activity. The caller must
     * pass non-null state strings, since updatePermission dereferences them straight after
     * loadData.
     */
    public static void start(Activity context, int id, String privacyState, String shareState) {
        Intent intent = new Intent(context, DynamicPermissionSettingActivity.class);
        intent.putExtra(DYNAMIC_ID, id);
        intent.putExtra(PRIVACY_STATE, privacyState);
        intent.putExtra(SHARE_STATE, shareState);
        context.startActivityForResult(intent, DYNAMIC_PERMISSION_SETTING_REQUEST_CODE);
    }

    /**
     * Puts the same extras as the activity variant, but starts through the fragment so the result
     * reaches the fragment's onActivityResult; context is used only to build the intent.
     */
    public static void start(Activity context, Fragment fragment, int id, String privacyState, String shareState) {
        Intent intent = new Intent(context, DynamicPermissionSettingActivity.class);
        intent.putExtra(DYNAMIC_ID, id);
        intent.putExtra(PRIVACY_STATE, privacyState);
        intent.putExtra(SHARE_STATE, shareState);
        fragment.startActivityForResult(intent, DYNAMIC_PERMISSION_SETTING_REQUEST_CODE);
    }


    /**
     * Privacy and share values reuse the strings "ALL" and "FRIEND", but their self-only values
     * differ: "ONSELF" for privacy and "NONE" for sharing, so the two groups are not
     * interchangeable on their last option.
     */
    public static final String PRIVACY_ALL = "ALL";
    public static final String PRIVACY_FIREND = "FRIEND";
    public static final String PRIVACY_ONSELF = "ONSELF";

    public static final String SHARE_ALL = "ALL";
    public static final String SHARE_FIREND = "FRIEND";
    public static final String SHARE_ONSELF = "NONE";
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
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

    @Override
    public int getContentViewId() {
        return R.layout.layout_dynamic_permission_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The right toolbar button is hidden, so saving happens through the option taps; its
        // listener still points at the same permissionPut.
        toolbar.rightOnclick(v -> permissionPut());
        toolbar.getTvRight().setVisibility(View.GONE);
        // Draws the field defaults (both ALL) before loadData runs, and both lists start folded.
        updatePermission();
        setPrivacyGone();
        setShareGone();
        loadData();
    }

    private void loadData() {
        // getStringExtra returns null for a missing key, and the updatePermission call below would
        // then fail on equals. The loaded pair also becomes the saved pair, which is the rollback
        // target for a failed save.
        mDynamicId = getIntent().getIntExtra(DYNAMIC_ID, -1);
        mPrivacyState = getIntent().getStringExtra(PRIVACY_STATE);
        mShareState = getIntent().getStringExtra(SHARE_STATE);
        mSavedPrivacyState = mPrivacyState;
        mSavedShareState = mShareState;
        updatePermission();
    }

    /**
     * Shows one check icon per group, the one whose constant equals the current state, and sets
     * the folded label to match. A value that matches no constant leaves all three icons of its
     * group invisible and keeps the label's previous text, because neither switch has a default.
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

    private void permissionPut() {
        // Captures the pair being sent, so the success handler records exactly what this request
        // carried as the saved pair.
        final String privacyState = mPrivacyState;
        final String shareState = mShareState;
        RetrofitManager.getRetrofitManager().getDynamicService()
                .dynamicPermission(mDynamicId, new PermissionRequest(mPrivacyState, mShareState))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(o -> {
                    mSavedPrivacyState = privacyState;
                    mSavedShareState = shareState;
                    ToastUtil.showToast(getString(R.string.set_successfully));

                    Map<String, Object> map = new HashMap<>();
                    // The event carries the id and the state fields as they are when the response
                    // arrives.
                    map.put(DYNAMIC_ID, mDynamicId);
                    map.put(PRIVACY_STATE, mPrivacyState);
                    map.put(SHARE_STATE, mShareState);
                    // Posted only on success. Failures restore the last saved states, go to
                    // onError and post nothing.
                    EventBus.getDefault().post(new EventBean(110, map));
                }, e -> {
                    // Rolls the on-screen selection back to the last pair the server accepted and
                    // redraws it before onError handles the failure. Example: saved share is
                    // "ALL", the user taps llShareFirend and the request fails; mShareState
                    // returns to "ALL" and the label shows everyone_can_share again.
                    mPrivacyState = mSavedPrivacyState;
                    mShareState = mSavedShareState;
                    updatePermission();
                    onError(e);
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    @ClickLimit
    @OnClick({R.id.tvPrivacyFold, R.id.ivPrivacyFold, R.id.tvShareFold, R.id.ivShareFold, R.id.llPrivacyAll, R.id.llPrivacyFirend, R.id.llPrivacyOnself, R.id.llShareAll, R.id.llShareFirend, R.id.llShareOnself})
    public void onViewClicked(View view) {
        // A header click (text or arrow) folds or unfolds its list. An option click selects a
        // value, redraws, folds the list and saves at once.
        switch (view.getId()) {
            case R.id.tvPrivacyFold:
            case R.id.ivPrivacyFold:
                // The list's own visibility serves as the toggle state, so any value other than
                // VISIBLE counts as folded and opens the list.
                if (llPrivacy.getVisibility() == View.VISIBLE) {
                    setPrivacyGone();
                } else {
                    setPrivacyVisible();
                }
                break;

            case R.id.tvShareFold:
            case R.id.ivShareFold:
                if (llShare.getVisibility() == View.VISIBLE) {
                    setShareGone();
                } else {
                    setShareVisible();
                }
                break;


            case R.id.llPrivacyAll:
                // Every option case keeps the same order: set the field, redraw, fold, then save.
                // permissionPut reads the fields, so the assignment has to come first.
                mPrivacyState = PRIVACY_ALL;
                updatePermission();
                setPrivacyGone();
                permissionPut();// 直接设置
                break;
            case R.id.llPrivacyFirend:
                mPrivacyState = PRIVACY_FIREND;
                updatePermission();
                setPrivacyGone();
                permissionPut();// 直接设置
                break;
            case R.id.llPrivacyOnself:
                mPrivacyState = PRIVACY_ONSELF;
                updatePermission();
                setPrivacyGone();
                permissionPut();// 直接设置
                break;

            case R.id.llShareAll:
                mShareState = SHARE_ALL;
                updatePermission();
                setShareGone();
                permissionPut();// 直接设置
                break;
            case R.id.llShareFirend:
                mShareState = SHARE_FIREND;
                updatePermission();
                setShareGone();
                permissionPut();// 直接设置
                break;
            case R.id.llShareOnself:
                mShareState = SHARE_ONSELF;
                updatePermission();
                setShareGone();
                permissionPut();// 直接设置
                break;
        }
    }


    /**
     * An open list shows permissions_close on its arrow and a folded one shows permissions_open.
     * These four helpers are the only code here that changes a list's visibility, which keeps each
     * arrow in step with its list.
     */
    private void setPrivacyVisible() {
        llPrivacy.setVisibility(View.VISIBLE);
        ivPrivacyFold.setImageResource(R.mipmap.permissions_close);
    }

    private void setPrivacyGone() {
        llPrivacy.setVisibility(View.GONE);
        ivPrivacyFold.setImageResource(R.mipmap.permissions_open);
    }

    private void setShareVisible() {
        llShare.setVisibility(View.VISIBLE);
        ivShareFold.setImageResource(R.mipmap.permissions_close);
    }

    private void setShareGone() {
        llShare.setVisibility(View.GONE);
        ivShareFold.setImageResource(R.mipmap.permissions_open);
    }
}
