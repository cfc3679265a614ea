// Stand-in for GSYVideoPlayer v8's GSYMediaPlayerListener (not served): what the manager tells the view that plays.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onCompletion();

    void onVideoPause();

    void onVideoResume();
}
