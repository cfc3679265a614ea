// Stand-in for GSYVideoPlayer v8's ProxyCacheManager (not served): hands the url to the player and says whether a
// video is already in the cache folder; there is no caching proxy here (no decoding, nothing streamed), so a
// video is cached only when its file is already there.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ProxyCacheManager implements ICacheManager {
    private static ProxyCacheManager instance;
    private ICacheAvailableListener cacheAvailableListener;

    public static synchronized ProxyCacheManager instance() {
        if (instance == null) instance = new ProxyCacheManager();
        return instance;
    }

    public void setCacheAvailableListener(ICacheAvailableListener listener) {
        cacheAvailableListener = listener;
    }

    private static File cacheFile(Context context, File cacheDir, String url) {
        File dir = cacheDir != null ? cacheDir : new File(context.getCacheDir(), "video-cache");
        return new File(dir, Integer.toHexString(url.hashCode()) + ".video");
    }

    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> header,
                             File cachePath) {
        mediaPlayer.setDataSource(url);
        File file = cacheFile(context, cachePath, url);
        if (file.exists() && cacheAvailableListener != null) cacheAvailableListener.onCacheAvailable(file, url, 100);
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return url != null && cacheFile(context, cacheDir, url).exists();
    }
}
