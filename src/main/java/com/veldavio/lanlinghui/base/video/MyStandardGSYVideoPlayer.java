/*
 * Extends the library's standard player with an extra overlay showing a view count and a duration,
 * and the overlay is visible only while the bottom control bar is hidden. Every UI state
 * transition first runs the parent's version and then calls setExternalContainer, so the overlay's
 * visibility is worked out from mBottomContainer after the parent has finished with it. The
 * thumbnail cover stays on screen until a surface update hides it, or until the surface becomes
 * available for non-texture renderers, because setViewShowState rejects every request from the
 * parent to hide it. Release on audio loss is turned off, and both audio-loss callbacks are empty
 * overrides.
 */
package com.veldavio.lanlinghui.base.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.utils.NumberUtils;

public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Overlay that holds the count and duration labels, looked up in init from the layout that
     * getLayoutId returns.
     */
    private View mExternalContainer;
    private TextView mTvViewNum;
    private TextView mTvDuration;


    public MyStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Shows the cover when the state is -1, normal or error, so a player that has not started
        // or has failed shows its thumbnail.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL ||
                        mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // These lookups expect the layout to contain these ids; setExternalView and
        // setExternalContainer use the fields with no null checks.
        mExternalContainer = findViewById(R.id.external_layout);
        mTvViewNum = findViewById(R.id.viewNum);
        mTvDuration = findViewById(R.id.duration);

        // One-shot listener: on the first global focus change it logs and then unregisters itself,
        // so it runs at most once per init.
        mBottomContainer.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                XLog.e("");
                mBottomContainer.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
            }
        });
        // With release on loss turned off and the two audio-loss callbacks below left empty,
        // losing audio focus gets no handling from this class.
        setReleaseWhenLossAudio(false);
    }

    @Override
    protected void onLossAudio() {

    }

    @Override
    protected void onLossTransientAudio() {

    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover once the surface has been updated; INVISIBLE instead of GONE keeps its
        // layout space.
        if (mThumbImageViewLayout != null &&
                mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Any non-VISIBLE request for the cover is dropped, so the parent's state handling can
        // never hide it; only the direct setVisibility calls in the surface callbacks do.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With TEXTURE rendering the cover waits for onSurfaceUpdated; with other render types it
        // is hidden as soon as the surface exists.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * A tap on the thumbnail resumes from pause, and in any other state it starts playback through
     * startPlayLogic. If the thumbnail view is null, no listener is set.
     */
    public void setThumbImageViewClick() {
        if (mThumbImageView != null) {
            mThumbImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCurrentState() == CURRENT_STATE_PAUSE) {
                        onVideoResume(false);
                    } else {
                        startPlayLogic();
                    }
                }
            });
        }
    }

    /**
     * A value of zero or less leaves that label's earlier text unchanged. For example, viewNum 0
     * keeps the old count. A positive count goes through processMaxNum and gets a string resource
     * appended.
     */
    public void setExternalView(int viewNum, int duration) {
        if (viewNum > 0) {
            mTvViewNum.setText(NumberUtils.processMaxNum(viewNum) + MyApp.getInstance().getString(R.string.first_watch));
        }
        if (duration > 0) {
            mTvDuration.setText(NumberUtils.stringForTime(duration));
        }

    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setExternalContainer();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setExternalContainer();
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setExternalContainer();
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setExternalContainer();
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setExternalContainer();
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setExternalContainer();
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setExternalContainer();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setExternalContainer();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setExternalContainer();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setExternalContainer();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setExternalContainer();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setExternalContainer();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setExternalContainer();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setExternalContainer();
    }

    /**
     * After each transition, a visible bottom bar means the overlay is GONE and a hidden bar means
     * it is VISIBLE. It must run after the parent's transition so that it reads the bar's final
     * visibility.
     */
    private void setExternalContainer() {
        if (mBottomContainer.getVisibility() == VISIBLE) {
            setViewShowState(mExternalContainer, GONE);
        } else {
            setViewShowState(mExternalContainer, VISIBLE);
        }
    }

    /**
     * If another player currently receives the manager's callbacks, this view first registers
     * itself as the listener. It then applies the state to the UI and stores the position before
     * onVideoResume runs, so the resume sees currentPosition.
     */
    public void setState(int state, long currentPosition) {
        if (!isCurrentMediaListener()) {
            getGSYVideoManager().setListener(this);
        }
        setStateAndUi(state);
        mCurrentPosition = currentPosition;
        onVideoResume();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);

    }

    /**
     * Provides the layout that holds the ids looked up in init.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_my_standard;
    }
}
