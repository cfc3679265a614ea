/*
 * Drives the settings screens reached from the Me tab's settings icon: cache clearing and logout,
 * notification switches, account security and deletion, privacy and blacklist, language, help and
 * feedback, and the location report at first login. Each test starts BackendServer from the seed
 * file, logs in, then checks what each action changed on the server through the service calls or
 * the raw helper, which sends the saved token over plain HTTP. The language test changes the
 * application's resources, so it sets the configuration and the default locale back in its finally
 * block.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.find;
import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ui.Settings;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.AppTestSupport;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.my.CustomNotification;
import com.veldavio.lanlinghui.manager.LocationManager;
import com.veldavio.lanlinghui.net.service.MyService;
import com.veldavio.lanlinghui.ui.login.EnterVerificationCodeActivity;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.my.SetUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Notification settings, settings hub, account security, privacy, language, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any login, since the login and every service call below go to this
        // server.
        BackendServer.start("stubs/seed.json");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsHubClearsCacheThenLogsOut() throws Exception {
        login("13800000001");
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // A 4096-byte file in the cache directory, whose removal shows the clear actually ran.
            out.write(new byte[4096]);
        }
        SetUpActivity hub = settings();
        click(hub.findViewById(R.id.cache));
        confirm(hub);
        assertFalse(junk.exists());
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
        // The token is kept from before logout, so the server can be asked with it again
        // afterwards.
        String token = CurrentInfoSetting.INSTANCE.getToken();
        click(hub.findViewById(R.id.logout));
        confirm(hub);
        waitFor(hub::isFinishing);
        assertFalse(CurrentInfoSetting.INSTANCE.isLogin());
        // The raw call sends the old token after logout, and the reply is expected to carry this
        // code.
        assertTrue(raw("app/v1/account/homepage", token).contains("100106"));
    }

    @Test
    public void notificationSwitchReachesServer() throws Exception {
        login("13800000001");
        NotificationSettingsActivity a = next(settings(), R.id.notice);
        Switch likes = a.findViewById(R.id.switchFabulous);
        // The switch is checked only once the server's settings are loaded; clicking earlier could
        // be overwritten by the load.
        waitFor(likes::isChecked);
        click(likes);
        waitFor(() -> !notificationSettings().isFavourSwitch());
        assertFalse(likes.isChecked());
        // Only the one switch changes; the comment switch stays on.
        assertTrue(notificationSettings().isCommentSwitch());
    }

    /** With the system blocking notifications, push is written back as off and turning it on opens the system settings. */
    @Test
    public void systemNotificationsOffTurnPushOffOnServer() throws Exception {
        login("13800000001");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Opened directly, not through the hub.
        NotificationSettingsActivity a = open(NotificationSettingsActivity.class);
        // The screen writes push as off to the server on its own, with no click.
        waitFor(() -> !notificationSettings().isPushSwitch());
        waitFor(() -> app.getString(R.string.closed).equals(text(a, R.id.tv_push_notification)));
        // With push off, the switches for each kind of notification are disabled.
        assertFalse(a.findViewById(R.id.switchComment).isEnabled());
        click(a.findViewById(R.id.switchAll));
        // Turning push on cannot be done in the app, so the master switch opens the system's
        // notification settings for the app.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        // Opening the system settings changes nothing on the server.
        assertFalse(notificationSettings().isPushSwitch());
    }

    /** A wrong code is refused; the right one applies for deletion, which can be revoked. */
    @Test
    public void accountDeletionAppliedWithCodeThenRevoked() throws Exception {
        login("13800000001");
        AccountSecurityActivity a = next(settings(), R.id.account);
        waitFor(() -> app.getString(R.string.bound).equals(text(a, R.id.tvWx)));
        assertEquals("13800000001", text(a, R.id.tvPhone));
        click(a.findViewById(R.id.tvGetCode));
        // Waits until the server has sent the code.
        waitFor(() -> BackendServer.code("13800000001") != null);
        String code = BackendServer.code("13800000001");
        ((EditText) a.findViewById(R.id.etCode)).setText("000000".equals(code) ? "111111" : "000000");
        click(a.findViewById(R.id.tvLogoff));
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(logoffApplied());

        ((EditText) a.findViewById(R.id.etCode)).setText(code);
        click(a.findViewById(R.id.tvLogoff));
        // The button's text changes to the revoke action once the deletion is applied.
        waitFor(() -> app.getString(R.string.revoke_account_deletion).equals(text(a, R.id.tvLogoff)));
        assertTrue(logoffApplied());
        // The same button now revokes the deletion.
        click(a.findViewById(R.id.tvLogoff));
        waitFor(() -> app.getString(R.string.delete_account).equals(text(a, R.id.tvLogoff)));
        assertFalse(logoffApplied());
    }

    /** The enterprise certification shows the app's word for its status, not the server's code. */
    @Test
    public void enterpriseCertificationShowsTheWordForItsStatus() throws Exception {
        login("13800000001");
        AccountSecurityActivity a = next(settings(), R.id.account);
        waitFor(() -> app.getString(R.string.bound).equals(text(a, R.id.tvWx)));
        assertEquals(app.getString(R.string.not_certified), text(a, R.id.tvEnterprise));
    }

    @Test
    public void privacyPermissionAndBlacklistReachServer() throws Exception {
        login("13800000001");
        SetUpActivity hub = settings();
        PrivacySettingsActivity privacy = next(hub, R.id.privacy);
        View protect = privacy.findViewById(R.id.switchProtect);
        // The switch is enabled only once the privacy settings have loaded.
        waitFor(protect::isEnabled);
        click(protect);
        waitFor(() -> my().privacy().blockingFirst().resultData.isProductionProtectSwitch());

        PermissionSettingActivity permission = next(hub, R.id.permission);
        // The default visibility is all.
        waitFor(((RadioButton) permission.findViewById(R.id.privacyAll))::isChecked);
        click(permission.findViewById(R.id.privacyFirend));
        waitFor(() -> "FRIEND".equals(my().permission().blockingFirst().resultData.getPrivacyState()));
        click(permission.findViewById(R.id.shareOnself));
        waitFor(() -> "NONE".equals(my().permission().blockingFirst().resultData.getShareState()));

        // Blacklists account 2 through the service, so the list has a row to remove.
        my().black(2).blockingFirst();
        BlacklistActivity list = next(privacy, R.id.blacklist);
        waitFor(() -> texts(list.findViewById(R.id.recyclerView)).contains("Welder Wang"));
        click(list.findViewById(R.id.removeBlackout));
        waitFor(() -> !texts(list.findViewById(R.id.recyclerView)).contains("Welder Wang"));
        // Reads up to 1000 entries, so an empty result means none are left.
        assertTrue(my().blacklist(0, 1000).blockingFirst().resultData.isEmpty());
    }

    @Test
    public void languageChoiceRestartsAppInIt() throws Exception {
        // Kept so the finally block can restore it for later tests.
        Locale before = Locale.getDefault();
        try {
            login("13800000001");
            LanguageSettingsActivity a = next(settings(), R.id.voice);
            click(a.findViewById(R.id.languageChinese));
            // The choice is saved in Settings before the restart.
            assertEquals(1, Settings.INSTANCE.getLanguage_status());
            Intent restart = shadowOf(a).getNextStartedActivity();
            assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
            // The restart targets the launcher and clears the task, so no screen in the old
            // language stays behind.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            // The restarted launcher shows the home feed's tabs in Chinese.
            Activity main = Robolectric.buildActivity(Class.forName(restart.getComponent().getClassName()).asSubclass(Activity.class), restart).setup().get();
            waitFor(() -> find(main.getWindow().getDecorView(), "推荐") != null);
            // and the texts that the app reads through the application (toasts, counts) too
            assertEquals("评论点赞失败", app.getString(R.string.like_comment_failed));
            // The layouts' own words follow: the bottom bar, and the settings row that leads back.
            assertEquals(R.id.main_home, find(main.getWindow().getDecorView(), "首页").getId());
            SetUpActivity hub = settings();
            // The text's parent is the settings row, so its id shows which row now carries that
            // word.
            assertEquals(R.id.voice, ((View) find(hub.getWindow().getDecorView(), "语言").getParent()).getId());
            LanguageSettingsActivity back = next(hub, R.id.voice);
            // Following the system again shows the host's language (English)
            click(back.findViewById(R.id.languageSystem));
            Intent system = shadowOf(back).getNextStartedActivity();
            // Built from the restart intent again, as after the first choice.
            Activity again = Robolectric.buildActivity(Class.forName(system.getComponent().getClassName()).asSubclass(Activity.class), system).setup().get();
            assertEquals(R.id.main_home, find(again.getWindow().getDecorView(), "Home").getId());
        } finally {
            // the host keeps the application's resources between tests, unlike a new process
            Configuration english = new Configuration(app.getResources().getConfiguration());
            english.setLocale(before);
            // Puts the shared resources back in the old locale; without this the following tests
            // would find Chinese texts.
            app.getResources().updateConfiguration(english, app.getResources().getDisplayMetrics());
            Locale.setDefault(before);
        }
    }

    @Test
    public void helpAnswerRatedAndProblemReported() throws Exception {
        // A second account, which has no feedback rows yet.
        login("13800000002");
        FeedbackHelpActivity help = next(settings(), R.id.help);
        RecyclerView rows = help.findViewById(R.id.recyclerView);
        waitFor(() -> texts(rows).contains("How do I withdraw?"));
        // The row at adapter position 1; the answer opens in a dialog.
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(answer.getWindow().getDecorView()).contains("Bind WeChat or Alipay"));
        // The positive button rates the answer; the thanks toast confirms the server took it.
        click(answer.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> app.getString(R.string.thanks_for_feedback).equals(ShadowToast.getTextOfLatestToast()));

        ProblemFeedbackActivity report = next(help, R.id.tvFeedback);
        // An empty description is refused before anything is sent.
        click(report.findViewById(R.id.tvSubmit));
        assertEquals(app.getString(R.string.please_describe_the_problem), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.etContent)).setText("The feed stops after a call");
        click(report.findViewById(R.id.tvPicture));
        LocalMedia picture = new LocalMedia();
        picture.setCompressPath(AppTestSupport.png().getPath());
        // No picker runs: its result is built from a LocalMedia pointing at a PNG file and
        // delivered with receiveResult.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picture))));
        waitFor(() -> ((ImageView) report.findViewById(R.id.ivPicture)).getDrawable() != null);
        click(report.findViewById(R.id.tvSubmit));
        waitFor(report::isFinishing);
        assertEquals(app.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
        // The stored picture must be an uploaded path, not the local file.
        assertTrue(BackendServer.rows("feedbacks").get(0).get("feedbackPicture").getAsString().contains("/oss/"));
    }

    /** The start asks for the location; once the user allows it and logs in for the first time, the device's region (last fix, geocoded) is sent. */
    @Test
    public void startAsksForTheLocationThenReportsTheDeviceRegion() throws Exception {
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // The device's last fix, which the location client reads once permission is given.
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("Zhejiang");
        place.setLocality("Hangzhou");
        place.setSubLocality("Xihu");
        // as in a fresh process: the client of an earlier test's app is not kept; the one made here, whose
        // Geocoder the device answers, is the one the app's start uses
        ReflectionHelpers.setStaticField(LocationManager.class, "mLocationClient", null);
        LocationManager.INSTANCE.initLocation();
        // The geocoder of that new client is fed the address, so geocoding the fix returns it.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(LocationManager.class, "mLocationClient"), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        // not allowed yet on this device
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // the user allows it: without it the device gives no fix
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every asked permission
        // counts as allowed.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // logged out, nothing is sent; the first login (Me → phone → SMS code) reports it, with no new start
        VerificationCodeLoginActivity login = next(main, R.id.main_my);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
        click(login.findViewById(R.id.stateButton));
        // the code screen opens once the code is sent (the start's permission request is passed over)
        Intent[] started = new Intent[1];
        // The lambda cannot assign a local variable, so a one-slot array keeps the intent; intents
        // with no component are skipped until the code screen's appears.
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // Built from that intent by hand, since Robolectric does not start it.
        EnterVerificationCodeActivity code = Robolectric.buildActivity(EnterVerificationCodeActivity.class, started[0]).setup().get();
        ((EditText) code.findViewById(R.id.vcv_edit)).setText(BackendServer.code("13800000001"));
        click(code.findViewById(R.id.stateButton));
        // Waits until the profile read with the new token shows the sub-locality, so the region
        // has reached the server.
        waitFor(() -> CurrentInfoSetting.INSTANCE.isLogin() && raw("app/v1/account/homepage", CurrentInfoSetting.INSTANCE.getToken()).contains("Xihu"));
        String me = raw("app/v1/account/homepage", CurrentInfoSetting.INSTANCE.getToken());
        assertTrue(me.contains("Zhejiang") && me.contains("Hangzhou"));
    }

    private static boolean logoffApplied() {
        // Asks the server whether a deletion is pending for the logged-in account.
        return RetrofitManager.getRetrofitManager().getCommonService().checkIsLogoff().blockingFirst().resultData;
    }

    private static CustomNotification notificationSettings() {
        return my().notification().blockingFirst().resultData;
    }

    private static void confirm(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        // The dialog is in the window's views, so it is waited for there, clicked, then awaited
        // until gone, so the next step does not meet it.
        waitFor(() -> decor.findViewById(R.id.dm_confirm) != null);
        click(decor.findViewById(R.id.dm_confirm));
        waitFor(() -> decor.findViewById(R.id.dm_confirm) == null);
    }

    private static MyService my() {
        return RetrofitManager.getRetrofitManager().getMyService();
    }

    /** The start, then the Me tab's settings icon. */
    private static SetUpActivity settings() throws Exception {
        Activity main = start();
        click(main.findViewById(R.id.main_my));
        // Clicking the settings icon starts the hub; next returns it.
        return next(main, R.id.ivSet);
    }

    private static <T extends Activity> T next(Activity from, int id) throws Exception {
        // Looks the view up by id on the screen and returns the activity its click starts.
        return AppTestSupport.next(from, from.findViewById(id));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds the screen with an explicit intent, without going through the hub.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A server call with the given token, as any device could make it. */
    public static String raw(String path, String token) {
        // The base URL comes from the system property lanlinghui.baseUrl, and the token goes in
        // the accessToken header, as the app sends it.
        Request request = new Request.Builder().url(System.getProperty("lanlinghui.baseUrl") + path).header("accessToken", token).build();
        try {
            // Returns the raw body whatever the status, so callers can search error replies too.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            // A failed call fails the test instead of returning a partial body.
            throw new AssertionError(e);
        }
    }
}
