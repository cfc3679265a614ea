// Stand-in for GSYVideoPlayer v8's ICacheManager (not served): a video cache.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface ICacheManager {
    void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> header, File cachePath);

    boolean cachePreview(Context context, File cacheDir, String url);

    interface ICacheAvailableListener {
        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
    }
}
