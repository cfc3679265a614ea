/*
 * Drives the push manager against a local backend and the push SDK's agent. After init, the
 * registration id must reach the stored settings and the server profile, and the account's tags
 * must appear. Each message comes from push, which sets a fixed title and text plus the type and
 * contentId extras that decide routing. Taps are checked through the next activity the application
 * starts. Badge values are read from the last broadcast, and the live test changes the account's
 * notification settings through MyService.
 */
package com.veldavio.lanlinghui.pushservice;

import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static com.veldavio.lanlinghui.ui.my.setting.SettingsJobsTest.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ui.Settings;
import com.ui.setting.CurrentInfoSetting;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.my.CustomNotification;
import com.veldavio.lanlinghui.net.service.MyService;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.message.InteractiveManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Push registration and tags, notifications, badges and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Callback for IM login and logout whose results are ignored; the calls only put IM into the
     * state each test needs.
     */
    private static final V2TIMCallback IM_DONE = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
        }
    };
    private Application app;
    private PushAgent agent;

    @Before
    public void setUp() throws Exception {
        // Each test reloads the seeded backend and logs out of IM, so no login carries over from
        // an earlier test.
        BackendServer.start("stubs/seed.json");
        V2TIMManager.getInstance().logout(IM_DONE);
        app = RuntimeEnvironment.getApplication();
        agent = PushAgent.getInstance(app);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registersTagsAndTapOpensPublishedVideo() throws Exception {
        login("13800000001");
        UMPushManager.getInstance().init(app);
        String token = agent.getRegistrationId();
        // init must store the agent's registration id as the device token; the next wait polls the
        // homepage until the server holds it too.
        assertEquals(token, Settings.INSTANCE.getDevice_token());
        waitFor(() -> raw("app/v1/account/homepage", CurrentInfoSetting.INSTANCE.getToken()).contains(token));
        // Tags arrive asynchronously, so both expected tags are polled, and each poll calls tags()
        // afresh.
        waitFor(() -> tags().contains("Guangdong Shenzhen") && tags().contains("Welding"));

        UMessage msg = push("PUBLISH_VIDEO", "105");
        // deliver returns the notification it built, whose title is the message title.
        assertEquals("New video", shadowOf(agent.deliver(msg)).getContentTitle().toString());
        agent.click(msg);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ComplexVideoBrowserActivity.class.getName(), open.getComponent().getClassName());
        // A PUBLISH_VIDEO tap passes the video as a list extra; its first entry carries the
        // description of video 105 from the server.
        VideoInfo video = ((List<VideoInfo>) open.getSerializableExtra("video_video_list")).get(0);
        assertEquals("Wiring a three-phase motor", video.getDescription());
    }

    /** Interactions open the list, an empty type or a bad id falls back to the app, a link push opens its page. */
    @Test
    public void tapsRouteByType() {
        UMPushManager.getInstance().init(app);
        // An interaction type such as FAVOUR_VIDEO opens the interaction list.
        agent.click(push("FAVOUR_VIDEO", "105"));
        assertEquals(InteractiveManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The fallback target is the activity named by the package's launch intent.
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        agent.click(push("", "105"));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The contentId "x" is not a number, so this tap also falls back to the launcher.
        agent.click(push("PUBLISH_DYNAMIC", "x"));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UMessage link = push("SYSTEM_NOTICE", "1");
        // A pushType of LINK makes the tap open linkUrl as the intent data.
        link.extra.put("pushType", "LINK");
        link.extra.put("linkUrl", "https://share.app.example/notice");
        agent.click(link);
        assertEquals("https://share.app.example/notice", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** The badge adds every unread kind and the notifications shown, capped at 99. */
    @Test
    public void badgeCountsEveryUnreadKindCappedAt99() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "launcher";
        // Registers a home-screen activity so that a launcher resolves for the badge broadcasts
        // that lastBadge reads.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        UMPushManager.getInstance().init(app);
        DataSettings.INSTANCE.setUnreadInteractive(2);
        DataSettings.INSTANCE.setUnreadNotify(1);
        agent.deliver(push("FOLLOW_ACCOUNT", "2"));
        // The badge is 2 interactive + 1 notify + 1 notification shown = 4.
        assertEquals(4, lastBadge());
        DataSettings.INSTANCE.setUnreadInteractive(97);
        agent.deliver(push("FOLLOW_ACCOUNT", "2"));
        // The sum is 97 + 1 + 2 notifications shown = 100, which is capped to 99.
        assertEquals(99, lastBadge());
    }

    /** In the background a live push shows only while the server's outer live switch is on. */
    @Test
    public void livePushFollowsOuterSwitchInBackground() throws Exception {
        login("13800000001");
        V2TIMManager.getInstance().login("im1", "sig", IM_DONE);
        UMPushManager.getInstance().init(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // deliver returns null for START_LIVE; the notification appears later, so the wait below
        // polls the NotificationManager.
        assertNull(agent.deliver(push("START_LIVE", "901")));
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        // The app reports that it is not in the foreground, which is the case this test covers.
        assertFalse(MyApp.getInstance().isLife());
        CustomNotification off = my().notification().blockingFirst().resultData;
        off.setLiveOuterSwitch(false);
        // Turns the outer live switch off on the server; the second START_LIVE must then add no
        // notification.
        my().notificationPut(off).blockingFirst();
        agent.deliver(push("START_LIVE", "901"));
        // There is no event to wait for, so the test sleeps and drains the main looper before
        // checking that the count stayed at one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    /**
     * The title and text are fixed, which is why the title assertion above reads "New video"; only
     * the type and contentId vary.
     */
    private static UMessage push(String type, String contentId) {
        UMessage msg = new UMessage();
        msg.title = "New video";
        msg.text = "Someone you follow published";
        msg.extra.put("type", type);
        msg.extra.put("contentId", contentId);
        return msg;
    }

    private List<String> tags() {
        List<String> tags = new ArrayList<>();
        agent.getTagManager().getTags((ok, result) -> tags.addAll(result));
        return tags;
    }

    /**
     * Reads badge_count from the most recent broadcast, or -1 if that broadcast lacks the extra.
     * Fails if nothing was sent.
     */
    private int lastBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    private static MyService my() {
        return RetrofitManager.getRetrofitManager().getMyService();
    }
}
