package com.veldavio.lanlinghui.base.launchstarter;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs start-up tasks one at a time on the main thread whenever it falls idle, so the first screen
 * is drawn before them.
 */
public class DelayInitDispatcher {

    private final Queue<Runnable> mDelayTasks = new LinkedList<>();

    private final MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            Runnable task = mDelayTasks.poll();
            if (task != null) {
                task.run();
            }
            return !mDelayTasks.isEmpty();
        }
    };

    public DelayInitDispatcher addTask(Runnable task) {
        mDelayTasks.add(task);
        return this;
    }

    public void start() {
        Looper.myQueue().addIdleHandler(mIdleHandler);
    }
}
