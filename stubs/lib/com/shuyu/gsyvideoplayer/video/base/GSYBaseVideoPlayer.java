// Stand-in for GSYVideoPlayer v8's video view chain (not served), folded into one base: a plain player view over the
// GSYVideoManager kernel with the states, UI changes, callbacks, touch handling and window fullscreen; no decoding
// (a renderer), so no frame is drawn; the duration is the one that the media declares.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.veldavio.lanlinghui.R;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener, View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int DISMISS_CONTROL_DELAY = 2500;
    private static final int PROGRESS_INTERVAL = 1000;

    protected int mCurrentState = -1;
    protected long mCurrentPosition;
    protected long mSeekOnStart;
    protected boolean mLooping;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mShowPauseCover;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mStartAfterPrepared = true;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected float mSeekRatio = 1;
    protected String mUrl;
    protected String mTitle = "";
    protected Surface mSurface;
    protected OrientationUtils mOrientationUtils;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYStateUiListener mGSYStateUiListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected View.OnClickListener mBackFromFullScreenListener;

    protected View mStartButton;
    protected View mThumbImageView;
    protected View mFullscreenButton;
    protected View mLoadingProgressBar;
    protected ViewGroup mSurfaceContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected SeekBar mProgressBar;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;

    private GSYBaseVideoPlayer mFullPlayer;
    private GSYBaseVideoPlayer mNormalPlayer;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;
    private final Runnable mDismissControlTask = this::hideControls;
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = focusChange -> post(() -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) onLossAudio();
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) onLossTransientAudio();
    });

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mSurfaceContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mProgressBar = findViewById(R.id.progress);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mLoadingProgressBar = findViewById(R.id.loading);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        for (View v : new View[]{mStartButton, mThumbImageViewLayout, mFullscreenButton, mBackButton}) {
            if (v != null) v.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    call(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickSeekbarFullscreen : VideoAllCallBack::onClickSeekbar);
                    seekTo(getDuration() * (long) seekBar.getProgress() / 100);
                }
            });
        }
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                call(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickBlankFullscreen : VideoAllCallBack::onClickBlank);
                onClickUiToggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }
        });
        View touchTarget = mSurfaceContainer != null ? mSurfaceContainer : this;
        touchTarget.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            onSurfaceTouch(event);
            return true;
        });
    }

    // ---- setup and options

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored in this stub, while the library uses it to play through its
        // caching proxy.
        if (isCurrentMediaListener() && isInPlayingState() && url != null && url.equals(mUrl)) return false;
        mUrl = url;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, java.io.File cachePath,
                             java.util.Map<String, String> mapHeadData, String title) {
        // The cache path and request headers are dropped here; the library passes the headers on
        // to the kernel with the url.
        return setUp(url, cacheWithPlay, title);
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) return;
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setEnlargeImageRes(int resId) {
        if (resId != 0 && mFullscreenButton instanceof ImageView && !mIfCurrentIsFullscreen) {
            ((ImageView) mFullscreenButton).setImageResource(resId);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    // ---- playback

    private IPlayerManager player() {
        return isCurrentMediaListener() ? getGSYVideoManager().getPlayer() : null;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentPositionWhenPlaying() {
        IPlayerManager p = player();
        boolean active = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
        return p != null && active ? (int) p.getCurrentPosition() : 0;
    }

    public int getDuration() {
        IPlayerManager p = player();
        return p == null ? 0 : (int) p.getDuration();
    }

    public void seekTo(long position) {
        IPlayerManager p = player();
        if (p != null && isInPlayingState() && mCurrentState != CURRENT_STATE_PREPAREING) p.seekTo(position);
        else mSeekOnStart = position;
    }

    public void startPlayLogic() {
        call(VideoAllCallBack::onStartPrepared);
        GSYVideoManager manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) previous.onCompletion();
        manager.setListener(this);
        audioManager().requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        manager.prepare(getContext(), mUrl, mLooping);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    @Override
    public void onPrepared() {
        IPlayerManager p = player();
        if (mCurrentState != CURRENT_STATE_PREPAREING || p == null) return;
        if (mSeekOnStart > 0) {
            p.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        p.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        call(VideoAllCallBack::onPrepared);
        if (!mStartAfterPrepared) onVideoPause();
    }

    @Override
    public void onCompletion() {
        audioManager().abandonAudioFocus(mAudioFocusListener);
        setStateAndUi(CURRENT_STATE_NORMAL);
        call(VideoAllCallBack::onComplete);
    }

    @Override
    public void onVideoPause() {
        IPlayerManager p = player();
        if (p == null || (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START)) {
            return;
        }
        mCurrentPosition = p.getCurrentPosition();
        p.pause();
        setStateAndUi(CURRENT_STATE_PAUSE);
        pauseLogic(mSurface, mShowPauseCover);
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        IPlayerManager p = player();
        if (p == null) {
            mSeekOnStart = mCurrentPosition;
            startPlayLogic();
            return;
        }
        if (seek && mCurrentPosition > 0) p.seekTo(mCurrentPosition);
        p.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void release() {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().releaseMediaPlayer();
            getGSYVideoManager().setListener(null);
        }
        audioManager().abandonAudioFocus(mAudioFocusListener);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Empty in this stub, so mShowPauseCover has no visible effect; the library grabs the current
     * frame as a cover image on pause when that flag is set.
     */
    protected void pauseLogic(Surface surface, boolean pauseShow) {
    }

    /**
     * Empty here; the library hands the new surface to the kernel so frames are drawn on it.
     */
    public void onSurfaceAvailable(Surface surface) {
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    protected void onLossAudio() {
        if (mReleaseWhenLossAudio) release();
        else onVideoPause();
    }

    protected void onLossTransientAudio() {
        onVideoPause();
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void updateProgress() {
        IPlayerManager p = player();
        if (p == null) return;
        int position = (int) p.getCurrentPosition();
        int duration = (int) p.getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (mProgressBar != null) mProgressBar.setProgress(progress);
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        // The second value is always 0 in this stub, where the library reports the buffered
        // percentage.
        if (mGSYVideoProgressListener != null) mGSYVideoProgressListener.onProgress(progress, 0, position, duration);
    }

    private interface Event {
        void send(VideoAllCallBack callBack, String url, Object[] extras);
    }

    private void call(Event event) {
        if (mVideoAllCallBack != null) event.send(mVideoAllCallBack, mUrl, new Object[]{mTitle, this});
    }

    // ---- clicks and touches

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == -1) {
                call(VideoAllCallBack::onClickStartThumb);
                startPlayLogic();
            } else {
                onClickUiToggle();
            }
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) clearFullscreenLayout();
            else startWindowFullscreen(getContext(), true, true);
        } else if (v == mBackButton && mIfCurrentIsFullscreen) {
            View.OnClickListener back = mBackFromFullScreenListener;
            if (back != null) back.onClick(v);
            else clearFullscreenLayout();
        }
    }

    private void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                call(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickStopFullscreen : VideoAllCallBack::onClickStop);
                break;
            case CURRENT_STATE_PAUSE:
                call(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickResumeFullscreen : VideoAllCallBack::onClickResume);
                onVideoResume(false);
                break;
            case CURRENT_STATE_PREPAREING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                break;
            default:
                call(mCurrentState == CURRENT_STATE_ERROR ? VideoAllCallBack::onClickStartError : VideoAllCallBack::onClickStartIcon);
                startPlayLogic();
        }
    }

    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    /** Decides, when a drag starts, whether it seeks (horizontal), or changes brightness (left) or volume (right). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX >= absDeltaY) {
            mChangePosition = isInPlayingState();
        } else if (mDownX < getWidth() / 2f) {
            mBrightness = true;
        } else {
            mChangeVolume = true;
        }
    }

    private void onSurfaceTouch(MotionEvent event) {
        if (!(mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget)) return;
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = mChangePosition = mChangeVolume = mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float threshold = CommonUtil.dip2px(getContext(), 16);
                if (!mMoved && (Math.abs(dx) > threshold || Math.abs(dy) > threshold)) {
                    mMoved = true;
                    touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                }
                break;
            // Unlike the library, which seeks, changes volume or brightness continuously during
            // ACTION_MOVE, this stub applies the whole drag once, on release.
            case MotionEvent.ACTION_UP:
                if (!mMoved || getWidth() == 0 || getHeight() == 0) break;
                if (mChangePosition) {
                    long target = getCurrentPositionWhenPlaying() + (long) (dx / getWidth() * getDuration() * mSeekRatio);
                    seekTo(Math.max(0, Math.min(target, getDuration())));
                    call(VideoAllCallBack::onTouchScreenSeekPosition);
                } else if (mChangeVolume) {
                    AudioManager am = audioManager();
                    int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC) - (int) (dy / getHeight() * max);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, max)), 0);
                    call(VideoAllCallBack::onTouchScreenSeekVolume);
                } else if (mBrightness) {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                        lp.screenBrightness = Math.max(0.01f, Math.min(1f, current - dy / getHeight()));
                        activity.getWindow().setAttributes(lp);
                    }
                    call(VideoAllCallBack::onTouchScreenSeekLight);
                }
                break;
            default:
                break;
        }
    }

    // ---- state and UI

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(mProgressTask);
        removeCallbacks(mDismissControlTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                postDelayed(mDismissControlTask, DISMISS_CONTROL_DELAY);
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                post(mProgressTask);
                postDelayed(mDismissControlTask, DISMISS_CONTROL_DELAY);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                if (mBottomProgressBar != null) mBottomProgressBar.setProgress(100);
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        if (mGSYStateUiListener != null) mGSYStateUiListener.onStateChanged(state);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    private void showUi(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        if (mStartButton != null) mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
    }

    private void onClickUiToggle() {
        removeCallbacks(mDismissControlTask);
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideControls();
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING: changeUiToPreparingShow(); break;
            case CURRENT_STATE_PLAYING: changeUiToPlayingShow(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseShow(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingShow(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteShow(); break;
            default: return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) postDelayed(mDismissControlTask, DISMISS_CONTROL_DELAY);
    }

    private void hideControls() {
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING: changeUiToPrepareingClear(); break;
            case CURRENT_STATE_PLAYING: changeUiToPlayingClear(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseClear(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingClear(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteClear(); break;
            default: changeUiToClear(); break;
        }
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToNormal() {
        showUi(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        showUi(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        showUi(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToError() {
        showUi(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPrepareingClear() {
        hideAllWidget();
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    protected void changeUiToPlayingClear() {
        hideAllWidget();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPauseClear() {
        hideAllWidget();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        hideAllWidget();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToCompleteClear() {
        hideAllWidget();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToClear() {
        hideAllWidget();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    // ---- window fullscreen: a second player of the same class over the activity's content takes over the kernel

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || mFullPlayer != null) return mFullPlayer;
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            try {
                full = getClass().getConstructor(Context.class).newInstance(activity);
                full.mIfCurrentIsFullscreen = true;
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException(getClass().getName() + " has no (Context) constructor", e2);
            }
        }
        full.mNormalPlayer = this;
        full.mOrientationUtils = new OrientationUtils(activity, full, null);
        copyTo(full);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        showBars(activity, actionBar, statusBar, false);
        full.call(VideoAllCallBack::onEnterFullscreen);
        return full;
    }

    /** Closes this window-fullscreen player and hands playback back to the player it came from. */
    public void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) return;
        removeCallbacks(mProgressTask);
        removeCallbacks(mDismissControlTask);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        Activity activity = findActivity(getContext());
        if (activity != null) showBars(activity, true, true, true);
        GSYBaseVideoPlayer normal = mNormalPlayer;
        if (normal == null) return;
        normal.mFullPlayer = null;
        copyTo(normal);
        normal.call(VideoAllCallBack::onQuitFullscreen);
    }

    private void copyTo(GSYBaseVideoPlayer target) {
        target.mUrl = mUrl;
        target.mTitle = mTitle;
        if (target.mTitleTextView != null) target.mTitleTextView.setText(mTitle);
        target.mLooping = mLooping;
        target.mCurrentPosition = mCurrentPosition;
        target.mSeekOnStart = mSeekOnStart;
        target.mShowPauseCover = mShowPauseCover;
        target.mReleaseWhenLossAudio = mReleaseWhenLossAudio;
        target.mIsTouchWiget = mIsTouchWiget;
        target.mIsTouchWigetFull = mIsTouchWigetFull;
        target.mSeekRatio = mSeekRatio;
        target.mStartAfterPrepared = mStartAfterPrepared;
        target.mVideoAllCallBack = mVideoAllCallBack;
        target.mGSYStateUiListener = mGSYStateUiListener;
        target.mGSYVideoProgressListener = mGSYVideoProgressListener;
        target.mBackFromFullScreenListener = mBackFromFullScreenListener;
        if (isCurrentMediaListener()) getGSYVideoManager().setListener(target);
        target.setStateAndUi(mCurrentState);
    }

    private static void showBars(Activity activity, boolean actionBar, boolean statusBar, boolean show) {
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (show) bar.show();
                else bar.hide();
            }
        }
        if (statusBar) {
            if (show) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (mFullPlayer != null) {
            mFullPlayer.clearFullscreenLayout();
        }
    }
}
