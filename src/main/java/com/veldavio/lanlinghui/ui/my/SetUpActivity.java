/*
 * Runs the settings screen. Most entries simply open another settings screen, while the cache row
 * shows the current cache size and can clear it after a confirmation dialog. Logout also asks for
 * confirmation, then runs a fixed chain: the server logout call, the chat SDK logout, clearing of
 * local account, push and blacklist state, deletion of message-related database rows, and finally
 * closing the screen. Each step starts only from the callback of the step before it.
 */
package com.veldavio.lanlinghui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.AppDatabase;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.ext.LoginSubject;
import com.veldavio.lanlinghui.pushservice.UMPushManager;
import com.veldavio.lanlinghui.ui.my.setting.AccountSecurityActivity;
import com.veldavio.lanlinghui.ui.my.setting.FeedbackHelpActivity;
import com.veldavio.lanlinghui.ui.my.setting.LanguageSettingsActivity;
import com.veldavio.lanlinghui.ui.my.setting.NotificationSettingsActivity;
import com.veldavio.lanlinghui.ui.my.setting.PermissionSettingActivity;
import com.veldavio.lanlinghui.ui.my.setting.PrivacySettingsActivity;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolListActivity;
import com.veldavio.lanlinghui.utils.BlacklistManager;
import com.veldavio.lanlinghui.utils.CacheUtil;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.veldavio.txlive.TCLive;
import com.ui.BaseActivity;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import retrofit2.HttpException;

