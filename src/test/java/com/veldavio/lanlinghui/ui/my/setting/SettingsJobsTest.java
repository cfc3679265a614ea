package com.veldavio.lanlinghui.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ui.Settings;
import com.ui.setting.CurrentInfoSetting;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.entry.my.CustomNotification;
import com.veldavio.lanlinghui.net.service.LoginService;
import com.veldavio.lanlinghui.net.service.MyService;
import com.veldavio.lanlinghui.pushservice.UMPushManager;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.message.InteractiveManagerActivity;
import com.veldavio.lanlinghui.ui.my.CaptureActivity;
import com.veldavio.lanlinghui.ui.my.SetUpActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.dialog.QrDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs 52 to 59: push, notification settings, settings hub, account security, privacy, language, help, QR. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Application app;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = BackendServer.start("stubs/seed.json");
        app = RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------- 54 settings hub

    @Test
    public void settingsHubClearsCacheThenLogsOut() throws Exception {
        login("13800000001");
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SetUpActivity hub = start(SetUpActivity.class);
        click(hub.findViewById(R.id.cache));
        confirm(hub);
        assertFalse(junk.exists());
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
        String token = CurrentInfoSetting.INSTANCE.getToken();
        click(hub.findViewById(R.id.logout));
        confirm(hub);
        waitFor(hub::isFinishing);
        assertFalse(CurrentInfoSetting.INSTANCE.isLogin());
        assertTrue(raw("app/v1/account/homepage", token).contains("100106"));
    }

    // ---------------------------------------------------------------- 53 notification settings

    @Test
    public void notificationSwitchReachesServer() throws Exception {
        login("13800000001");
        NotificationSettingsActivity a = start(NotificationSettingsActivity.class);
        android.widget.Switch likes = a.findViewById(R.id.switchFabulous);
        waitFor(likes::isChecked);
        click(likes);
        waitFor(() -> !notificationSettings().isFavourSwitch());
        assertFalse(likes.isChecked());
        assertTrue(notificationSettings().isCommentSwitch());
    }

    @Test
    public void systemNotificationsOffTurnPushOffOnServer() throws Exception {
        login("13800000001");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        NotificationSettingsActivity a = start(NotificationSettingsActivity.class);
        waitFor(() -> !notificationSettings().isPushSwitch());
        waitFor(() -> app.getString(R.string.closed).equals(text(a, R.id.tv_push_notification)));
        assertFalse(a.findViewById(R.id.switchComment).isEnabled());
        // Turning push on while the system blocks notifications sends the user to the system settings instead.
        click(a.findViewById(R.id.switchAll));
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(notificationSettings().isPushSwitch());
    }

    // ---------------------------------------------------------------- 55 account security

    @Test
    public void accountDeletionAppliedWithCodeThenRevoked() throws Exception {
        login("13800000001");
        AccountSecurityActivity a = start(AccountSecurityActivity.class);
        waitFor(() -> app.getString(R.string.bound).equals(text(a, R.id.tvWx)));
        assertEquals("13800000001", text(a, R.id.tvPhone));
        click(a.findViewById(R.id.tvGetCode));
        waitFor(() -> BackendServer.code("13800000001") != null);
        ((EditText) a.findViewById(R.id.etCode)).setText("000000".equals(BackendServer.code("13800000001")) ? "111111" : "000000");
        click(a.findViewById(R.id.tvLogoff));
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(common().checkIsLogoff().blockingFirst().resultData);

        ((EditText) a.findViewById(R.id.etCode)).setText(BackendServer.code("13800000001"));
        click(a.findViewById(R.id.tvLogoff));
        waitFor(() -> app.getString(R.string.revoke_account_deletion).equals(text(a, R.id.tvLogoff)));
        assertTrue(common().checkIsLogoff().blockingFirst().resultData);
        click(a.findViewById(R.id.tvLogoff));
        waitFor(() -> app.getString(R.string.delete_account).equals(text(a, R.id.tvLogoff)));
        assertFalse(common().checkIsLogoff().blockingFirst().resultData);
    }

    // ---------------------------------------------------------------- 56 privacy, permissions, blacklist

    @Test
    public void privacyPermissionAndBlacklistReachServer() throws Exception {
        login("13800000001");
        PrivacySettingsActivity privacy = start(PrivacySettingsActivity.class);
        waitFor(privacy.findViewById(R.id.switchProtect)::isEnabled);
        click(privacy.findViewById(R.id.switchProtect));
        waitFor(() -> my().privacy().blockingFirst().resultData.isProductionProtectSwitch());

        PermissionSettingActivity permission = start(PermissionSettingActivity.class);
        waitFor(() -> ((android.widget.RadioButton) permission.findViewById(R.id.privacyAll)).isChecked());
        click(permission.findViewById(R.id.privacyFirend));
        waitFor(() -> "FRIEND".equals(my().permission().blockingFirst().resultData.getPrivacyState()));
        click(permission.findViewById(R.id.shareOnself));
        waitFor(() -> "NONE".equals(my().permission().blockingFirst().resultData.getShareState()));

        my().black(2).blockingFirst();
        click(privacy.findViewById(R.id.blacklist));
        BlacklistActivity list = Robolectric.buildActivity(BlacklistActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(list.findViewById(R.id.recyclerView)).contains("Welder Wang"));
        click(list.findViewById(R.id.removeBlackout));
        waitFor(() -> my().blacklist(0, 1000).blockingFirst().resultData.isEmpty());
        assertFalse(texts(list.findViewById(R.id.recyclerView)).contains("Welder Wang"));
    }

    // ---------------------------------------------------------------- 57 language

    @Test
    public void languageChoiceRestartsAppInIt() {
        Locale before = Locale.getDefault();
        try {
            LanguageSettingsActivity a = start(LanguageSettingsActivity.class);
            click(a.findViewById(R.id.languageChinese));
            assertEquals(1, Settings.INSTANCE.getLanguage_status());
            Intent restart = shadowOf(a).getNextStartedActivity();
            assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            Activity next = start(com.veldavio.lanlinghui.ui.my.AboutUsActivity.class);
            assertEquals("zh", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    // ---------------------------------------------------------------- 58 help and feedback

    @Test
    public void helpAnswerRatedAndProblemReported() throws Exception {
        login("13800000002");
        FeedbackHelpActivity help = start(FeedbackHelpActivity.class);
        View rows = help.findViewById(R.id.recyclerView);
        waitFor(() -> texts(rows).contains("How do I withdraw?"));
        click(((androidx.recyclerview.widget.RecyclerView) rows).findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(answer.getWindow().getDecorView()).contains("Bind WeChat or Alipay"));
        click(answer.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> app.getString(R.string.thanks_for_feedback).equals(ShadowToast.getTextOfLatestToast()));

        click(help.findViewById(R.id.tvFeedback));
        ProblemFeedbackActivity report = Robolectric.buildActivity(ProblemFeedbackActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        click(report.findViewById(R.id.tvSubmit));
        assertEquals(app.getString(R.string.please_describe_the_problem), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.etContent)).setText("The feed stops after a call");
        click(report.findViewById(R.id.tvSubmit));
        waitFor(report::isFinishing);
        assertEquals(app.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 59 QR scan

    @Test
    public void scannedCardOpensThatUsersPage() {
        CaptureActivity a = start(CaptureActivity.class);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.ACTION_SCAN, scan.getAction());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.SCAN_RESULT, String.format(QrDialog.CARD_URL, 3)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(PersonalCenterActivity.PERSONAL_CENTER_ACCOUNT_ID, 0));
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------- 52 push

    @Test
    public void pushRegistersTagsAndOpensPublishedVideo() throws Exception {
        login("13800000001");
        UMPushManager.getInstance().init(app);
        String token = PushAgent.getInstance(app).getRegistrationId();
        assertEquals(token, Settings.INSTANCE.getDevice_token());
        waitFor(() -> raw("app/v1/account/homepage", CurrentInfoSetting.INSTANCE.getToken()).contains(token));
        waitFor(() -> tags().contains("Guangdong Shenzhen") && tags().contains("Welding"));

        UMessage msg = push("PUBLISH_VIDEO", "105");
        assertTrue(shadowOf(PushAgent.getInstance(app).deliver(msg)).getContentTitle().toString().contains("New video"));
        PushAgent.getInstance(app).click(msg);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ComplexVideoBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getSerializableExtra("video_video_list").toString().contains("105"));
    }

    /** Routing rules: interactions open the list, an empty type or a bad id falls back to the app, a link opens. */
    @Test
    public void pushClicksRouteByType() {
        UMPushManager.getInstance().init(app);
        PushAgent agent = PushAgent.getInstance(app);
        agent.click(push("FAVOUR_VIDEO", "105"));
        assertEquals(InteractiveManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        agent.click(push("", "105"));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        agent.click(push("PUBLISH_DYNAMIC", "x"));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UMessage link = push("SYSTEM_NOTICE", "1");
        link.extra.put("pushType", "LINK");
        link.extra.put("linkUrl", "https://share.app.example/notice");
        agent.click(link);
        assertEquals("https://share.app.example/notice", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** The badge adds all unread kinds and this notification, capped at 99. */
    @Test
    public void badgeCountsEveryUnreadKindCappedAt99() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        UMPushManager.getInstance().init(app);
        DataSettings.INSTANCE.setUnreadInteractive(2);
        DataSettings.INSTANCE.setUnreadNotify(1);
        PushAgent.getInstance(app).deliver(push("FOLLOW_ACCOUNT", "2"));
        assertEquals(4, lastBadge());
        DataSettings.INSTANCE.setUnreadInteractive(97);
        PushAgent.getInstance(app).deliver(push("FOLLOW_ACCOUNT", "2"));
        assertEquals(99, lastBadge());
    }

    /** Live pushes show only after the server settings allow them: the outer switch while the app is in the background. */
    @Test
    public void livePushFollowsOuterSwitchInBackground() throws Exception {
        login("13800000001");
        loginIm("im1");
        UMPushManager.getInstance().init(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(PushAgent.getInstance(app).deliver(push("START_LIVE", "901")));
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertFalse(MyApp.getInstance().isLife());
        CustomNotification off = notificationSettings();
        off.setLiveOuterSwitch(false);
        my().notificationPut(off).blockingFirst();
        PushAgent.getInstance(app).deliver(push("START_LIVE", "901"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    // ---------------------------------------------------------------- helpers

    private static void login(String phone) {
        LoginService service = RetrofitManager.getRetrofitManager().getLoginService();
        service.validatecode(phone).blockingFirst();
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(service.login(
                new LoginRequest(phone, "VALIDATE_CODE", BackendServer.code(phone))).blockingFirst().resultData);
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(service.homepage().blockingFirst().resultData, null);
    }

    private static void loginIm(String imId) {
        V2TIMManager.getInstance().login(imId, "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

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
        PushAgent.getInstance(app).getTagManager().getTags((ok, result) -> tags.addAll(result));
        return tags;
    }

    private int lastBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    private static MyService my() {
        return RetrofitManager.getRetrofitManager().getMyService();
    }

    private static com.veldavio.lanlinghui.net.service.CommonService common() {
        return RetrofitManager.getRetrofitManager().getCommonService();
    }

    private static CustomNotification notificationSettings() {
        return my().notification().blockingFirst().resultData;
    }

    /** A server call with the given token, as any device could make it. */
    private String raw(String path, String token) {
        Request request = new Request.Builder().url(baseUrl + path).header("accessToken", token).build();
        try {
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    private static void confirm(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.dm_confirm) != null);
        click(decor.findViewById(R.id.dm_confirm));
        waitFor(() -> decor.findViewById(R.id.dm_confirm) == null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
