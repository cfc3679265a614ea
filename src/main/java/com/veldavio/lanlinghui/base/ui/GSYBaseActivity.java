/*
 * Base activity for screens that host a GSY video player. Subclasses supply the player, its option
 * builder and the auto-rotate policy, and this class wires orientation handling, the full-screen
 * button, back navigation and pause, resume and release to that player. initVideo or
 * initVideoBuilderMode must run before playback is prepared, because onPrepared throws when
 * mOrientationUtils is still null. isPlay becomes true at the first prepare and isPause follows
 * onPause and onResume; together they decide whether configuration changes are forwarded and
 * whether the player is released on destroy.
 */
package com.veldavio.lanlinghui.base.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.elvishew.xlog.XLog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationOption;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

public abstract class GSYBaseActivity<Presenter extends BasePresenter> extends BaseActivity<Presenter> implements VideoAllCallBack {
    /**
     * Created in initVideo and null before that, which is why the back, pause, resume, destroy and
     * quit-fullscreen paths check it.
     */
    protected OrientationUtils mOrientationUtils;
    /**
     * Set true in onPrepared and not reset in this class; onDestroy releases the player only when
     * it is true.
     */
    protected boolean isPlay;
    protected boolean isPause;

    public GSYBaseActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initOrientation() {
    }

    protected abstract FrameLayout getFullViewContainer();

    /**
     * When this returns true, onPrepared keeps automatic rotation disabled whatever
     * getDetailOrientationRotateAuto says.
     */
    public boolean isAutoFullWithSize() {
        return false;
    }

    public boolean hideActionBarWhenFull() {
        return true;
    }

    public boolean hideStatusBarWhenFull() {
        return true;
    }

    /**
     * When getIsLand() reports anything other than 1, resolveByClick is called to rotate before
     * the player opens in window full screen. The returned full-screen player is what the button
     * handler passes to clickForFullScreen.
     */
    public GSYBaseVideoPlayer showFull() {
        if (this.mOrientationUtils.getIsLand() != 1) {
            this.mOrientationUtils.resolveByClick();
        }

        return this.getGSYVideoPlayer().startWindowFullscreen(this, this.hideActionBarWhenFull(), this.hideStatusBarWhenFull());
    }

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();

