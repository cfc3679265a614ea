package com.veldavio.lanlinghui.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DispatcherExecutor {

    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getIOExecutor() {
        return IO_EXECUTOR;
    }
}
