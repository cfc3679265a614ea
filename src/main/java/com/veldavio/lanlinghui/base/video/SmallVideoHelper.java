/*
 * Moves a single StandardGSYVideoPlayer between three places: the container of the list row at the
 * chosen position and tag, a corner of the activity's content view, and the full-view container.
 * The list binds every row through addVideoPlayer. The screen calls setPlayPositionAndTag and then
 * startPlay to play a row, showSmallVideo and smallVideoToNormal while scrolling, and backFromFull
 * on Back; releaseVideoPlayer resets everything. The calls share the play position and tag, the
 * last bound row container, and the small and full flags, of which at most one is ever set.
 */
package com.veldavio.lanlinghui.base.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.utils.NumberUtils;

/**
 * One player shared by a list: it sits in the row at the play position and tag, moves to a small
 * floating window while that row is scrolled away, and to the full-view container on the
 * full-screen button.
 */
public class SmallVideoHelper {
    /**
     * Must be an Activity for the small window and the status-bar change; with any other context
     * those two do nothing.
     */
    private final Context mContext;
    private final StandardGSYVideoPlayer mPlayer;
    private ViewGroup mFullViewContainer;
    private GSYVideoHelperBuilder mBuilder;
    /**
     * The container of the row that was last bound at the play position; null once that view
     * shows another row.
     */
    private ViewGroup mRowContainer;
    /**
     * -1 means no row is chosen, and startPlay then does nothing.
     */
    private int mPlayPosition = -1;
    private String mPlayTAG = "";
    private boolean mIsSmall;
    private boolean mIsFull;

    public SmallVideoHelper(Context context) {
        mContext = context;
        mPlayer = new StandardGSYVideoPlayer(context);
        View fullscreen = mPlayer.getFullscreenButton();
        if (fullscreen != null) {
            fullscreen.setOnClickListener(v -> {
                if (mIsFull) {
                    backFromFull();
                } else {
                    showFull();
                }
            });
        }
    }

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        mFullViewContainer = fullViewContainer;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        mBuilder = builder;
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return mPlayer;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getPlayTAG() {
        return mPlayTAG;
    }

    public boolean isSmall() {
        return mIsSmall;
    }

    public void setPlayPositionAndTag(int playPosition, String playTag) {
        mPlayPosition = playPosition;
        mPlayTAG = playTag;
    }

    /**
     * Called on every bind: the playing row gets the player, any other row its cover and play
     * button.
     */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        // Both must match, so the same position in another list gets its cover: with position 3
        // and tag "hot" chosen, row 3 bound with tag "new" shows a cover. The tag must not be
        // null.
        if (position == mPlayPosition && tag.equals(mPlayTAG)) {
            mRowContainer = container;
            playBtn.setVisibility(View.INVISIBLE);
            // While small or full, the player stays where it is; only the row container is
            // remembered for its return.
            if (!mIsSmall && !mIsFull) {
                attach(container);
            }
        } else {
            // This view now shows another row, so the player must not be sent back into it.
            if (container == mRowContainer) {
                mRowContainer = null;
            }
            playBtn.setVisibility(View.VISIBLE);
            container.removeAllViews();
            // The cover may still sit in a container from an earlier bind, and a view that has a
            // parent cannot be added again.
            detach(cover);
            container.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * As above, and the row's own view count and duration labels show only while it is not playing.
     */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn,
                               TextView tvViewNum, TextView tvDuration, int viewNum, int duration) {
        addVideoPlayer(position, cover, tag, container, playBtn);
        // The labels follow the play button: visible on a row that is not playing, gone on the
        // playing one.
        int visibility = playBtn.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
        tvViewNum.setVisibility(visibility);
        tvDuration.setVisibility(visibility);
        tvViewNum.setText(NumberUtils.processMaxNum(viewNum) + MyApp.getInstance().getString(R.string.first_watch));
        tvDuration.setText(NumberUtils.stringForTime(duration));
    }

    public void startPlay() {
        // Nothing plays until a position and an option builder are set.
        if (mPlayPosition < 0 || mBuilder == null) {
            return;
        }
        if (mIsSmall) {
            smallVideoToNormal();
        }
        // Ends any earlier playback before the builder applies its options to the player.
        mPlayer.release();
        mBuilder.build(mPlayer);
        // If the chosen row has not been bound yet, the player starts unattached, and the next
        // bind of that row puts it in place.
        if (mRowContainer != null && !mIsFull) {
            attach(mRowContainer);
        }
        mPlayer.startPlayLogic();
    }

    /**
     * Floats the player in a corner of the activity while its row is off screen.
     */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        if (!(mContext instanceof Activity) || mIsFull) {
            return;
        }
        ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
        detach(mPlayer);
        // The window is added at the bottom end corner of the content view, its size in pixels.
        content.addView(mPlayer, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        mIsSmall = true;
    }

    public void smallVideoToNormal() {
        detach(mPlayer);
        mIsSmall = false;
        // If the row was recycled meanwhile, the player stays detached until that row is bound
        // again.
        if (mRowContainer != null) {
            attach(mRowContainer);
        }
    }

    private void showFull() {
        if (mFullViewContainer == null) {
            return;
        }
        // attach empties the full-view container before adding the player.
        attach(mFullViewContainer);
        mFullViewContainer.setVisibility(View.VISIBLE);
        mIsFull = true;
        mIsSmall = false;
        // The status bar is hidden only when the builder asked for it.
        setStatusBarHidden(mBuilder != null && mBuilder.mHideStatusBar);
    }

    /**
     * Returns false when not in full view, so the caller handles Back itself.
     */
    public boolean backFromFull() {
        if (!mIsFull) {
            return false;
        }
        mIsFull = false;
        detach(mPlayer);
        mFullViewContainer.setVisibility(View.GONE);
        setStatusBarHidden(false);
        if (mRowContainer != null) {
            attach(mRowContainer);
        }
        return true;
    }

    public void releaseVideoPlayer() {
        // Leaving full view first restores the container's visibility and the status bar.
        if (mIsFull) {
            backFromFull();
        }
        detach(mPlayer);
        mPlayer.release();
        mIsSmall = false;
        mRowContainer = null;
        // After this no row matches, so every bind shows a cover.
        mPlayPosition = -1;
        mPlayTAG = "";
    }

    private void attach(ViewGroup container) {
        // Returning early keeps the player from being removed and re-added to the same container.
        if (mPlayer.getParent() == container) {
            return;
        }
        detach(mPlayer);
        // Removes the row's cover, or whatever the container held, so the player fills it alone.
        container.removeAllViews();
        container.addView(mPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A view without a parent is left as it is.
     */
    private static void detach(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    private void setStatusBarHidden(boolean hidden) {
        if (mContext instanceof Activity) {
            if (hidden) {
                ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Option builder with one extra flag, read by showFull to decide whether to hide the status
     * bar.
     */
    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
        private boolean mHideStatusBar;

        public GSYVideoHelperBuilder setHideStatusBar(boolean hideStatusBar) {
            mHideStatusBar = hideStatusBar;
            return this;
        }
    }
}