    /**
     * Rotation starts disabled and is enabled only in onPrepared according to the subclass policy.
     * The click listener is attached only when the player has a full-screen button.
     */
    public void initVideo() {
        this.mOrientationUtils = new OrientationUtils(this, this.getGSYVideoPlayer(), this.getOrientationOption());
        this.mOrientationUtils.setEnable(false);
        if (this.getGSYVideoPlayer().getFullscreenButton() != null) {
            this.getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GSYBaseVideoPlayer fullPlayer = GSYBaseActivity.this.showFull();
                    GSYBaseActivity.this.clickForFullScreen(fullPlayer);
                }
            });
        }

    }

    /**
     * initVideo runs first so that mOrientationUtils exists before the built player can call back
     * into onPrepared. Registering this activity as VideoAllCallBack is what routes the player's
     * events to the methods below.
     */
    public void initVideoBuilderMode() {
        this.initVideo();
        this.getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(this.getGSYVideoPlayer());
    }

    /**
     * Portrait is restored first. backFromWindowFull returns true when it closed a full-screen
     * window, and in that case the activity is not finished.
     */
    public void onBackPressed() {
        if (this.mOrientationUtils != null) {
            this.mOrientationUtils.backToProtVideo();
        }

        if (!GSYVideoManager.backFromWindowFull(this)) {
            super.onBackPressed();
        }

    }

    /**
     * Pausing the orientation helper as well stops it from rotating the screen while the video is
     * paused.
     */
    protected void onPause() {
        super.onPause();
        this.getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        if (this.mOrientationUtils != null) {
            this.mOrientationUtils.setIsPause(true);
        }

        this.isPause = true;
    }

    protected void onResume() {
        super.onResume();
        this.getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        if (this.mOrientationUtils != null) {
            this.mOrientationUtils.setIsPause(false);
        }

        this.isPause = false;
    }

    /**
     * The player is released only if playback was prepared at least once, and the orientation
     * listener is released whenever it exists.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.isPlay) {
            this.getGSYVideoPlayer().getCurrentPlayer().release();
        }

        if (this.mOrientationUtils != null) {
            this.mOrientationUtils.releaseListener();
        }

    }

    /**
     * Forwarded only while playing and not paused, so the player can lay itself out again for the
     * new orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isPlay && !this.isPause) {
            GSYBaseVideoPlayer gsyVideoPlayer = this.getGSYVideoPlayer();
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, this.mOrientationUtils, this.hideActionBarWhenFull(), this.hideStatusBarWhenFull());
        }

    }

    /**
     * This and the other callbacks that only log are hooks for subclasses to override.
     */
    public void onStartPrepared(String url, Object... objects) {
        XLog.e("GSYBaseActivity onStartPrepared");
    }

    /**
     * Rotation is enabled only when getDetailOrientationRotateAuto() is true and
     * isAutoFullWithSize() is false; with true and false it is enabled, and any other pair leaves
     * it off.
     */
    public void onPrepared(String url, Object... objects) {
        XLog.e("GSYBaseActivity onPrepared");
        if (this.mOrientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        } else {
            this.mOrientationUtils.setEnable(this.getDetailOrientationRotateAuto() && !this.isAutoFullWithSize());
            this.isPlay = true;
        }
    }

    public void onClickStartIcon(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickStartIcon");
    }

    public void onClickStartError(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickStartError");
    }

    public void onClickStop(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickStop");
    }

    public void onClickStopFullscreen(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickStopFullscreen");
    }

    public void onClickResume(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickResume");
    }

    public void onClickResumeFullscreen(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickResumeFullscreen");
    }

    public void onClickSeekbar(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickSeekbar");
    }

    public void onClickSeekbarFullscreen(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickSeekbarFullscreen");
    }

    public void onAutoComplete(String url, Object... objects) {
        XLog.e("GSYBaseActivity onAutoComplete");
    }

    public void onEnterFullscreen(String url, Object... objects) {
        XLog.e("GSYBaseActivity onEnterFullscreen");
    }

    /**
     * Leaving full screen returns the orientation helper to portrait.
     */
    public void onQuitFullscreen(String url, Object... objects) {
        XLog.e("GSYBaseActivity onQuitFullscreen");
        if (this.mOrientationUtils != null) {
            this.mOrientationUtils.backToProtVideo();
        }

    }

    public void onQuitSmallWidget(String url, Object... objects) {
        XLog.e("GSYBaseActivity onQuitSmallWidget");
    }

    public void onEnterSmallWidget(String url, Object... objects) {
        XLog.e("GSYBaseActivity onEnterSmallWidget");
    }

    public void onTouchScreenSeekVolume(String url, Object... objects) {
        XLog.e("GSYBaseActivity onTouchScreenSeekVolume");
    }

    public void onTouchScreenSeekPosition(String url, Object... objects) {
        XLog.e("GSYBaseActivity onTouchScreenSeekPosition");
    }

    public void onTouchScreenSeekLight(String url, Object... objects) {
        XLog.e("GSYBaseActivity onTouchScreenSeekLight");
    }

    public void onPlayError(String url, Object... objects) {
        XLog.e("GSYBaseActivity onPlayError");
    }

    public void onClickStartThumb(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickStartThumb");
    }

    public void onClickBlank(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickBlank");
    }

    public void onClickBlankFullscreen(String url, Object... objects) {
        XLog.e("GSYBaseActivity onClickBlankFullscreen");
    }

    public void onComplete(String url, Object... objects) {
        XLog.e("GSYBaseActivity onComplete");
    }

    public abstract boolean getDetailOrientationRotateAuto();

    public abstract void clickForFullScreen(GSYBaseVideoPlayer player);

    /**
     * Subclasses can override this to pass custom orientation settings into initVideo; the base
     * returns null.
     */
    public OrientationOption getOrientationOption() {
        return null;
    }
}
