/*
 * Logs four player events through XLog: prepared, played to the end, stopped and failed, the last
 * at error level. A subclass that overrides one of these should call super to keep its log line.
 */
package com.veldavio.lanlinghui.base.listener;

import com.elvishew.xlog.XLog;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Player callback that logs the playback milestones; screens override what they need.
 */
public class XLogGSYSampleCallBack extends GSYSampleCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
        XLog.d("video prepared: " + url);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        XLog.d("video completed: " + url);
    }

    @Override
    public void onComplete(String url, Object... objects) {
        XLog.d("video stopped: " + url);
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        XLog.e("video error: " + url);
    }
}