//设置
public class SetUpActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.titleToolBar)
    TitleToolBar setTitle;
    @BindView(R.id.account)
    RoundLinearLayout account;
    @BindView(R.id.privacy)
    LinearLayout privacy;
    @BindView(R.id.voice)
    LinearLayout voice;
    @BindView(R.id.notice)
    LinearLayout notice;
    @BindView(R.id.cache)
    LinearLayout cache;
    @BindView(R.id.help)
    LinearLayout help;
    @BindView(R.id.agreement)
    LinearLayout agreement;
    @BindView(R.id.about)
    LinearLayout about;
    @BindView(R.id.logout)
    RoundTextView logout;
    @BindView(R.id.tvCache)
    TextView tvCache;

    /**
     * The context only supplies the Intent's package; the launch goes through the fragment, which
     * must be attached for startActivity to work.
     */
    public static void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, SetUpActivity.class);
        fragment.startActivity(intent);
    }


    /**
     * The cache size text comes from CacheUtil; any exception is printed, and the label then keeps
     * whatever text the layout gave it. tvCache must already be bound.
     */
    @Override
    public void initData() {
        try {
            String s = CacheUtil.getTotalCacheSize(this);
            tvCache.setText(s);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_set_up;
    }





    /**
     * ButterKnife.bind looks views up in this activity's window, so the layout has to be in place
     * by this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * This screen uses no presenter and returns null here.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Every listed id shares this handler; R.id.permission is clickable here even though no field
     * is bound to it.
     */
    @OnClick({R.id.account, R.id.privacy, R.id.voice, R.id.notice, R.id.permission, R.id.cache, R.id.help, R.id.agreement, R.id.about, R.id.logout})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account:
                //账号与安全
                AccountSecurityActivity.start(SetUpActivity.this);
                break;
            case R.id.privacy:
                //隐私设置
                PrivacySettingsActivity.start(SetUpActivity.this);
                break;
            case R.id.voice:
                //多语言
                LanguageSettingsActivity.start(SetUpActivity.this);
                break;
            case R.id.notice:
                //消息提醒
                NotificationSettingsActivity.start(SetUpActivity.this);
                break;
            case R.id.permission:
                //权限管理
                PermissionSettingActivity.start(SetUpActivity.this);
                break;
            case R.id.cache:
                //清除缓存
                ChooseDialog chooseDialog = new ChooseDialog(this, getString(R.string.Are_you_sure_you_want_to_delete_all_caches), getString(R.string.cancel),getString(R.string.determine));
                chooseDialog.setLeftBtnColor(R.color.color_0b6);
                // show returns the popup, which both callbacks use to dismiss it.
                BasePopupView popupView = new XPopup.Builder(this).hasShadowBg(true)
                        .asCustom(chooseDialog)
                        .show();
                // The listener is attached after show; it still catches every choice because the
                // callbacks fire only on button taps.
                chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View view) {
                        popupView.dismiss();
                    }

                    @Override
                    public void onDefine(View view) {
                        popupView.dismiss();
                        // The size is recomputed after clearing so the label shows what remains,
                        // using the same guarded read as initData.
                        CacheUtil.clearAllCache(SetUpActivity.this);
                        try {
                            String s = CacheUtil.getTotalCacheSize(SetUpActivity.this);
                            tvCache.setText(s);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        ToastUtil.showCenterToast(getString(R.string.cache_cleared));
                    }
                });
                break;
            case R.id.help:
                //帮助与反馈
                FeedbackHelpActivity.start(SetUpActivity.this);
                break;
            case R.id.agreement:
                //协议列表
                ProtocolListActivity.start(SetUpActivity.this);
                break;
            case R.id.about:
                //关于我们
                AboutUsActivity.start(SetUpActivity.this);
                break;
            case R.id.logout:
                // Logout is confirmed first; cancelling only dismisses the dialog.
                ChooseDialog dialog = new ChooseDialog(this,getString(R.string.are_you_sure_you_want_to_log_out),getString(R.string.cancel),getString(R.string.determine));
                BasePopupView basePopupView = new XPopup.Builder(this).hasShadowBg(true).asCustom(dialog).show();
                dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View view) {
                        basePopupView.dismiss();
                    }

                    @Override
                    public void onDefine(View view) {
                        basePopupView.dismiss();
                        // The dialog is dismissed before the network call starts, so it is not
                        // left on screen while the request is pending.
                        onLogout();
                    }
                });
                break;
        }
    }

    /**
     * On success the chain continues to out(). On failure, super.onError runs first. A
     * BaseThrowable with error code "100106" still continues to out(), while other BaseThrowable
     * codes stop the chain there. An HttpException is also passed to the activity's onError, and
     * any other error type gets only the handling in super.onError.
     */
    private void onLogout(){
        RetrofitManager.getRetrofitManager().getLoginService().logout()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>(){
                    @Override
                    public void onNext(Object o) {
                        out();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (t instanceof BaseThrowable){
                            if (TextUtils.equals(((BaseThrowable)t).getErrorCode(), "100106")){
                                out();
                            }
                        }else if (t instanceof HttpException){
                            SetUpActivity.this.onError(t);
                        }
                    }
                });
    }

    /**
     * Both callbacks go on to removeSave, so local account data is cleared even when the chat SDK
     * logout reports an error.
     */
    private void out() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                removeSave();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                removeSave();
            }
        });
    }

    /**
     * The in-memory account state and the logged-out notification are handled on the calling
     * thread. The table deletions sit inside map so they run wherever rxFSchedulerHelper
     * subscribes.
     */
    private void removeSave(){
        DataSettings.INSTANCE.clearAccount();
        CurrentInfoSetting.INSTANCE.clearAccount();
        TCLive.instance().setLoginInfo(null);
        LoginSubject.INSTANCE.notifyObserver(false);
        BlacklistManager.INSTANCE.clearDelete();
        UMPushManager.getInstance().pushTag(false);
        Flowable.just(Boolean.TRUE)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        AppDatabase appDatabase = MyApp.getInstance().getAppDatabase();
                        // Each deleteAll receives the full list loaded just before it, which
                        // removes every row of that table.
                        appDatabase.messageStorageDao().deleteAll(appDatabase.messageStorageDao().loadAll());
                        appDatabase.ignoreGroupIdDao().deleteAll(appDatabase.ignoreGroupIdDao().getAll());
                        appDatabase.ignoreIdDao().deleteAll(appDatabase.ignoreIdDao().getAll());
                        appDatabase.groupNoticeRecordDao().deleteAll(appDatabase.groupNoticeRecordDao().getAll());
                        return aBoolean;
                    }
                })
                .compose(RxSchedulers.rxFSchedulerHelper())
                .subscribe(new LlhFlowableSubscriber<Boolean>(){
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The screen closes only after the deletions finish.
                        SetUpActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The screen also closes on failure, so the user is never left on settings
                        // after the account data has been cleared.
                        SetUpActivity.this.finish();
                    }
                });
    }
}
