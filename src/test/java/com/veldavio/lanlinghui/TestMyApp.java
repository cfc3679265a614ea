package com.veldavio.lanlinghui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;

import org.robolectric.shadows.ShadowStatFs;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric's application for the tests (found by its name): the backend stand-in is up and
 * lanlinghui.baseUrl set before the app's start first reaches RetrofitManager. The location is
 * allowed, as on a device where the user allowed it before, so the start asks for nothing (the
 * location test takes it back to see the request). As on a device, http URLs open the device's own
 * HttpURLConnection (com.android.okhttp, in android-all, whose header names match in any case;
 * the JDK's, which Robolectric leaves in place, doesn't), and the storage has free space.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        try {
            BackendServer.start("stubs/seed.json");
            // ButterKnife's click debounce is static: a test that ended before the main looper
            // re-enabled it would leave every later test's bound clicks ignored.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new com.android.okhttp.HttpHandler() : null);
        } catch (Error alreadySet) {
            // a JVM takes one factory: the first test's start set it for all
        }
        ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        super.onCreate();
    }
}
