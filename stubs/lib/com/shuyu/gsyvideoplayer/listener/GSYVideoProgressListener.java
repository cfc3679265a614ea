// Stand-in for GSYVideoPlayer v8's GSYVideoProgressListener (not served): playback progress while playing.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
