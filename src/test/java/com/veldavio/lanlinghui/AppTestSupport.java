package com.veldavio.lanlinghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.ext.LoginUtils;
import com.veldavio.lanlinghui.net.service.LoginService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the job tests: the backend stand-in, a kept login, clicks, waits and screen texts. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** (Re)starts the backend stand-in from the seed; earlier logins end. */
    public static void backend() throws Exception {
        BackendServer.start("stubs/seed.json");
    }

    /** Logs in with an SMS code and keeps the login as the app keeps it after the login screen. */
    public static void login(String phone) {
        LoginService service = RetrofitManager.getRetrofitManager().getLoginService();
        service.validatecode(phone).blockingFirst();
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(service.login(
                new LoginRequest(phone, "VALIDATE_CODE", BackendServer.code(phone))).blockingFirst().resultData);
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(service.homepage().blockingFirst().resultData, null);
        LoginUtils.setLiveInfo();
    }

    /** Opens the manifest's launcher as the device does: the app's start. */
    @SuppressWarnings("unchecked")
    public static Activity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
    }

    /** Clicks the view and opens the screen that the click started, as the system would. */
    public static <T extends Activity> T next(Activity from, View view) throws Exception {
        click(view);
        return next(from);
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        return (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come back on OkHttp's threads, up to 20 s on a busy machine); a condition that meets a view or list not filled yet is not held yet. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.getAsBoolean()) return;
            } catch (NullPointerException notYet) {
                // a list or view that the answer fills is not there yet
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Every text shown under the view, one per line. */
    public static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The first visible TextView under the view that shows the text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A small picture file, as the gallery or camera would hand back. */
    public static File png() throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
