/*
 * Wires the Umeng push SDK and the Tencent IM group-chat listener into the app's notifications. It
 * decides what to show when a push arrives, where to go when one is tapped, and when an IM message
 * becomes a system notification. init() does all the setup and stores the Context that open() and
 * close() reuse later, so init() must run first. Arriving live pushes and chat messages first
 * fetch the user's notification switches from the server, build a Notification through
 * NotificationExtKt, and pass it to notifyNotification, which recounts unread chats and updates
 * the launcher badge before posting. After device registration, pushTag replaces the device's push
 * tags with ones built from the user's major and location.
 */
package com.veldavio.lanlinghui.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.entry.DeviceToken;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.my.CustomNotification;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.ext.LoginUtils;
import com.veldavio.lanlinghui.ext.NotificationExtKt;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.live.AudiencePlayerActivity;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.message.InteractiveManagerActivity;
import com.veldavio.lanlinghui.ui.my.DynamicDetailsActivity;
import com.veldavio.lanlinghui.ui.my.FanActivity;
import com.veldavio.lanlinghui.ui.my.FollowActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.veldavio.lanlinghui.ui.task.UnreadTask;
import com.veldavio.lanlinghui.utils.DispatcherExecutor;
import com.veldavio.lanlinghui.utils.UnreadUtils;
import com.ui.BaseThrowable;
import com.ui.Settings;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.MyInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.drakeet.support.toast.ToastCompat;
import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.impl.XiaomiHomeBadger;

import retrofit2.HttpException;

public class UMPushManager {

    /**
     * Set only by init(); open() and close() hand it to PushAgent, so calling either before init()
     * passes a null context.
     */
    private Context mContext;
    /**
     * Chooses the target for interaction pushes in launchApp: true opens the content itself, false
     * opens InteractiveManagerActivity.
     */
    private boolean toDetails = false;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object to another thread.
     */
    private static volatile UMPushManager instance;

    /**
     * Double-checked locking: the unlocked first check skips synchronization once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static UMPushManager getInstance() {
        if (instance == null) {
            synchronized (UMPushManager.class) {
                if (instance == null) {
                    instance = new UMPushManager();
                }
            }
        }
        return instance;
    }
    /**
     * Private so getInstance is the only way to get the manager.
     */
    private UMPushManager() {
    }

    public void init(Context context) {

        mContext = context;
        // Initializes the Umeng common SDK with app key, channel "Umeng", phone device type and
        // push secret, before any PushAgent use below.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

        UMConfigure.setLogEnabled(false);

            PushAgent mPushAgent = PushAgent.getInstance(mContext);
        // Tap handler: routes a tapped push to a screen based on the keys in its extra map.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            //自定义消息的点击处理事件
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Custom-action pushes only show their custom text as a long toast and open no
                // screen.
                ToastCompat.makeText(context, msg.custom, ToastCompat.LENGTH_LONG).show();
            }

