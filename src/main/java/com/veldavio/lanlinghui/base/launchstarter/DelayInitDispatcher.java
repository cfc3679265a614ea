package com.veldavio.lanlinghui.base.launchstarter;

import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs the added tasks on the calling (main) thread, one each time its looper falls idle, so they
 * start after the screen is drawn.
 */
public class DelayInitDispatcher {
    private final Queue<Runnable> mDelayTasks = new LinkedList<>();

    public DelayInitDispatcher addTask(Runnable task) {
        mDelayTasks.add(task);
        return this;
    }

    public void start() {
        Looper.myQueue().addIdleHandler(() -> {
            Runnable task = mDelayTasks.poll();
            if (task != null) {
                task.run();
            }
            return !mDelayTasks.isEmpty();
        });
    }
}
