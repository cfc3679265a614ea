// Stand-in for GSYVideoPlayer v8's GSYVideoManager (not served): the one media kernel that the playing view drives;
// it hands prepared/complete events to the view that is its listener.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private IPlayerManager player;
    private GSYMediaPlayerListener listener;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    public static void onPause() {
        GSYMediaPlayerListener current = instance().listener;
        if (current != null) current.onVideoPause();
    }

    /** Closes the window-fullscreen player in the context's activity; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return false;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).clearFullscreenLayout();
                return true;
            }
        }
        return false;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    public void prepare(Context context, String url, boolean looping) {
        releaseMediaPlayer();
        // Always uses the Exo kernel here, unlike GSYVideoPlayer, which uses the kernel set
        // through PlayerFactory, IJK by default.
        player = new Exo2PlayerManager();
        player.initVideoPlayer(context, url, looping);
        // Only the prepared event reaches the listener here; GSYVideoPlayer's manager also
        // forwards completion, errors, buffering and seek events.
        player.getMediaPlayer().setOnPreparedListener(mp -> {
            if (listener != null) listener.onPrepared();
        });
        player.getMediaPlayer().prepareAsync();
    }

    public void releaseMediaPlayer() {
        if (player != null) player.release();
        player = null;
    }
}
