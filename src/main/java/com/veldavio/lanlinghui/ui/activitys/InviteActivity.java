/*
 * initData builds the share dialog around an invite link holding the current user's id, hooks up
 * the invite and claim buttons, requests the rule text and then calls loadData for the counters.
 * claim asks the server to settle the rewards, toasts the settled amount and calls loadData again
 * so the counters reflect the claim. Each request passes through RxSchedulers.handleResult(this)
 * before its LlhFlowableSubscriber sees the payload.
 */
package com.veldavio.lanlinghui.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.lxj.xpopup.XPopup;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.home.InviteActivityBean;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;

import java.util.Locale;

/**
 * 邀请好友: how many friends signed up with the user's link, the reward per friend and the rules;
 * shares the invite link and claims the rewards not yet claimed.
 */
public class InviteActivity extends BaseActivity {
    private TextView tvInviteNum;
    private TextView tvRewardedNum;
    private TextView tvAmount;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InviteActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter: this screen issues its own requests.
        return null;
    }

    @Override
    public void initData() {
        tvInviteNum = findViewById(R.id.tvInviteNum);
        tvRewardedNum = findViewById(R.id.tvRewardedNum);
        tvAmount = findViewById(R.id.tvAmount);
        // Kept local because only the rule callback writes to it.
        TextView tvRule = findViewById(R.id.tvRule);
        ShareDialog shareDialog = new ShareDialog(this, ShareDialog.TYPE_DYNAMIC);
        // The user's id is inserted with %s, so whatever currentId returns appears in the link as
        // text.
        String inviteUrl = String.format("https://share.app.example/invite?inviterId=%s&osType=ANDROID", CurrentInfoSetting.INSTANCE.currentId());
        shareDialog.setOperatorListener(item -> ShareUtils.shareInvite(this, item, inviteUrl, iuiListener));
        // One dialog instance is built up front and shown again on each tap.
        findViewById(R.id.tvInvite).setOnClickListener(v -> new XPopup.Builder(this).asCustom(shareDialog).show());
        findViewById(R.id.tvClaim).setOnClickListener(v -> claim());
        RetrofitManager.getRetrofitManager().getHomeService().getInviteActivityRule()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<String>() {
                    @Override
                    public void onNext(String rule) {
                        tvRule.setText(rule);
                    }
                });
        // Rule and counters are separate requests, so either may arrive first.
        loadData();
    }

    private void loadData() {
        RetrofitManager.getRetrofitManager().getHomeService().inviteActivity()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<InviteActivityBean>() {
                    @Override
                    public void onNext(InviteActivityBean bean) {
                        tvInviteNum.setText(String.valueOf(bean.getInviteNum()));
                        tvRewardedNum.setText(String.valueOf(bean.getRewardedNum()));
                        // Amounts are in cents; e.g. 1250 shows as 12.50.
                        tvAmount.setText(yuan(bean.getAmount()));
                    }
                });
    }

    private void claim() {
        RetrofitManager.getRetrofitManager().getHomeService().finishInviteActivity()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer amount) {
                        ToastUtil.showToast(getString(R.string.invite_reward_claimed, yuan(amount)));
                        // Fetches the counters again after a claim instead of adjusting them
                        // locally.
                        loadData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Keeps the subscriber's default error handling, then also hands the error
                        // to the activity's own onError.
                        super.onError(t);
                        InviteActivity.this.onError(t);
                    }
                });
    }

    private static String yuan(int cents) {
        // Locale.US keeps a dot as the decimal separator on every device; e.g. 5 gives 0.05.
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    /**
     * QQ share callbacks: completion and cancel are only logged, while errors and warnings are
     * ignored.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            XLog.e(getString(R.string.qq_share_success));
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
            XLog.e(getString(R.string.cancel_qq_sharing));
        }

        @Override
        public void onWarning(int i) {
        }
    };
}
