// Stand-in for GSYVideoPlayer v8's GSYStateUiListener (not served): told each new player state.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
