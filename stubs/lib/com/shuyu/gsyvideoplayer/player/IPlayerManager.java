// Stand-in for GSYVideoPlayer v8's IPlayerManager (not served): the kernel a video view plays through.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    IMediaPlayer getMediaPlayer();

    void initVideoPlayer(Context context, String url, boolean looping);

    void start();

    void pause();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void release();
}