            //在点击预处理的启动应用的过程中，处理自有的业务逻辑
            @Override
            public void launchApp(Context context, UMessage msg) {
                // Every routing key used below ("pushType", "type", "contentId") comes from this
                // map.
                final Map<String, String> extra = msg.extra;
                // Any exception in the routing, such as Integer.parseInt on a null or non-numeric
                // contentId, lands in the catch and falls back to the generic extras-based launch.
                try {
                    // A non-empty pushType takes precedence over type and goes straight to the
                    // generic handler with the whole extra map.
                    if (!TextUtils.isEmpty(extra.get("pushType"))) {
                        NotificationExtKt.sendNotification(context, extra);
                    } else {
                        String type = extra.get("type");
                        // Pushes without a type use the same generic handler.
                        if (TextUtils.isEmpty(type)) {
                            NotificationExtKt.sendNotification(context, extra);
                        } else {
                            switch (type) {
                                case "FAVOUR_VIDEO":
                                case "REPLY_VIDEO":
                                case "REPLY_VIDEO_COMMENT":
                                case "LIKE_VIDEO_COMMENT":
                                    // Likes, replies and comment likes on a short video open that
                                    // video when toDetails is true, and the interactions screen
                                    // otherwise.
                                    if (toDetails) {
                                        String contentId = extra.get("contentId");
                                        //视频
                                        int videoId = Integer.parseInt(contentId);
                                        startVideo(context, videoId);
                                    } else {
                                        //进入互动
                                        Intent intent = new Intent(context, InteractiveManagerActivity.class);
                                        NotificationExtKt.sendNotification(context, intent);
                                    }
                                    break;
                                // Publish pushes always open the content, whatever toDetails says.
                                case "PUBLISH_VIDEO": {
                                    String contentId = extra.get("contentId");
                                    //视频
                                    int videoId = Integer.parseInt(contentId);
                                    startVideo(context, videoId);
                                    break;
                                }
                                // Same split as the short-video cases, applied to learning videos.
                                case "FAVOUR_LEARN_VIDEO":
                                case "REPLY_LEARN_VIDEO":
                                case "LIKE_LEARN_VIDEO_COMMENT":
                                case "REPLY_LEARN_VIDEO_COMMENT":
                                    if (toDetails) {
                                        String contentId = extra.get("contentId");
                                        int studyId = Integer.parseInt(contentId);
                                        startLearnVideo(context, studyId);
                                    } else {
                                        //进入互动
                                        Intent intent = new Intent(context, InteractiveManagerActivity.class);
                                        NotificationExtKt.sendNotification(context, intent);
                                    }
                                    break;
                                // Coin pushes on learning videos always open the interactions
                                // screen.
                                case "LEARN_VIDEO_GIVE_COIN": {
                                    //进入互动
                                    Intent intent = new Intent(context, InteractiveManagerActivity.class);
                                    NotificationExtKt.sendNotification(context, intent);
                                    break;
                                }
                                case "PUBLISH_LEARN_VIDEO": {
                                    String contentId = extra.get("contentId");
                                    //学习视频
                                    int studyId = Integer.parseInt(contentId);
                                    startLearnVideo(context, studyId);
                                    break;
                                }
                                // Dynamic interactions open the dynamic's details when toDetails
                                // is true, and interactions otherwise.
                                case "FAVOUR_DYNAMIC":
                                case "REPLY_DYNAMIC":
                                case "REPLY_DYNAMIC_COMMENT":
                                case "LIKE_DYNAMIC_COMMENT":
                                    if (toDetails) {
                                        //进入动态详情
                                        String contentId = extra.get("contentId");
                                        int dynamicId = Integer.parseInt(contentId);
                                        startDynamic(context, dynamicId);
                                    } else {
                                        //进入互动
                                        Intent intent = new Intent(context, InteractiveManagerActivity.class);
                                        NotificationExtKt.sendNotification(context, intent);
                                    }
                                    break;
                                case "PUBLISH_DYNAMIC": {
                                    String contentId = extra.get("contentId");
                                    int dynamicId = Integer.parseInt(contentId);
                                    startDynamic(context, dynamicId);
                                    break;
                                }
                                // Follow pushes open the fan list, or interactions when toDetails
                                // is false.
                                case "FOLLOW_ACCOUNT":
                                    if (toDetails) {
                                        //进入粉丝界面
                                        startFan(context);
                                    } else {
                                        //进入互动
                                        Intent intent = new Intent(context, InteractiveManagerActivity.class);
                                        NotificationExtKt.sendNotification(context, intent);
                                    }
                                    break;
                                // setLiveInfo runs before contentId is parsed, so it still runs
                                // when parsing fails and the catch takes over.
                                case "START_LIVE": {
                                    LoginUtils.setLiveInfo();
                                    String contentId = extra.get("contentId");
                                    //进入直播
                                    int videoId = Integer.parseInt(contentId);
                                    startLive(context, videoId);
                                    break;
                                }
                                // Unrecognized types are ignored, so tapping such a push launches
                                // nothing from here.
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Example: type "PUBLISH_VIDEO" with contentId "abc" throws
                    // NumberFormatException at parseInt and ends here, opening via the extras
                    // instead.
                    NotificationExtKt.sendNotification(context, extra);
                }
            }

            // Only defers to the default SDK behaviour.
            @Override
            public void autoUpdate(Context context, UMessage msg) {
                super.autoUpdate(context, msg);
            }
        });

        // Arrival handler: builds the notification for each delivered push and keeps unread counts
        // and the badge in step.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // run() is invoked directly, on the calling thread, before the notification is
                // built.
                UnreadTask unreadTask = new UnreadTask();
                unreadTask.run();
                String type = msg.extra.get("type");

                // Untyped pushes become a personal-style notification.
                if (TextUtils.isEmpty(type)) {
                    Notification notification = NotificationExtKt.showNotificationPerson(context, msg);
                    // A null notification means nothing is shown, so neither the counter nor the
                    // badge changes.
                    if (notification != null) {
                        // Each shown push bumps the app-wide notification counter, which is part
                        // of the badge total.
                        int notificationCount = MyApp.getInstance().getNotificationCount();
                        MyApp.getInstance().setNotificationCount(notificationCount + 1);
                        // Badge total = unread chats + unread interactions + unread notices +
                        // shown pushes; for example 40 + 30 + 25 + 10 = 105, which the min below
                        // caps at 99.
                        int size = DataSettings.INSTANCE.getUnreadChat() + DataSettings.INSTANCE.getUnreadInteractive() + DataSettings.INSTANCE.getUnreadNotify() + MyApp.getInstance().getNotificationCount();
                        // Badging is attempted only when initBadger reports success.
                        if (ShortcutBadger.initBadger(context)) {
                            // The Xiaomi badger takes the Notification itself along with the
                            // count; other launchers get only the number.
                            if (ShortcutBadger.getShortcutBadger() instanceof XiaomiHomeBadger) {
                                //小米
                                ShortcutBadger.applyCount(context, Math.min(size, 99), notification);
                            } else {
                                ShortcutBadger.applyCount(context, Math.min(size, 99));
                            }
                        }
                    }
                    return notification;
                } else {
                    // Live-start pushes are gated by the user's server-side live switches instead
                    // of being returned to the SDK.
                    if (TextUtils.equals("START_LIVE", type)) {
                        // Built now, but posted only from the server callback and only once a
                        // switch allows it.
                        final Notification notification = NotificationExtKt.showNotificationLive(context, msg);
                        // Fetches the notification settings asynchronously, so the result arrives
                        // after getNotification has already ended.
                        RetrofitManager.getRetrofitManager().getMyService().notification().compose(RxSchedulers.rxFSchedulerHelper()).subscribe(new LlhFlowableSubscriber<BaseResp<CustomNotification>>() {
                            @Override
                            public void onNext(BaseResp<CustomNotification> resp) {
                                if (resp != null && resp.resultStatus) {
                                    CustomNotification customNotification = resp.resultData;
                                    boolean liveOuterSwitch = customNotification.isLiveOuterSwitch();    //外部直播开关
                                    boolean liveInnerSwitch = customNotification.isLiveInnerSwitch();    //内部直播开关
                                    NotificationManager notificationManager = (NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                                    // When MyApp.isLife() is true the inner live switch decides;
                                    // otherwise the outer one does.
                                    if (MyApp.getInstance().isLife()) {
                                        if (liveInnerSwitch) {
                                            // A fresh random id for each live push, so a new live
                                            // notification does not replace an earlier one posted
                                            // under a different id.
                                            notifyNotification(notification, context, notificationManager, new Random(System.nanoTime()).nextInt());
                                        }
                                    } else {
                                        if (liveOuterSwitch) {
                                            notifyNotification(notification, context, notificationManager, new Random(System.nanoTime()).nextInt());
                                        }
                                    }
                                }
                            }
                        });
                        // Leaves the method without returning a Notification, so the only live
                        // notification is the one posted by the callback above.
                        throw new RuntimeException("11");
                    } else {
                        // Other typed pushes are handled like untyped ones: shown, counted and
                        // badged.
                        Notification notification = NotificationExtKt.showNotificationPerson(context, msg);
                        if (notification != null) {
                            int notificationCount = MyApp.getInstance().getNotificationCount();
                            MyApp.getInstance().setNotificationCount(notificationCount + 1);
                            int size = DataSettings.INSTANCE.getUnreadChat() + DataSettings.INSTANCE.getUnreadInteractive() + DataSettings.INSTANCE.getUnreadNotify() + MyApp.getInstance().getNotificationCount();
                            if (ShortcutBadger.initBadger(context)) {
                                if (ShortcutBadger.getShortcutBadger() instanceof XiaomiHomeBadger) {
                                    //小米
                                    ShortcutBadger.applyCount(context, Math.min(size, 99), notification);
                                } else {
                                    ShortcutBadger.applyCount(context, Math.min(size, 99));
                                }
                            }
                        }
                        return notification;
                    }
                }
            }
        });

        // Asks the SDK to display push notifications while the app is in the foreground as well.
        mPushAgent.setNotificaitonOnForeground(true);
        // Registers the device; the callback reports either the device token or the failure.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                XLog.e("注册成功：deviceToken：-------->  " + deviceToken);
                // Saves the token locally, then reports it to the server; the server's reply is
                // ignored.
                Settings.INSTANCE.setDevice_token(deviceToken);
                RetrofitManager.getRetrofitManager().getLoginService().deviceToken(new DeviceToken(deviceToken))
                        .compose(RxSchedulers.rxFSchedulerHelper())
                        .subscribe(new LlhFlowableSubscriber<BaseResp>() {
                            @Override
                            public void onNext(BaseResp resp) {
                            }
                        });
                // Once a token exists, rebuilds the push tags from a fresh profile fetch.
                pushTag(true);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Registration failure is only logged and is not retried here.
                XLog.e("注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        // Every incoming group-chat message goes through the server switch check before any
        // notification is shown.
        GroupChatManagerKit.getInstance().setOnRecvNewMessageListener(new ChatManagerKit.OnRecvNewMessageListener() {
            @Override
            public void onReceiveMessage(V2TIMMessage msg) {
                // The settings are fetched again for each message rather than cached.
                RetrofitManager.getRetrofitManager().getMyService().notification().compose(RxSchedulers.rxFSchedulerHelper()).subscribe(new LlhFlowableSubscriber<BaseResp<CustomNotification>>() {
                    @Override
                    public void onNext(BaseResp<CustomNotification> resp) {
                        if (resp != null && resp.resultStatus) {
                            CustomNotification customNotification = resp.resultData;
                            boolean chatOuterSwitch = customNotification.isChatOuterSwitch();   //外部私聊开关
                            boolean chatInnerSwitch = customNotification.isChatInnerSwitch();   //内部私聊开关
                            // Same inner/outer choice as for live pushes, this time using the chat
                            // switches.
                            if (MyApp.getInstance().isLife()) {
                                //内部
                                if (chatInnerSwitch) {
                                    chatPushNotification(context, msg);
                                }
                            } else {
                                //外部
                                if (chatOuterSwitch) {
                                    chatPushNotification(context, msg);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the live player for the room id through the notification helper.
     */
    private void startLive(Context context, int videoId) {
        Intent intent = new Intent(context, AudiencePlayerActivity.class);
        intent.putExtra("AUDIENCE_ROOM_INFO", videoId);
        NotificationExtKt.sendNotification(context, intent);
    }

    private void startFan(Context context) {
        Intent intent = new Intent(context, FanActivity.class);
        NotificationExtKt.sendNotification(context, intent);
    }

    private void startFollow(Context context) {
        Intent intent = new Intent(context, FollowActivity.class);
        NotificationExtKt.sendNotification(context, intent);
    }

    /**
     * Loads the dynamic from the server and hands the whole DynamicBean to the details screen;
     * failures go to onError.
     */
    private void startDynamic(Context context, int dynamicId) {
        RetrofitManager.getRetrofitManager().getDynamicService().dynamicDetail(dynamicId).compose(RxSchedulers.rxFSchedulerHelper())
                .subscribe(new LlhFlowableSubscriber<BaseResp<DynamicBean>>() {
                    @Override
                    public void onNext(BaseResp<DynamicBean> resp) {
                        if (resp.resultStatus) {
                            Intent intent = new Intent(context, DynamicDetailsActivity.class);
                            intent.putExtra("dynamic_details_bean", resp.resultData);
                            NotificationExtKt.sendNotification(context, intent);
                        } else {
                            // An unsuccessful result is wrapped as a BaseThrowable so onError can
                            // inspect its error code.
                            UMPushManager.this.onError(context, new BaseThrowable(resp.errorCode,resp.errorMessage));
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs the subscriber's own handling first, then this
                        // class's routing.
                        super.onError(t);
                        UMPushManager.this.onError(context,t);
                    }
                });
    }

    /**
     * Loads the learning video and opens its details using the id from the response; unsuccessful
     * results and errors go to onError.
     */
    private void startLearnVideo(Context context, int id) {
        RetrofitManager.getRetrofitManager().getStudyService().learnVideo(id).compose(RxSchedulers.rxFSchedulerHelper()).subscribe(new LlhFlowableSubscriber<BaseResp<LearnVideo>>() {
            @Override
            public void onNext(BaseResp<LearnVideo> resp) {
                if (resp.resultStatus) {
                    LearnVideo learnVideo = resp.resultData;
                    Intent intent = new Intent(context, LearnVideoDetailsActivity.class);
                    intent.putExtra("details_learn_video_id", learnVideo.getLearnVideoId());
                    NotificationExtKt.sendNotification(context, intent);
                } else {
                    UMPushManager.this.onError(context, new BaseThrowable(resp.errorCode, resp.errorMessage));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                UMPushManager.this.onError(context, t);
            }
        });
    }

    /**
     * Fetches the video and opens the browser with a one-item list built from its cover info,
     * starting at position 0.
     */
    private void startVideo(Context context, int videoId) {
        RetrofitManager.getRetrofitManager().getShortVideoService().fetchVideoDetail(videoId)
                .compose(RxSchedulers.rxFSchedulerHelper())
                .subscribe(new LlhFlowableSubscriber<BaseResp<VideoDetail>>() {
                    @Override
                    public void onNext(BaseResp<VideoDetail> resp) {
                        if (resp.resultStatus) {
                            VideoDetail videoDetail = resp.resultData;
                            VideoInfo videoInfo=videoDetail.coverVideoInfo();
                            ArrayList<VideoInfo>  videoList=new ArrayList<>();
                             videoList.add(videoInfo);
                            Intent intent = new Intent(context, ComplexVideoBrowserActivity.class);

                            Bundle bundle = new Bundle();
                            // These extras set up ComplexVideoBrowserActivity with page size and
                            // page number 0, an empty keyword and account id -1, so the single
                            // fetched video is the whole list.
                            bundle.putInt("video_extra_from_type", 8);
                            bundle.putInt("video_page_size", 0);
                            bundle.putInt("video_page_no", 0);
                            bundle.putString("video_search_key_word", "");
                            bundle.putSerializable("video_video_list", videoList);
                            bundle.putInt("video_position", 0);
                            bundle.putInt("video_account_id", -1);
                            intent.putExtras(bundle);
                            NotificationExtKt.sendNotification(context, intent);
                        } else {
                            UMPushManager.this.onError(context, new BaseThrowable(resp.errorCode, resp.errorMessage));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        UMPushManager.this.onError(context, t);
                    }
                });
    }

    /**
     * Maps errors from the detail fetches: server code "100106" in a BaseThrowable, or HTTP 401 or
     * 403, logs the user out and opens code login; anything else shows its message as a toast.
     */
    protected void onError(Context context, Throwable throwable) {
        if (throwable instanceof BaseThrowable) {
            if (TextUtils.equals(((BaseThrowable) throwable).getErrorCode(), "100106")) {
                MyApp.getInstance().logout();
                NotificationExtKt.sendNotification(context, new Intent(context, VerificationCodeLoginActivity.class));
            } else {
                ToastUtil.showToast(throwable.getMessage());
            }
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            if (code == 401 || code == 403) {
                MyApp.getInstance().logout();
                NotificationExtKt.sendNotification(context, new Intent(context, VerificationCodeLoginActivity.class));
            } else {
                ToastUtil.showToast(throwable.getMessage());
            }
        } else {
            ToastUtil.showToast(throwable.getMessage());
        }
    }

    /**
     * Turns an IM message into a notification: group messages use server group details and the
     * group id as notification id, while private ones use the sender's customId.
     */
    private void chatPushNotification(Context context, V2TIMMessage msg) {
        NotificationManager notificationManager = (NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        MessageInfo messageInfo = MessageInfoUtil.createMessageInfo(msg);
        if (messageInfo.isGroup()) {
            // The IM group id is sent to the server to get the app-side group details used to
            // build the notification and its id.
            String groupID = messageInfo.getTimMessage().getGroupID();
            RetrofitManager.getRetrofitManager()
                    .getMessageService()
                    .groupDisbandForImId(groupID)
                    //用来封装线程
                    .compose(RxSchedulers.rxFSchedulerHelper())
                    .subscribe(new LlhFlowableSubscriber<BaseResp<MessageGroupDetail>>() {
                        @Override
                        public void onNext(BaseResp<MessageGroupDetail> resp) {
                            if (resp != null && resp.resultStatus) {
                                MessageGroupDetail messageGroupDetail = resp.resultData;
                                // A non-empty requestId means the extra text contains a user id
                                // that is swapped for that user's nickname before showing.
                                if (!TextUtils.isEmpty(messageInfo.requestId)) {
                                    V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(messageInfo.requestId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                        @Override
                                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                            String nickName = v2TIMUserFullInfos.get(0).getNickName();
                                            // Every occurrence of the id in the extra text is
                                            // replaced, and requestId is then cleared.
                                            String replace = messageInfo.getExtra().toString().replace(messageInfo.requestId, nickName);
                                            messageInfo.setExtra(replace);
                                            messageInfo.requestId = "";
                                            final Notification notification = NotificationExtKt.showNotificationChatGroup(context, messageGroupDetail, messageInfo);
                                            // Because the group id is the notification id, a later
                                            // message from the same group replaces the earlier
                                            // notification.
                                            notifyNotification(notification, context, notificationManager, messageGroupDetail.getGroupId());
                                        }

                                        // If the nickname lookup fails, no notification is shown
                                        // for this message.
                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                    });
                                } else {
                                    final Notification notification = NotificationExtKt.showNotificationChatGroup(context, messageGroupDetail, messageInfo);
                                    notifyNotification(notification, context, notificationManager, messageGroupDetail.getGroupId());
                                }

                            }
                        }
                    });
        } else {
            // For private messages, the sender's profile is looked up to read its customId.
            List fromUser = Collections.singletonList(messageInfo.getFromUser());
            V2TIMManager.getInstance().getUsersInfo(fromUser, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    try {
                        if (v2TIMUserFullInfos.size() > 0) {
                            HashMap customInfo = v2TIMUserFullInfos.get(0).getCustomInfo();
                            if (customInfo != null) {
                                // customId is stored in the profile's custom info as bytes and
                                // parsed with Integer.parseInt; a missing key or non-numeric value
                                // throws, and the catch drops the notification.
                                byte[] bytes = (byte[]) customInfo.get("customId");
                                int customId = Integer.parseInt(new String(bytes));
                                messageInfo.setCustomId(customId);
                                final Notification notification = NotificationExtKt.showNotificationChatPerson(context, msg, messageInfo);
                                // customId is the notification id, so messages from the same
                                // sender replace each other.
                                notifyNotification(notification, context, notificationManager, customId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    /**
     * Posts a notification after recounting unread chats: the fresh chat total and the badge are
     * updated first, then the notification is shown under id; a null notification posts nothing.
     */
    private void notifyNotification(Notification notification, Context context, NotificationManager notificationManager, int id) {
        if (notification != null) {
            // Reads up to 100 conversations starting at sequence 0; unread messages in
            // conversations beyond those are not counted.
            V2TIMManager.getConversationManager().getConversationList(0, 100,
                    new V2TIMValueCallback<V2TIMConversationResult>() {
                        @Override
                        public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                            List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                            int unreadSize = 0;
                            for (V2TIMConversation cov : conversationList) {
                                // Conversations of group type AVChatRoom are left out of the
                                // unread total.
                                if (!TextUtils.equals(cov.getGroupType(), "AVChatRoom")) {
                                    unreadSize = unreadSize + cov.getUnreadCount();
                                }
                            }
                            // Publishes the summed unread chat count before the badge total is
                            // computed.
                            UnreadUtils.sendChat(unreadSize);
                            int size = DataSettings.INSTANCE.getUnreadChat() + DataSettings.INSTANCE.getUnreadInteractive() + DataSettings.INSTANCE.getUnreadNotify() + MyApp.getInstance().getNotificationCount();
                            if (ShortcutBadger.initBadger(context)) {
                                if (ShortcutBadger.getShortcutBadger() instanceof XiaomiHomeBadger) {
                                    //小米
                                    ShortcutBadger.applyCount(context, Math.min(size, 99), notification);
                                } else {
                                    ShortcutBadger.applyCount(context, Math.min(size, 99));
                                }
                            }
                            // Posted only inside the success callback, so if the conversation list
                            // cannot be fetched the notification is never shown.
                            notificationManager.notify(id, notification);
                        }

                        @Override
                        public void onError(int code, String error) {
                        }
                    });


        }
    }

    /**
     * Re-enables push delivery for this device; the outcome is only logged.
     */
    public void open() {
        PushAgent.getInstance(mContext).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                XLog.e("UMPushManager open onSuccess");
            }

            @Override
            public void onFailure(String s, String s1) {
                XLog.e("UMPushManager open onFailure");
            }
        });
    }

    /**
     * Disables push delivery for this device; the outcome is only logged.
     */
    public void close() {
        PushAgent.getInstance(mContext).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                XLog.e("UMPushManager close onSuccess");

            }

            @Override
            public void onFailure(String s, String s1) {
                XLog.e("UMPushManager close onFailure");
            }
        });
    }

    /**
     * Runs on the IO executor. With isTag true it fetches the profile and builds tags from it; a
     * null response, an error, or isTag false falls back to the locally stored CurrentInfo.
     */
    public void pushTag(boolean isTag) {
        DispatcherExecutor.getIOExecutor().submit(new Runnable() {
            @Override
            public void run() {
                if (isTag) {
                    RetrofitManager.getRetrofitManager().getMyService()
                            .info()
                            .subscribe(new LlhFlowableSubscriber<BaseResp<MyInfo>>() {
                                @Override
                                public void onNext(BaseResp<MyInfo> resp) {
                                    if (resp != null) {
                                        // resultData may itself be null, in which case the private
                                        // overload also falls back to CurrentInfo.
                                        MyInfo myInfo = resp.resultData;
                                        pushTag(myInfo);
                                    } else {
                                        pushTag(null);
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    pushTag(null);
                                }
                            });
                } else {
                    pushTag(null);
                }
            }
        });
    }

    /**
     * Replaces every existing push tag with tags built from major, province and city.
     */
    private void pushTag(final MyInfo myInfo) {
        String mMajorCategoryName = "";
        String mProvince = "";
        String mCity = "";
        // Without a profile, the values come from CurrentInfoSetting; if that is null they stay
        // "", so no tags are added, although old ones are still deleted.
        if (myInfo == null) {
            CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();

            if (currentInfo != null) {
                mMajorCategoryName = currentInfo.getMajorCategoryName();
                mProvince = currentInfo.getProvince();
                mCity = currentInfo.getCity();
            }
        } else {
            mMajorCategoryName = myInfo.getMajorName();
            mProvince = myInfo.getProvince();
            mCity = myInfo.getCity();

        }
        // final copies so the anonymous callbacks below can capture the values.
        final String majorCategoryName = mMajorCategoryName;
        final String province = mProvince;
        final String city = mCity;
        PushAgent.getInstance(MyApp.getInstance()).getTagManager().getTags(new TagManager.TagListCallBack() {
            /**
             * 当回调的result为true时，tagList才有效
             * @param isSuccess 是否成功
             * @param result 返回成功的tag列表
             */
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                // A failed or null listing is treated as having no tags, so nothing is deleted.
                if (!isSuccess || result == null) {
                    result = Collections.emptyList();
                }
                int size = result.size();
                // One count per existing tag; each delete callback counts down whatever its
                // outcome, and with a count of zero await returns at once.
                final CountDownLatch countDownLatch = new CountDownLatch(size);
                for (String tag : result) {
                    // Tags are deleted one call at a time.
                    PushAgent.getInstance(MyApp.getInstance()).getTagManager().deleteTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(final boolean isSuccess, ITagManager.Result itResult) {
                            //result中含有此次调用返回的tag，BatchOperateStatusObj对象中含有当前批量操作的整体结果，errors包含错误码和错误信息
                            countDownLatch.countDown();
                        }

                    }, tag);
                }
                try {
                    // Waits for every delete, for at most 20 seconds; on timeout the adds still go
                    // ahead, with deletes possibly still pending.
                    countDownLatch.await(20000, TimeUnit.MILLISECONDS);
                    // With all three values set, four tags are added: major "M", province "P" and
                    // city "C" give "M", "P C", "P" and "C".
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(majorCategoryName)) {
                        PushAgent.getInstance(MyApp.getInstance()).getTagManager().addTags(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                //result中含有此次调用返回的tag，BatchOperateStatusObj对象中含有当前批量操作的整体结果，errors包含错误码和错误信息
                                PushAgent.getInstance(MyApp.getInstance()).getTagManager().getTags(new TagManager.TagListCallBack() {
                                    /**
                                     * 当回调的result为true时，tagList才有效
                                     * @param isSuccess 是否成功
                                     * @param result 返回成功的tag列表
                                     */
                                    @Override
                                    public void onMessage(boolean isSuccess, List<String> result) {
                                        // The resulting tag list is only logged.
                                        XLog.e("getTagManager " + isSuccess + result);
                                    }
                                });
                            }

                        }, majorCategoryName, province + " " + city, province, city);
                    } else {
                        // Otherwise, the location tags are added only when both province and city
                        // are non-empty.
                        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                            PushAgent.getInstance(MyApp.getInstance()).getTagManager().addTags(new TagManager.TCallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                    //result中含有此次调用返回的tag，BatchOperateStatusObj对象中含有当前批量操作的整体结果，errors包含错误码和错误信息
                                    PushAgent.getInstance(MyApp.getInstance()).getTagManager().getTags(new TagManager.TagListCallBack() {
                                        /**
                                         * 当回调的result为true时，tagList才有效
                                         * @param isSuccess 是否成功
                                         * @param result 返回成功的tag列表
                                         */
                                        @Override
                                        public void onMessage(boolean isSuccess, List<String> result) {
                                            XLog.e("getTagManager " + isSuccess + result);
                                        }
                                    });
                                }

                            }, province + " " + city, province, city);
                        }

                        // The major tag is added on its own whenever it is non-empty.
                        if (!TextUtils.isEmpty(majorCategoryName)) {
                            PushAgent.getInstance(MyApp.getInstance()).getTagManager().addTags(new TagManager.TCallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                    //result中含有此次调用返回的tag，BatchOperateStatusObj对象中含有当前批量操作的整体结果，errors包含错误码和错误信息
                                    PushAgent.getInstance(MyApp.getInstance())
                                            .getTagManager()
                                            .getTags(new TagManager.TagListCallBack() {
                                                /**
                                                 * 当回调的result为true时，tagList才有效
                                                 * @param isSuccess 是否成功
                                                 * @param result 返回成功的tag列表
                                                 */
                                                @Override
                                                public void onMessage(boolean isSuccess, List<String> result) {
                                                    XLog.e("getTagManager " + isSuccess + result);
                                                }
                                            });
                                }

                            }, majorCategoryName);
                        }
                    }
                } catch (InterruptedException e) {
                    // If the wait is interrupted, this is logged and no tags are added.
                    XLog.e("getTagManager eeeee");
                    e.printStackTrace();
                }
            }
        });
    }


}
