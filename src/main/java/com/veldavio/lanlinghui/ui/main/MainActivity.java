/*
 * Runs the app's main screen: a bottom tab bar over a pager whose page set depends on youth mode.
 * In youth mode there are two pages, a video browser and a learning-video list; otherwise there
 * are four: home, learn, message and my. initData builds the pages and queues the startup tasks.
 * It also registers with EventBus, the login subject, the group-chat manager and the conversation
 * unread watcher, and onDestroy removes each of these again. currentIndex is written by the page
 * listeners and read by personalEnd, while updateTvs restyles the tab bar and status bar for each
 * selected page. The rest handles the publish popup, live checks, app-update download, blacklist
 * caching and group notices, which it turns into toasts.
 */
package com.veldavio.lanlinghui.ui.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.elvishew.xlog.XLog;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.launchstarter.DelayInitDispatcher;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.entry.AppVersionBean;
import com.veldavio.lanlinghui.entry.RemoveChatInfo;
import com.veldavio.lanlinghui.entry.login.Protocol;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.my.Blacklist;
import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.entry.study.ComposerExplain;
import com.veldavio.lanlinghui.event.BlacklistEvent;
import com.veldavio.lanlinghui.event.OutGroupEvent;
import com.veldavio.lanlinghui.event.RemoveChatInfoEvent;
import com.veldavio.lanlinghui.event.SwitchHome;
import com.veldavio.lanlinghui.event.UnreadEvent;
import com.veldavio.lanlinghui.event.UpdatePagerEvent;
import com.veldavio.lanlinghui.event.YouModelEvent;
import com.veldavio.lanlinghui.ext.LoginObserver;
import com.veldavio.lanlinghui.ext.LoginSubject;
import com.veldavio.lanlinghui.ext.LoginUtils;
import com.veldavio.lanlinghui.manager.LocationManager;
import com.veldavio.lanlinghui.manager.RxPagerAdapter;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.TimeCount;
import com.veldavio.lanlinghui.ui.home.VideoBrowserFragment2;
import com.veldavio.lanlinghui.ui.live.AnchorLiveActivity;
import com.veldavio.lanlinghui.ui.live.StartLiveActivity;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.login.youth.YouthModeActivity;
import com.veldavio.lanlinghui.ui.main.fragment.MainHomeFragment;
import com.veldavio.lanlinghui.ui.main.fragment.MainLearnFragment;
import com.veldavio.lanlinghui.ui.main.fragment.MainLearnVideoFragment;
import com.veldavio.lanlinghui.ui.main.fragment.MyFragment;
import com.veldavio.lanlinghui.ui.message.MainMessageFragment;
import com.veldavio.lanlinghui.ui.my.info.RealAuthenticationActivity;
import com.veldavio.lanlinghui.ui.publish.DynamicPublishActivity;
import com.veldavio.lanlinghui.ui.publish.LearnVideoPublishActivity;
import com.veldavio.lanlinghui.ui.study.SeniorCreatorExplainActivity;
import com.veldavio.lanlinghui.ui.task.GoingTask;
import com.veldavio.lanlinghui.ui.task.OssTask;
import com.veldavio.lanlinghui.ui.task.StartTask;
import com.veldavio.lanlinghui.ui.task.UnreadTask;
import com.veldavio.lanlinghui.ui.task.VersionTask;
import com.veldavio.lanlinghui.ui.task.YouthModeTask;
import com.veldavio.lanlinghui.utils.BlacklistManager;
import com.veldavio.lanlinghui.utils.DialogUtils;
import com.veldavio.lanlinghui.utils.UnreadUtils;
import com.veldavio.lanlinghui.widget.NoAnimationViewPager2;
import com.veldavio.lanlinghui.widget.dialog.BaseDialog;
import com.veldavio.lanlinghui.widget.dialog.MainHomeAddPopup;
import com.veldavio.lanlinghui.widget.dialog.OCRDialog;
import com.veldavio.lanlinghui.widget.dialog.PersonalAgreementDialog;
import com.veldavio.lanlinghui.widget.dialog.YouthModeDialog;
import com.veldavio.shortvideo.module.record.view.RecordVideoActivity;
import com.veldavio.shortvideo.widget.CommonDialog;
import com.veldavio.txlive.Going;
import com.veldavio.txlive.LiveStart;
import com.veldavio.txlive.TCLive;
import com.veldavio.txlive.mlvb.commondef.LoginInfo;
import com.ui.AppManager;
import com.ui.BaseActivity;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class MainActivity extends BaseActivity implements LoginObserver, GroupChatManagerKit.ChatLayoutInfoListener, ConversationManagerKit.MessageUnreadWatcher {

    /**
     * Backed by fragmentList2 in youth mode and by fragmentList4 otherwise, so a page index means
     * a different fragment in each mode.
     */
    @BindView(R.id.viewPager)
    NoAnimationViewPager2 viewPager;

    @BindView(R.id.main_home)
    TextView mainHomeTv;

    @BindView(R.id.main_shop)
    TextView mainShopTv;

    /**
     * Container of the message tab. It is hidden in youth mode, and its label colour and typeface
     * are set on tvMsg inside it, not on this layout.
     */
    @BindView(R.id.main_message)
    ConstraintLayout mainMessageTv;

    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @BindView(R.id.main_my)
    TextView mainMyTv;

    /**
     * Hidden while page 0 is shown and while the personal home is open. It is visible on every
     * other page.
     */
    @BindView(R.id.bottomLine)
    View bottomLine;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * The "+" button. It gates on login, opens MainHomeAddPopup anchored to itself, and is hidden
     * in youth mode.
     */
    @BindView(R.id.show_add)
    ConstraintLayout showAdd;

    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Badge on the message tab, showing the summed unread count capped at 99.
     */
    @BindView(R.id.tvUnreadMsg)
    TextView tvUnreadMsg;

    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;

    /**
     * Page last reported by either page-change callback. onNewIntent resets it to 0 before
     * rebuilding, and personalEnd reads it to decide whether the bottom line comes back.
     */
    private int currentIndex = 0;

    /**
     * Pages for normal mode in tab order: home, learn, message, my. Indices 0 to 3 match the
     * setCurrentItem calls in clickMethod and the position checks in updateTvs. The list stays
     * empty in youth mode, which is why onKeyDown checks youth mode before reading index 0.
     */
    private final List<Fragment> fragmentList4 = new ArrayList<>();

    /**
     * Pages for youth mode: index 0 is the video browser and index 1 the learning videos, reached
     * through the home and shop tabs.
     */
    private final List<Fragment> fragmentList2 = new ArrayList<>();

    private ArrayMap<String, Activity> mArrayMap = new ArrayMap<>();

    /**
     * Static record of which MainActivity instance last registered as the group-chat listener.
     * When an older instance is destroyed after a newer one has registered, it then leaves the
     * newer listener in place.
     */
    private static GroupChatManagerKit.ChatLayoutInfoListener sChatLayoutListener;

    public static void start(Context context) {
        // Plain start with no flags, so any existing task and its back stack stay as they are.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startNew(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the target task, so the new
        // MainActivity becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The pages are rebuilt from scratch. Without clearing both lists, normal() or youth()
        // would append new fragments behind the old ones, and index 0 would still point at the
        // previous home page.
        viewPager.removeAllViews();
        currentIndex = 0;
        fragmentList2.clear();
        fragmentList4.clear();
        initData();
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; all requests below are made directly through RetrofitManager.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views of activity_main.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        TimeCount.setCurrentTime();
        XLog.e("进入首页");

        // initData runs again from onNewIntent, and EventBus throws if the same subscriber is
        // registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LoginUtils.setLiveInfo();
        // A kept login starts the process with the IM logged out: log in to it again, as the login does.
        CurrentInfo keptLogin = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        // Needs both the saved login flag and the IM SDK reporting logged out, so an IM session
        // that is already live is not logged in twice.
        if (CurrentInfoSetting.INSTANCE.isLogin() && V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            LoginUtils.loginIm(keptLogin.getImId(), keptLogin.getSig(), keptLogin.getAccountId(), new CountDownLatch(1));
        }

        // Read once here. It decides both the page set and whether the version and live tasks are
        // queued.
        boolean youthMode = CurrentInfoSetting.INSTANCE.isYouthMode();
        if (youthMode) {
            youth();
        } else {
            normal();
        }
        // currentIndex is 0 on a fresh instance and after onNewIntent, so this shows the first
        // page.
        viewPager.setCurrentItem(currentIndex);

        DelayInitDispatcher addTask = new DelayInitDispatcher()
                .addTask(new YouthModeTask(this))
                .addTask(new StartTask(this))
                .addTask(new OssTask(this))
                .addTask(new UnreadTask());
        // VersionTask and GoingTask are added only outside youth mode; every task is queued before
        // start() runs them.
        if (!youthMode) {
            addTask.addTask(new VersionTask(this));
            addTask.addTask(new GoingTask(this));
        }

        addTask.start();

        requestLocation();

        // From here on, login changes arrive in update().
        LoginSubject.INSTANCE.addObserver(this);

        // Remember this instance before registering it, so onDestroy can tell whether the manager
        // still points here.
        sChatLayoutListener = this;
        GroupChatManagerKit.getInstance().setChatLayoutInfoListener(this);

        // Unread counts from the conversation manager arrive in updateUnread.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);

    }

    /**
     * The region report asks for the location at the start; it runs once allowed, for a kept login
     * (a login made later starts it in update).
     */
    private void requestLocation() {
        // Asks for both location permissions in one request; the callback runs once the user has
        // answered.
        PermissionX.init(this)
                .permissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // A non-empty grantedList means at least one of fine or coarse was
                        // granted. When no one is logged in, nothing starts here, and update()
                        // starts the location after a later login.
                        if (!grantedList.isEmpty() && CurrentInfoSetting.INSTANCE.isLogin()) {
                            LocationManager.INSTANCE.initLocation().startLocation();
                        }
                    }
                });
    }

    /**
     * Hides the add, message and my tabs, so only the home and shop tabs remain for the two youth
     * pages.
     */
    private void youth() {
        showAdd.setVisibility(View.GONE);
        mainMessageTv.setVisibility(View.GONE);
        mainMyTv.setVisibility(View.GONE);

        fragmentList2.add(VideoBrowserFragment2.newInstance(false));

        fragmentList2.add(MainLearnVideoFragment.newInstance());

        // The adapter gets the whole list at once, so the fragments must be added before this
        // line.
        viewPager.setAdapter(new RxPagerAdapter(getSupportFragmentManager(), fragmentList2));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Both callbacks write currentIndex, so it follows the page on screen during a
                // drag. For example, dragging back from page 1 reports position 0 as soon as page
                // 0 starts to show.
                currentIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateTvs(position);
            }
        });
        // The listener does not fire for the page that is already shown, so the tab styling for
        // page 0 is applied directly here.
        updateTvs(0);

    }

    /**
     * Shows the three tabs that youth() hides, since a pager rebuilt from youth mode may have left
     * them gone.
     */
    private void normal() {
        showAdd.setVisibility(View.VISIBLE);
        mainMessageTv.setVisibility(View.VISIBLE);
        mainMyTv.setVisibility(View.VISIBLE);
        fragmentList4.add(MainHomeFragment.newInstance());

        fragmentList4.add(MainLearnFragment.newInstance());

        fragmentList4.add(MainMessageFragment.newInstance());

        fragmentList4.add(MyFragment.newInstance());

        // As in youth(), the list is complete before the adapter is created.
        viewPager.setAdapter(new RxPagerAdapter(getSupportFragmentManager(), fragmentList4));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                currentIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateTvs(position);
            }
        });
        // Styles the tabs for page 0, because no page-selected event comes for the initial page.
        updateTvs(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The personal-agreement dialog appears at most once. It needs a login, the flag not yet
        // set, and the first-login mark. Both flags are saved before the fetch, so a failed fetch
        // is not retried.
        if (CurrentInfoSetting.INSTANCE.isLogin() && !DataSettings.INSTANCE.getPersonal_agreement_show() && CurrentInfoSetting.INSTANCE.isFirstLogin()) {
            CurrentInfoSetting.INSTANCE.saveFirstLogin(false);
            DataSettings.INSTANCE.setPersonal_agreement_show(true);
            showPersonalDialog();
        }
        // Reloads the blacklist on each resume until a response with a true status succeeds.
        // update() clears the flag on a login change, so the next resume fetches for the new
        // account.
        if (!isLoadBlockList) {
            loadBlackList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from initData, in the same set: unread watcher, group-chat
        // listener, EventBus and login subject.
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        // Clears the manager's listener only if this instance was the last to register, leaving a
        // newer MainActivity's listener alone.
        if (sChatLayoutListener == this) {
            sChatLayoutListener = null;
            GroupChatManagerKit.getInstance().setChatLayoutInfoListener(null);
        }
        EventBus.getDefault().unregister(this);
        LoginSubject.INSTANCE.deleteObserver(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Page 0 gets the dark look: no bottom line, a dark bar, translucent-white labels and a white
     * bold home label. Any other page gets a white bar, grey labels and a dark bold label on the
     * selected tab. For example, position 2 shows the line, styles tvMsg "#333333" bold and the
     * rest "#7F818E".
     */
    private void updateTvs(int position) {
        int contentColor;
        if (position == 0) {
            bottomLine.setVisibility(View.GONE);
            contentColor = Color.parseColor("#99FFFFFF");
            bottomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_222));
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            contentColor = Color.parseColor("#7F818E");
            bottomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
        }
        int home = (position == 0) ? Color.parseColor("#FFFFFF") : contentColor;
        mainHomeTv.setTextColor(home);
        mainHomeTv.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        int shop = (position == 1) ? Color.parseColor("#333333") : contentColor;
        mainShopTv.setTextColor(shop);
        mainShopTv.setTypeface(position == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The message and my tabs are only styled outside youth mode, since youth() hides them.
        if (!CurrentInfoSetting.INSTANCE.isYouthMode()) {
            int message = (position == 2) ? Color.parseColor("#333333") : contentColor;
            tvMsg.setTextColor(message);
            tvMsg.setTypeface(position == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            int my = (position == 3) ? Color.parseColor("#333333") : contentColor;
            mainMyTv.setTextColor(my);
            mainMyTv.setTypeface(position == 3 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        // Positions 0 and 2 get a light status-bar font and the others a dark one. So page 2 keeps
        // light status icons even though its bar background is white.
        if (position == 0 || position == 2) {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, request code 70 returns to the first page.
        if (requestCode == 70) {
            if (resultCode == Activity.RESULT_OK) {
                viewPager.setCurrentItem(0);
            }
        } else if (requestCode == 80) {
            if (resultCode == Activity.RESULT_OK) {
                CurrentInfoSetting.INSTANCE.setFirstLiveStatus();
                requestGoing(true);
            }
        }
        // Every result is passed on to the QQ SDK with iuiListener, before the request-code check
        // below.
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        // QQ share results
        if (requestCode == 10100) {
            // Only these three result codes under request code 10100 are handed on a second time,
            // to handleResultData.
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        }
    }

    /**
     * QQ share callbacks only log. onWarning logs the same cancel text as onCancel, and onError
     * does nothing.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object object) {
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
            XLog.e(getString(R.string.cancel_qq_sharing));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePagerEvent event) {
    }

    /**
     * Finishes every activity tracked by AppManager and starts a fresh MainActivity. Its initData
     * reads the youth flag again and builds the matching page set and tasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YouModelEvent event) {
        AppManager.finishAllActivity();
        MainActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlacklistEvent event) {
        // A BlacklistEvent reloads the list at once, whatever isLoadBlockList holds.
        loadBlackList();
    }

    private void loadBlackList() {
        // Requests with the arguments 0 and 1000, then saves the returned list through
        // BlacklistManager.
        RetrofitManager.getRetrofitManager().getMyService().blacklist(0, 1000)
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<BaseResp<List<Blacklist>>>() {
                    @Override
                    public void onNext(BaseResp<List<Blacklist>> resp) {
                        // The flag is set only when a response with a true status arrives. A null
                        // or unsuccessful response leaves it false, so the next onResume tries
                        // again.
                        if (resp != null && resp.resultStatus) {
                            isLoadBlockList = true;
                            List<Blacklist> resultData = resp.resultData;
                            BlacklistManager.INSTANCE.saveBlacklist(resultData);
                        }
                    }
                });
    }

    /**
     * Sticky: an event posted before this activity registered is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveChatInfoEvent event) {
        List<RemoveChatInfo> deleteList = event.getDeleteList();
        BlacklistManager.INSTANCE.saveDelete(deleteList);
    }

    /**
     * Sticky and not removed here, so a MainActivity created later receives the latest SwitchHome
     * as soon as it registers and opens page 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchHome home) {
        viewPager.setCurrentItem(0);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnreadEvent event) {
        // The badge is always hidden in youth mode, since the message tab is gone there.
        if (CurrentInfoSetting.INSTANCE.isYouthMode()) {
            tvUnreadMsg.setVisibility(View.GONE);
        } else {
            // Sums the four stored counters. For example, 60 chat, 30 group, 15 interactive and 0
            // notify give 105, and the badge shows "99". Any sum of zero or less hides the badge.
            int unread = DataSettings.INSTANCE.getUnreadChat() + DataSettings.INSTANCE.getUnreadGroup()
                    + DataSettings.INSTANCE.getUnreadInteractive() + DataSettings.INSTANCE.getUnreadNotify();
            if (unread > 0) {
                tvUnreadMsg.setVisibility(View.VISIBLE);
                tvUnreadMsg.setText(String.valueOf(Math.min(unread, 99)));
            } else {
                tvUnreadMsg.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.main_home, R.id.main_shop, R.id.main_message, R.id.main_my, R.id.show_add})
    @ClickLimit
    public void clickMethod(View view) {
        // Each tab click asks for music-stream audio focus with no listener, and the result is
        // only logged.
        AudioManager am = (AudioManager) MyApp.getInstance().getSystemService(
                Context.AUDIO_SERVICE);
        int mAudioFocus = am.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        XLog.e("AUDIOFOCUS_REQUEST_GRANTED : " + (mAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED));

        switch (view.getId()) {
            case R.id.main_home:
                // Tapping home while already on page 0 refreshes that page instead of switching.
                // The cast depends on youth mode, because index 0 holds a VideoBrowserFragment2 in
                // fragmentList2 and a MainHomeFragment in fragmentList4.
                int currentItem0 = viewPager.getCurrentItem();
                if (currentItem0 == 0) {
                    if (CurrentInfoSetting.INSTANCE.isYouthMode()) {
                        VideoBrowserFragment2 video = (VideoBrowserFragment2) fragmentList2.get(0);
                        video.refresh();
                    } else {
                        MainHomeFragment fragment = (MainHomeFragment) fragmentList4.get(0);
                        fragment.refresh();
                    }
                } else {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.main_shop:
                // Index 1 exists in both modes: learning videos in youth mode, the learn page
                // otherwise.
                viewPager.setCurrentItem(1);
                break;
            case R.id.main_message:
                // Without a login the login screen opens and the pager stays on its current page;
                // the same holds for the my tab and the add button.
                if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                    VerificationCodeLoginActivity.start(this);
                    return;
                }
                viewPager.setCurrentItem(2);
                break;
            case R.id.main_my:
                if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                    VerificationCodeLoginActivity.start(this);
                    return;
                }
                viewPager.setCurrentItem(3);
                break;
            // Opens the publish popup under the add button. The icon rotates from 0 to 45 degrees
            // on show and back on dismiss, 200 ms each way.
            case R.id.show_add:
                if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                    VerificationCodeLoginActivity.start(this);
                    return;
                }
                MainHomeAddPopup popup = new MainHomeAddPopup(this);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(ivAdd, "rotation", 45, 0);
                        animator.setDuration(200);
                        animator.start();
                    }
                });
                popup.show(showAdd);
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivAdd, "rotation", 0, 45);
                animator.setDuration(200);
                animator.start();
                popup.setOnItemClickListener(new MainHomeAddPopup.ItemClickListener() {
                    @Override
                    public void setOnPublishDynamic() {
                        // Publishing is refused with a low-credit toast whenever
                        // getCreditScoreForChat returns false; the video and live entries check
                        // the same condition.
                        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                            ToastUtil.showToast(getString(R.string.low_credit));
                            return;
                        }
                        DynamicPublishActivity.start(MainActivity.this);
                    }

                    @Override
                    public void setOnPublishVideo() {
                        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                            ToastUtil.showToast(getString(R.string.low_credit));
                            return;
                        }
                        RecordVideoActivity.startVideo(MainActivity.this);
                    }

                    // Fetches the creator state first and saves it, and only then checks credit.
                    // The publish decision reads the saved state back from the current info;
                    // nothing happens when that info is null.
                    @Override
                    public void setOnPublishStudy() {
                        RetrofitManager.getRetrofitManager()
                                .getStudyService().composerExplain()
                                .compose(RxSchedulers.<ComposerExplain>handleResult(MainActivity.this))
                                .subscribe(new LlhFlowableSubscriber<ComposerExplain>() {
                                    @Override
                                    public void onNext(ComposerExplain composerExplain) {
                                        CurrentInfoSetting.INSTANCE.saveComposerState(composerExplain.getComposerState());
                                        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                                            ToastUtil.showToast(getString(R.string.low_credit));
                                            return;
                                        }
                                        CurrentInfo info = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                                        if (info != null) {
                                            // Only "OPEN" opens the publish screen. Any other
                                            // state leads to seeSeniorCreatorStatus, which fetches
                                            // the same data again before choosing.
                                            if ("OPEN".equals(info.getComposerState())) {
                                                LearnVideoPublishActivity.start(MainActivity.this);
                                            } else {
                                                seeSeniorCreatorStatus();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        // After the subscriber's own error handling, the
                                        // activity's onError runs as well.
                                        MainActivity.this.onError(throwable);
                                    }
                                });
                    }

                    @Override
                    public void setOnPublishLive() {
                        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                            ToastUtil.showToast(getString(R.string.low_credit));
                            return;
                        }

                        // Certified users go straight to the live check with isForce true. Others
                        // get a dialog whose go button opens real-name authentication.
                        if (CurrentInfoSetting.INSTANCE.isCertificateStatus()) {
                            requestGoing(true);
                        } else {
                            OCRDialog dialog = new OCRDialog(MainActivity.this);
                            dialog.setContent(getString(R.string.real_name_authentication_is_required_to_start_live_broadcast));
                            new XPopup.Builder(MainActivity.this)
                                    .asCustom(dialog)
                                    .show();
                            dialog.setOcrListener(new OCRDialog.OCRListener() {
                                @Override
                                public void onGo() {
                                    RealAuthenticationActivity.start(MainActivity.this);
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the creator state again and saves it. "OPEN" opens the publish screen; any other
     * state opens the explanation screen with the fetched data.
     */
    private void seeSeniorCreatorStatus() {
        RetrofitManager.getRetrofitManager()
                .getStudyService().composerExplain()
                .compose(RxSchedulers.<ComposerExplain>handleResult(MainActivity.this))
                .subscribe(new LlhFlowableSubscriber<ComposerExplain>() {
                    @Override
                    public void onNext(ComposerExplain composerExplain) {
                        CurrentInfoSetting.INSTANCE.saveComposerState(composerExplain.getComposerState());
                        if ("OPEN".equals(composerExplain.getComposerState())) {
                            LearnVideoPublishActivity.start(MainActivity.this);
                        } else {
                            SeniorCreatorExplainActivity.start(MainActivity.this, composerExplain);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        MainActivity.this.onError(throwable);
                    }
                });
    }

    /**
     * Every back press is consumed, and even an exit through doubleBack ends in return true, so
     * super never sees back. On page 0 in normal mode, back first leaves the personal home, then
     * full screen, and only then counts toward exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0 && !CurrentInfoSetting.INSTANCE.isYouthMode()) {

                Fragment fragment = fragmentList4.get(0);
                if (fragment instanceof MainHomeFragment) {
                    MainHomeFragment mainHomeFragment = (MainHomeFragment) fragment;

                    //回到首页之前，退到个人主页
                    if (mainHomeFragment.isPersonalHome()) {
                        personalBack();
                        return true;
                    }

                    //回到首页之前，退到全屏，退全屏
                    if (mainHomeFragment.isFullScreen()) {
                        quitFullScreen();
                        return true;
                    }
                    //如果当前在首页，连续点击两次退出界面
                    if (doubleBack()) {
                        return true;
                    }
                } else {
                    //如果当前在首页，连续点击两次退出界面
                    if (doubleBack()) {
                        return true;
                    }
                }
            } else {
                //连续点击两次退出界面
                if (doubleBack()) {
                    return true;
                }
            }
            // Reached when doubleBack returned false because it already finished all activities;
            // the key is still reported as handled.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long firstTime = 0;

    /**
     * Exits only when two presses fall within 2000 ms. For example, a first press at t=5000 gives
     * a gap over 2000 from 0, so it toasts and records 5000. A press at 6500 (gap 1500) finishes
     * every activity, while one at 7600 (gap 2600) toasts again and restarts the window.
     */
    private boolean doubleBack() {
        long secondTime = System.currentTimeMillis();
        // 如果两次按键时间间隔大于2秒，则不退出
        if (secondTime - firstTime > 2000) {
            showToast(getString(R.string.press_again_to_exit_the_app));
            firstTime = secondTime;
            return true;
        } else {
            // 两次按键小于2秒时，退出应用
            ActivityUtils.finishAllActivities();
            this.finish();
            return false;
        }
    }

    /**
     * Shows the update dialog. The first listener only dismisses it; the second starts the APK
     * download, named after the version code, and follows its progress inside the same dialog.
     */
    public void onAppVersionRes(AppVersionBean bean) {
        DialogUtils.showUpdateDialog(this, bean.versionCode, bean.updateContent, bean.checkStatus, new BaseDialog.BaseOnClickListener() {
            @Override
            public void onDialogClickListener(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        }, new BaseDialog.BaseOnClickListener() {
            @Override
            public void onDialogClickListener(final BaseDialog baseDialog, View view) {
                final DownloadManager manager = DownloadManager.getInstance(MainActivity.this);
                manager.setApkName("蓝领荟" + bean.versionCode + ".apk")
                        .setApkUrl(bean.downloadUrl)
                        .setSmallIcon(R.mipmap.ic_round_launcher)
                        .download();
                // The configuration is changed after download() is called, so the listener and
                // flags apply to the download already started.
                UpdateConfiguration configuration = manager.getConfiguration();
                configuration.setEnableLog(false)
                        .setForcedUpgrade(true);

                configuration.setOnDownloadListener(new OnDownloadListener() {
                    private ProgressBar mProgress;

                    @Override
                    public void start() {
                        // The progress bar is looked up when the download starts; downloading()
                        // relies on that having happened first.
                        mProgress = baseDialog.findViewById(R.id.progress);
                        mProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void downloading(int max, final int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Converts to a percentage, for example progress 500000 of max
                                // 2000000 gives 0.25 × 100 = 25. The update is posted to the UI
                                // thread because views may only be changed there.
                                mProgress.setProgress(Math.round((float) progress / (float) max * 100f));
                            }
                        });
                    }

                    @Override
                    public void done(File apk) {
                        baseDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void error(Exception e) {
                        // On failure the dialog is closed after a toast, and the user can trigger
                        // the update again later.
                        showToast(getString(R.string.download_failed));
                        baseDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens YouthModeActivity from the dialog's open button and then dismisses the popup.
     */
    public void showYouthModeDialog() {
        YouthModeDialog dialog = new YouthModeDialog(this);
        BasePopupView popupView = new XPopup.Builder(MainActivity.this).asCustom(dialog).show();
        dialog.setOnYouthModeListener(new YouthModeDialog.OnYouthModeListener() {
            @Override
            public void onOpenMode() {
                YouthModeActivity.start(MainActivity.this);
                popupView.dismiss();
            }
        });
    }


    /**
     * Asks the server whether a live is in progress. If so, the enter dialog appears whatever
     * isForce is. If not, or if the request fails, StartLiveActivity opens only when isForce is
     * true, so a false call at most shows the dialog.
     */
    public void requestGoing(final boolean isForce) {
        RetrofitManager.getRetrofitManager().getLiveService().going()
                .compose(RxSchedulers.<Going>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Going>() {
                    @Override
                    public void onNext(Going going) {
                        if (going.getResult()) {
                            showGoingDialog(going);
                        } else if (isForce) {
                            StartLiveActivity.start(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isForce) {
                            StartLiveActivity.start(MainActivity.this);
                        }
                    }
                });
    }

    /**
     * The confirm button rebuilds the live from the server data plus the TCLive login info, with
     * null for the fourth argument.
     */
    public void showGoingDialog(final Going going) {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setConfirmText(getString(R.string.get_into));
        commonDialog.setContent(getString(R.string.there_is_a_live_broadcast_in_progress_do_you_want_to_enter));
        commonDialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onCancel() {
                commonDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                LoginInfo loginInfo = TCLive.instance().getLoginInfo();
                LiveStart liveStart = new LiveStart(going.getGroupId(), going.getLiveId(), going.getRtmpUrl(), null, going.getLiveTitle(), going.getCoverUrl(),
                        loginInfo.accountId, loginInfo.userName, loginInfo.userAvatar);
                // AnchorLiveActivity opens only if the camera permission is fully granted. The
                // dialog is closed at once, without waiting for the permission answer.
                PermissionX.init(MainActivity.this)
                        .permissions(android.Manifest.permission.CAMERA)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    AnchorLiveActivity.start(MainActivity.this, liveStart);
                                }
                            }
                        });
                commonDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .asCustom(commonDialog)
                .show();
    }

    /**
     * Lets other code place a video in this activity's full-screen container.
     */
    public FrameLayout getVideoFullContainer() {
        return videoFullContainer;
    }

    /**
     * Kept only for others to set and read; nothing in this class reads it.
     */
    private PersonalInfo mPersonalInfo;

    public void setPersonalInfo(PersonalInfo info) {
        mPersonalInfo = info;
    }

    public PersonalInfo getPersonalInfo() {
        return mPersonalInfo;
    }

    /**
     * Hides both the bar and its top line while the personal home is open.
     */
    public void personalStart() {
        bottomLine.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Restores the bar with the same rule as updateTvs: the line stays hidden on page 0 and shows
     * on any other page.
     */
    public void personalEnd() {
        if (currentIndex == 0) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards to the home fragment at normal-mode index 0; it only acts when that slot holds a
     * MainHomeFragment.
     */
    public void personalBack() {
        Fragment fragment = fragmentList4.get(0);
        if (fragment instanceof MainHomeFragment) {
            MainHomeFragment main = (MainHomeFragment) fragment;
            main.personalBack();
        }
    }

    /**
     * Same lookup as personalBack, asking the home fragment to leave full screen.
     */
    public void quitFullScreen() {
        Fragment fragment = fragmentList4.get(0);
        if (fragment instanceof MainHomeFragment) {
            MainHomeFragment main = (MainHomeFragment) fragment;
            main.quitFullScreen();
        }
    }

    /**
     * True whenever page 0 is shown, in either mode.
     */
    public boolean isVideo() {
        return viewPager.getCurrentItem() == 0;
    }

    /**
     * Fetches the personal-protection agreement and shows it only when the returned content is
     * non-empty.
     */
    public void showPersonalDialog() {
        RetrofitManager.getRetrofitManager()
                .getCommonService()
                .protocol(ProtocolEnum.PERSONAL_PROTECTION_AGREEMENT.getIntroduce())
                .compose(RxSchedulers.<Protocol>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Protocol>() {
                    @Override
                    public void onNext(Protocol protocol) {
                        if (!TextUtils.isEmpty(protocol.getProtocolContent())) {
                            new XPopup.Builder(MainActivity.this).asCustom(new PersonalAgreementDialog<>(MainActivity.this, protocol.getProtocolContent())).show();
                        }
                    }
                });
    }

    /**
     * Whether the blacklist has loaded successfully for the current login. It is set in
     * loadBlackList and cleared in update.
     */
    private boolean isLoadBlockList = false;

    @Override
    public void update(boolean isLogin) {
        // Any login change, in or out, clears the blacklist flag, so the next onResume reloads it.
        isLoadBlockList = false;
        // a login reports the region too, once the location is allowed
        if (isLogin && (PermissionX.isGranted(this, android.Manifest.permission.ACCESS_FINE_LOCATION) || PermissionX.isGranted(this, android.Manifest.permission.ACCESS_COARSE_LOCATION))) {
            LocationManager.INSTANCE.initLocation().startLocation();
        }
    }

    /**
     * The group's name comes from the server by IM id. isInvited picks between the two join
     * messages.
     */
    @Override
    public void notifyJoinGroup(String imId, final boolean isInvited) {
        RetrofitManager.getRetrofitManager()
                .getMessageService().groupDisbandForImId(imId)
                .compose(RxSchedulers.<MessageGroupDetail>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail messageGroupDetail) {
                        String groupName = messageGroupDetail.getGroupName();
                        if (isInvited) {
                            ToastUtil.showToast(String.format(getString(R.string.notifyJoinGroup1), groupName));
                        } else {
                            ToastUtil.showToast(String.format(getString(R.string.notifyJoinGroup2), groupName));
                        }
                    }
                });
    }

    @Override
    public void notifyJoinGroupRefused(String imId) {
        RetrofitManager.getRetrofitManager()
                .getMessageService().groupDisbandForImId(imId)
                .compose(RxSchedulers.<MessageGroupDetail>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail messageGroupDetail) {
                        String groupName = messageGroupDetail.getGroupName();
                        // Same lookup as notifyJoinGroup, with a single refusal message.
                        ToastUtil.showToast(String.format(getString(R.string.notifyJoinGroupRefused), groupName));
                    }
                });
    }

    @Override
    public void notifyKickedFromGroup(String imId) {
        RetrofitManager.getRetrofitManager()
                .getMessageService().groupDisbandForImId(imId)
                .compose(RxSchedulers.<MessageGroupDetail>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail messageGroupDetail) {
                        String groupName = messageGroupDetail.getGroupName();
                        ToastUtil.showToast(String.format(getString(R.string.notifyKickedFromGroup), groupName));
                        // Besides the toast, an OutGroupEvent with the server's group id lets
                        // other screens drop the group.
                        EventBus.getDefault().post(new OutGroupEvent(messageGroupDetail.getGroupId()));
                    }
                });
    }

    @Override
    public void notifyGroupDismissed(String imId) {
        RetrofitManager.getRetrofitManager()
                .getMessageService().groupDisbandForImId(imId)
                .compose(RxSchedulers.<MessageGroupDetail>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail messageGroupDetail) {
                        // Same toast-and-event pair as a kick, with the disabled-group message.
                        ToastUtil.showToast(String.format(getString(R.string.the_group_is_disabled), messageGroupDetail.getGroupName()));
                        EventBus.getDefault().post(new OutGroupEvent(messageGroupDetail.getGroupId()));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Error code "100106" logs out and opens the login screen. Code "600110"
                        // shows a notice, except while AnchorLiveActivity is the current activity.
                        // Any other code shows the error's own message.
                        if (t instanceof BaseThrowable) {
                            BaseThrowable baseThrowable = (BaseThrowable) t;
                            if (TextUtils.equals(baseThrowable.getErrorCode(), "100106")) {
                                MyApp.getInstance().logout();
                                VerificationCodeLoginActivity.start(MainActivity.this);
                            } else if (TextUtils.equals(baseThrowable.getErrorCode(), "600110")) {
                                Activity currentActivity = AppManager.currentActivity();
                                if (!(currentActivity instanceof AnchorLiveActivity)) {
                                    ToastUtil.showToast(getString(R.string.notifyGroupDismissed));
                                }
                            } else {
                                ToastUtil.showToast(t.getMessage());
                            }
                        } else if (t instanceof HttpException) {
                            HttpException exception = (HttpException) t;
                            int code = exception.code();
                            // HTTP 401 or 403 logs out and opens the login screen; other HTTP
                            // errors show the message.
                            if (code == 401 || code == 403) {
                                MyApp.getInstance().logout();
                                VerificationCodeLoginActivity.start(MainActivity.this);
                            } else {
                                ToastUtil.showToast(t.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void updateUnread(int count) {
        // Unread totals from the conversation manager are handed on to UnreadUtils.sendChat.
        UnreadUtils.sendChat(count);
    }
}
