package com.veldavio.lanlinghui;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.BackendServer;

/**
 * The app as Robolectric starts it for the tests (it picks Test + the manifest's application): the
 * backend stand-in is up with the seed before the app's start talks to it.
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
