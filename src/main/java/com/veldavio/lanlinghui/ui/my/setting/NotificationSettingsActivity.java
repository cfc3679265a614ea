/*
 * Shows the user's notification settings, which are stored on the server, as a master switch with
 * nine category switches, and keeps them in line with the system's notification permission and
 * channel importance. initData creates the chat, person and live channels and then calls
 * loadNotification, which fetches the settings into the shared mNotification, corrects them
 * against the system state, and either renders them with updateNotification or sends the
 * corrections with request. Each click flips one field of mNotification after taking a snapshot,
 * and request sends the whole object. If the send succeeds the settings are reloaded; if it fails
 * the snapshot is restored and rendered. Clicks are ignored until the first load succeeds, tracked
 * by mNotificationLoaded.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.CustomNotification;
import com.veldavio.lanlinghui.ext.NotificationExtKt;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

/**
 * The activity has no presenter, so all network calls and UI updates run directly inside it
 * through Rx subscribers.
 */
public class NotificationSettingsActivity extends BaseActivity {
    /**
     * Starts the screen from the given activity with no extras; everything it shows comes from the
     * server load.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
    }

    @BindView(R.id.push_notification)
    LinearLayout pushNotification;
    @BindView(R.id.switchFabulous)
    Switch switchFabulous;
    @BindView(R.id.switchComment)
    Switch switchComment;
    @BindView(R.id.switchFollow)
    Switch switchFollow;
    @BindView(R.id.switchGift)
    Switch switchGift;
    @BindView(R.id.switchChatOutside)
    Switch switchChatOutside;
    @BindView(R.id.switchChatInside)
    Switch switchChatInside;
    @BindView(R.id.switchFocus)
    Switch switchFocus;
    @BindView(R.id.switchLiveOutside)
    Switch switchLiveOutside;
    @BindView(R.id.switchLiveInside)
    Switch switchLiveInside;
    @BindView(R.id.titleToolBar)
    TitleToolBar setNewPwdTitle;
    @BindView(R.id.tv_push_notification)
    TextView tvPushNotification;
    @BindView(R.id.switchAll)
    Switch switchAll;

    /**
     * The one working copy of the settings that every method reads and changes. It is only
     * assigned here; later updates copy values into this same object rather than replace it.
     */
    private CustomNotification mNotification = new CustomNotification();
    /**
     * Stays false until the first successful load and is never reset in this class. While it is
     * false, clicks only re-render the default object and send nothing.
     */
    private boolean mNotificationLoaded;

    @Override
    public void initData() {
        // Must be set before loadNotification runs, because its onNext reads channel importance
        // through this manager on Android O and later.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationExtKt.createChatChannel(this);
        NotificationExtKt.createPersonChannel(this);
        NotificationExtKt.createLiveChannel(this);
        loadNotification();
    }

