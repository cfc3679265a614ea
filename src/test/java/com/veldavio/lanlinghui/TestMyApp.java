package com.veldavio.lanlinghui;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric's application for the tests (found by its name): the backend stand-in is up and
 * lanlinghui.baseUrl set before the app's start first reaches RetrofitManager.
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
        super.onCreate();
    }
}
