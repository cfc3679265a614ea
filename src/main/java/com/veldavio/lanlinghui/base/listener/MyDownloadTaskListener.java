/*
 * Each callback declared here has an empty default body, so an implementation that overrides none
 * of them reacts to no download event at all.
 */
package com.veldavio.lanlinghui.base.listener;

import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Aria download callbacks with empty defaults, so a screen overrides only the ones it uses.
 */
public interface MyDownloadTaskListener extends DownloadTaskListener {

    @Override
    default void onWait(DownloadTask task) {
    }

    @Override
    default void onPre(DownloadTask task) {
    }

    @Override
    default void onTaskPre(DownloadTask task) {
    }

    @Override
    default void onTaskResume(DownloadTask task) {
    }

    @Override
    default void onTaskStart(DownloadTask task) {
    }

    @Override
    default void onTaskStop(DownloadTask task) {
    }

    @Override
    default void onTaskCancel(DownloadTask task) {
    }

    /**
     * The exception is dropped unless this is overridden, so a screen that must report failures
     * has to override it.
     */
    @Override
    default void onTaskFail(DownloadTask task, Exception e) {
    }

    @Override
    default void onTaskComplete(DownloadTask task) {
    }

    @Override
    default void onTaskRunning(DownloadTask task) {
    }

    /**
     * By default nothing reacts when a download cannot resume from a break point.
     */
    @Override
    default void onNoSupportBreakPoint(DownloadTask task) {
    }
}