    /**
     * Fetches the settings and corrects them against the device state. If anything changed, it
     * sends them back through request, whose success calls this method again; otherwise it renders
     * them.
     */
    private void loadNotification() {
        RetrofitManager.getRetrofitManager()
                .getMyService().notification()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<CustomNotification>() {
                    @Override
                    public void onNext(CustomNotification notification) {
                        // Copied into the existing object so the click handler and request keep
                        // working on the same instance.
                        mNotification.copy(notification);
                        mNotificationLoaded = true;
                        // Align the server settings with the system notification state; send them back if they changed
                        boolean request = false;
                        // Corrections run only when the server says push is on. Example: push is
                        // on but system notifications are off, so push becomes false and request
                        // is true. On O and later, any inner switch whose channel is at
                        // IMPORTANCE_DEFAULT is also cleared. The reload after that send sees push
                        // off, skips this block and renders, so the cycle stops after one round.
                        if (mNotification.isPushSwitch()) {
                            if (!isNotificationEnabled()) {
                                mNotification.setPushSwitch(false);
                                request = true;
                                // In this branch request is already true, so these channel
                                // corrections are sent without setting it again.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (mNotification.isChatInnerSwitch() && mNotificationManager.getNotificationChannel("fcm_default_channel_chat").getImportance() == NotificationManager.IMPORTANCE_DEFAULT) {
                                        mNotification.setChatInnerSwitch(false);
                                    }
                                    if (mNotification.isLiveInnerSwitch() && mNotificationManager.getNotificationChannel("fcm_default_channel_live").getImportance() == NotificationManager.IMPORTANCE_DEFAULT) {
                                        mNotification.setLiveInnerSwitch(false);
                                    }
                                }
                            } else {
                                // With system notifications allowed, only a chat or live channel
                                // at IMPORTANCE_DEFAULT forces a correction and a send.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (mNotification.isChatInnerSwitch() && mNotificationManager.getNotificationChannel("fcm_default_channel_chat").getImportance() == NotificationManager.IMPORTANCE_DEFAULT) {
                                        mNotification.setChatInnerSwitch(false);
                                        request = true;
                                    }
                                    if (mNotification.isLiveInnerSwitch() && mNotificationManager.getNotificationChannel("fcm_default_channel_live").getImportance() == NotificationManager.IMPORTANCE_DEFAULT) {
                                        mNotification.setLiveInnerSwitch(false);
                                        request = true;
                                    }
                                }
                            }
                        }
                        // Both paths end in a render: the request path reaches updateNotification
                        // after its success reloads the settings.
                        if (request) {
                            request(mNotification);
                        } else {
                            updateNotification();
                        }
                    }

                    // On failure nothing is rendered and mNotificationLoaded stays as it was, so a
                    // failed first load leaves clicks doing nothing but re-rendering.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        NotificationSettingsActivity.this.onError(t);
                    }
                });
    }

    /**
     * Renders only from mNotification and also enables or disables the push agent to match the
     * master switch on every call. The callbacks of the push agent take no action.
     */
    private void updateNotification() {
        tvPushNotification.setText(getString(mNotification.isPushSwitch() ? R.string.turned_on : R.string.closed));
        switchAll.setChecked(mNotification.isPushSwitch());
        if (mNotification.isPushSwitch()) {
            PushAgent.getInstance(this).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            });
        } else {
            PushAgent.getInstance(this).disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            });
        }
        // When the master switch is off, the nine category switches show unchecked but their
        // stored values stay in mNotification. Turning the master switch back on therefore shows
        // the earlier choices again.
        if (mNotification.isPushSwitch()) {
            switchFabulous.setChecked(mNotification.isFavourSwitch());
            switchComment.setChecked(mNotification.isCommentSwitch());
            switchFollow.setChecked(mNotification.isFollowSwitch());
            switchGift.setChecked(mNotification.isGiftSwitch());
            switchChatOutside.setChecked(mNotification.isChatOuterSwitch());
            switchChatInside.setChecked(mNotification.isChatInnerSwitch());
            switchFocus.setChecked(mNotification.isFollowerProductionSwitch());
            switchLiveOutside.setChecked(mNotification.isLiveOuterSwitch());
            switchLiveInside.setChecked(mNotification.isLiveInnerSwitch());
        } else {
            switchFabulous.setChecked(false);
            switchComment.setChecked(false);
            switchFollow.setChecked(false);
            switchGift.setChecked(false);
            switchChatOutside.setChecked(false);
            switchChatInside.setChecked(false);
            switchFocus.setChecked(false);
            switchLiveOutside.setChecked(false);
            switchLiveInside.setChecked(false);
        }
        // Category switches can only be toggled while the master switch is on.
        switchFabulous.setEnabled(mNotification.isPushSwitch());
        switchComment.setEnabled(mNotification.isPushSwitch());
        switchFollow.setEnabled(mNotification.isPushSwitch());
        switchGift.setEnabled(mNotification.isPushSwitch());
        switchChatOutside.setEnabled(mNotification.isPushSwitch());
        switchChatInside.setEnabled(mNotification.isPushSwitch());
        switchFocus.setEnabled(mNotification.isPushSwitch());
        switchLiveOutside.setEnabled(mNotification.isPushSwitch());
        switchLiveInside.setEnabled(mNotification.isPushSwitch());
    }

    /**
     * Returns whether the system allows notifications for this app, and reports any exception as
     * false. In loadNotification that turns push off; in onViewClicked it sends the user to system
     * settings.
     */
    private boolean isNotificationEnabled() {
        boolean areNotificationsEnabled = false;
        try {
            areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areNotificationsEnabled;
    }

    /**
     * Opens the system notification settings for this app. On O and later the package goes in
     * android.provider.extra.APP_PACKAGE; earlier versions get app_package and app_uid. If
     * starting that screen throws, the same intent is reused for the app details screen. Both use
     * request code 111.
     */
    private void gotoSet() {
        Intent intent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 111);
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 111);
        }
    }

    private NotificationManager mNotificationManager;

    /**
     * Views are bound after super.onCreate, so fields annotated with BindView are null before this
     * point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Layout that must contain every id bound or listened to above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.layout_my_notification_settings;
    }

    /**
     * One handler for the master switch, its label and the nine category switches. Each branch
     * changes mNotification and passes the prior snapshot to request, or leaves mNotification
     * alone and only fixes the visible switch.
     */
    @OnClick({R.id.tv_push_notification, R.id.switchAll, R.id.switchFabulous, R.id.switchComment, R.id.switchFollow, R.id.switchGift, R.id.switchChatOutside, R.id.switchChatInside, R.id.switchFocus, R.id.switchLiveOutside, R.id.switchLiveInside})
    @ClickLimit
    public void onViewClicked(View view) {
        // Before the first load finishes, the tap's visual toggle is undone by re-rendering the
        // defaults, and nothing is sent.
        if (!mNotificationLoaded) {
            updateNotification();
            return;
        }
        // A copy taken before the change, so a failed send can restore exactly the state shown
        // before this tap.
        CustomNotification backNotification = new CustomNotification();
        backNotification.copy(mNotification);
        switch (view.getId()) {
            case R.id.tv_push_notification:
            case R.id.switchAll:
                // Turning push off always sends the change. Turning it on sends only if the system
                // allows notifications; otherwise mNotification is left unchanged, the switch is
                // unchecked again and the system settings screen is opened.
                if (mNotification.isPushSwitch()) {
                    mNotification.setPushSwitch(false);
                    request(backNotification);
                } else {
                    boolean isNotificationEnabled = isNotificationEnabled();
                    if (isNotificationEnabled) {
                        mNotification.setPushSwitch(true);
                        request(backNotification);
                    } else {
                        // The tap has already checked the switch visually, so it is unchecked here
                        // to match the unchanged setting.
                        switchAll.setChecked(false);
                        gotoSet();
                    }
                }
                break;
            case R.id.switchFabulous:
                mNotification.setFavourSwitch(!mNotification.isFavourSwitch());
                request(backNotification);
                break;
            case R.id.switchComment:
                mNotification.setCommentSwitch(!mNotification.isCommentSwitch());
                request(backNotification);
                break;
            case R.id.switchFollow:
                mNotification.setFollowSwitch(!mNotification.isFollowSwitch());
                request(backNotification);
                break;
            case R.id.switchGift:
                mNotification.setGiftSwitch(!mNotification.isGiftSwitch());
                request(backNotification);
                break;
            case R.id.switchChatOutside:
                mNotification.setChatOuterSwitch(!mNotification.isChatOuterSwitch());
                request(backNotification);
                break;
            case R.id.switchChatInside:
                // On O and later, if the chat channel is at IMPORTANCE_DEFAULT, the tap opens that
                // channel's system page, unchecks the switch and sends nothing. Any other
                // importance toggles the setting, as it always does on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("fcm_default_channel_chat");
                    if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_DEFAULT) {
                        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                        startActivity(intent);
                        switchChatInside.setChecked(false);
                    } else {
                        mNotification.setChatInnerSwitch(!mNotification.isChatInnerSwitch());
                        request(backNotification);
                    }
                } else {
                    mNotification.setChatInnerSwitch(!mNotification.isChatInnerSwitch());
                    request(backNotification);
                }
                break;
            case R.id.switchFocus:
                mNotification.setFollowerProductionSwitch(!mNotification.isFollowerProductionSwitch());
                request(backNotification);
                break;
            case R.id.switchLiveOutside:
                mNotification.setLiveOuterSwitch(!mNotification.isLiveOuterSwitch());
                request(backNotification);
                break;
            // Same rule as the chat case, applied to the fcm_default_channel_live channel and the
            // live inner setting.
            case R.id.switchLiveInside:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("fcm_default_channel_live");
                    if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_DEFAULT) {
                        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                        startActivity(intent);
                        switchLiveInside.setChecked(false);
                    } else {
                        mNotification.setLiveInnerSwitch(!mNotification.isLiveInnerSwitch());
                        request(backNotification);
                    }
                } else {
                    mNotification.setLiveInnerSwitch(!mNotification.isLiveInnerSwitch());
                    request(backNotification);
                }
                break;
        }
    }

    /**
     * Sends the current mNotification. On success it reloads, so the server's answer is corrected
     * and rendered again. On failure it copies the snapshot back, re-renders so the switches match
     * the restored values, and then reports the error.
     */
    private void request(CustomNotification backNotification) {
        RetrofitManager.getRetrofitManager()
                .getMyService().notificationPut(mNotification)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        loadNotification();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mNotification.copy(backNotification);
                        updateNotification();
                        NotificationSettingsActivity.this.onError(t);
                    }
                });
    }
}
