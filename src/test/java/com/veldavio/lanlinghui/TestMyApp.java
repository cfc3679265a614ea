package com.veldavio.lanlinghui;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.BackendServer;

/**
 * Robolectric's application for the tests (found by its name): the backend stand-in is up and
 * lanlinghui.baseUrl set before the app's start first reaches RetrofitManager.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        try {
            BackendServer.start("stubs/seed.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }
}
