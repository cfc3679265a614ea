// Stand-in for GSYVideoPlayer's exo2 module IjkExo2MediaPlayer (not served). No decoding here (a renderer):
// preparing reads the length that the media declares (an MP4's mvhd box; unknown: 0), then it keeps a play clock
// within that length and wraps a SimpleExoPlayer in mInternalPlayer, the field the app reads by reflection.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExo2MediaPlayer implements IMediaPlayer {
    private static final byte[] MOOV = {'m', 'o', 'o', 'v'};
    private static final byte[] MVHD = {'m', 'v', 'h', 'd'};
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected SimpleExoPlayer mInternalPlayer;
    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private long position;
    private long startedAt = -1;
    private boolean looping;
    private volatile long duration;

    public IjkExo2MediaPlayer(Context context) {
        mInternalPlayer = new SimpleExoPlayer();
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        String source = dataSource;
        new Thread(() -> {
            try (InputStream in = Uri.parse(source).getScheme() == null ? new FileInputStream(source) : new URL(source).openStream()) {
                duration = declaredDuration(new DataInputStream(in));
            } catch (IOException | RuntimeException e) {
                // A source that can't be read still ends in onPrepared with duration 0; the real
                // player reports an error instead.
                duration = 0;
            }
            handler.post(() -> {
                if (mInternalPlayer != null && onPreparedListener != null) onPreparedListener.onPrepared(this);
            });
        }, "exo2-prepare").start();
    }

    /** Walks the MP4's boxes into moov to its mvhd: its duration over its timescale, in ms (0 when there is none). */
    private static long declaredDuration(DataInputStream in) throws IOException {
        while (true) {
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (Arrays.equals(type, MOOV)) continue;
            if (Arrays.equals(type, MVHD)) {
                // Version 1 has 64-bit creation and modification times and a 64-bit duration,
                // hence 16 bytes skipped instead of 8.
                boolean wide = in.readInt() >>> 24 == 1;
                in.skipBytes(wide ? 16 : 8);
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long length = wide ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                return timescale == 0 ? 0 : length * 1000 / timescale;
            }
            if (size == 0) return 0;
            long left = size - header;
            while (left > 0) {
                long skipped = in.skip(left);
                if (skipped > 0) {
                    left -= skipped;
                } else {
                    in.readByte();
                    left--;
                }
            }
        }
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
        long played = startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
        // Looping wraps and otherwise clamps: with duration 10000, 12500 ms played gives 2500 when
        // looping and 10000 when not.
        return duration <= 0 ? played : looping ? played % duration : Math.min(played, duration);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Volume is ignored here, while the real player passes it to the wrapped ExoPlayer.
     */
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
