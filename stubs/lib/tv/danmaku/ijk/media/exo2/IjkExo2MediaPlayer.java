// Stand-in for GSYVideoPlayer's exo2 module IjkExo2MediaPlayer (not served). No decoding here (a renderer):
// it prepares at once, keeps a play clock (duration unknown: 0) and wraps a SimpleExoPlayer in mInternalPlayer,
// the field the app reads by reflection.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.SimpleExoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExo2MediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected SimpleExoPlayer mInternalPlayer;
    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private long position;
    private long startedAt = -1;

    public IjkExo2MediaPlayer(Context context) {
        mInternalPlayer = new SimpleExoPlayer();
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (mInternalPlayer != null && onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (startedAt >= 0 || mInternalPlayer == null) return;
        startedAt = SystemClock.uptimeMillis();
        mInternalPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        if (mInternalPlayer != null) mInternalPlayer.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, msec);
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        return startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void release() {
        startedAt = -1;
        mInternalPlayer = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }
}
