/*
 * Customises a GSY standard player for in-list video browsing: a simpler layout, no double-tap
 * pause and no drag gestures for seek, volume or brightness, and audio focus loss is ignored. The
 * thumbnail cover stays up until a surface is ready. An optional VideoSurfaceListener is told of
 * surface changes and of the first rendered frame. For ExoPlayer-backed playback, that frame is
 * caught by reaching the inner player through reflection.
 */
package com.veldavio.lanlinghui.ui.home.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ProgressBar;

import com.elvishew.xlog.XLog;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.veldavio.lanlinghui.R;

import java.lang.reflect.Field;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SimpleVideoPlayer extends StandardGSYVideoPlayer {


    /**
     * Looked up in init from the layout's bottom progress bar.
     */
    private ProgressBar mProgressBar;

    public SimpleVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Only this constructor makes playback loop and keeps the player from being released when
     * audio focus is lost.
     */
    public SimpleVideoPlayer(Context context) {
        super(context);
        mLooping = true;
        mReleaseWhenLossAudio = false;
    }

    public SimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The cover is forced visible when init runs in state -1, 0 or error, so no blank frame
        // shows before playback.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        mProgressBar = findViewById(R.id.bottom_progressbar);

    }


    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base class computes the gestures first, then all three flags are turned off, so a
        // drag on the surface changes nothing.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_browser_layout_simple_player;
    }


    @Override
    public boolean setUp(String url, boolean isChange, String title) {
        return super.setUp(url, isChange, title);
    }

    public boolean setUpLazy(String url,boolean isChange,String title){
        // The two nulls are the extra arguments of the base setUpLazy, left unset here.
        return super.setUpLazy(url,isChange,null,null,title);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hiding the cover once the surface updates shows the video without a flash of the
        // thumbnail.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }

        if (videoSurfaceListener != null){
            videoSurfaceListener.onSurfaceChange();
        }
    }


    @Override
    protected void setViewShowState(View view, int visibility) {
        // Requests to hide the cover are ignored, so only the surface callbacks can hide it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE){
            return;
        }
        // Other views change only when mOrientationUtils exists and getIsLand() returns 1;
        // otherwise the call does nothing.
        if (mOrientationUtils != null && mOrientationUtils.getIsLand() == 1) {
            super.setViewShowState(view, visibility);
        }
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        //不需要触摸双击暂停事件
    }

    @Override
    protected void onLossAudio() {
        //忽略音频焦点的变化
    }

    @Override
    protected void onLossTransientAudio() {
        //忽略音频焦点的变化
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For texture rendering, onSurfaceUpdated does this work instead, so the cover is hidden
        // only once frames arrive.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }

            if (videoSurfaceListener != null){
                videoSurfaceListener.onSurfaceChange();
            }
        }

    }

    @Override
    protected void pauseLogic(Surface surface,final boolean show) {
        super.pauseLogic(surface,show);
        // The listener is notified at once, and notified again later when a frame renders.
        if (videoSurfaceListener != null){
            videoSurfaceListener.onFirstFrame();
        }
        // A frame is only awaited when show is false.
        if (show){
            return;
        }
        IPlayerManager player = getGSYVideoManager().getPlayer();
        if (player instanceof Exo2PlayerManager){
            IMediaPlayer mediaPlayer = ((Exo2PlayerManager) player).getMediaPlayer();
            if (mediaPlayer instanceof IjkExo2MediaPlayer){
                IjkExo2MediaPlayer ijkExo2MediaPlayer = (IjkExo2MediaPlayer) mediaPlayer;
                try {
                    // 通过反射取出内部的 SimpleExoPlayer，监听首帧渲染
                    Class<? extends IjkExo2MediaPlayer> aClass = ijkExo2MediaPlayer.getClass();
                    // The inner player is read from the private field mInternalPlayer; if the
                    // field is absent, the exception is caught and the first-frame listener is not
                    // added.
                    Field declaredField = aClass.getDeclaredField("mInternalPlayer");
                    declaredField.setAccessible(true);
                    Object o = declaredField.get(ijkExo2MediaPlayer);
                    if (o instanceof SimpleExoPlayer){
                        SimpleExoPlayer simpleExoPlayer = (SimpleExoPlayer) o;
                        simpleExoPlayer.addAnalyticsListener(new AnalyticsListener() {
                            @Override
                            public void onRenderedFirstFrame(EventTime eventTime, Surface surface) {
                                if (videoSurfaceListener != null){
                                    videoSurfaceListener.onFirstFrame();
                                }
                                // The listener removes itself, so it fires at most once for each
                                // pause.
                                simpleExoPlayer.removeAnalyticsListener(this);
                            }
                        });
                    }
                    XLog.e("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * onSurfaceChange fires when a surface is ready or updated; onFirstFrame fires on pause and
     * when the first frame renders.
     */
    public interface VideoSurfaceListener {
        void onFirstFrame();
        void onSurfaceChange();
    }

    private VideoSurfaceListener videoSurfaceListener;

    public void setVideoSurfaceListener(VideoSurfaceListener listener) {
        videoSurfaceListener = listener;
    }

    public void hideBtmProgress() {
        // Must be called on a thread with a Looper, such as the main thread. The bottom progress
        // bar is hidden 600 ms later.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomProgressBar.setVisibility(View.INVISIBLE);
            }
        }, 600);
    }
}
