package com.veldavio.lanlinghui;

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
            // ButterKnife re-arms its global click debounce by a post that an earlier test may have dropped.
            Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
            armed.setAccessible(true);
            armed.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
