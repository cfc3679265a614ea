package com.veldavio.lanlinghui.base.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * A list row's own player: it shows the thumbnail given by the option builder until the row's
 * play button starts it inside the row's container.
 */
public class CoverGSYVideoPlayer extends MyStandardGSYVideoPlayer {
    private ViewGroup mContainer;

    public CoverGSYVideoPlayer(Context context) {
        super(context);
    }

    public CoverGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullViewContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setVideoOptionBuilder(GSYVideoOptionBuilder builder) {
        builder.build(this);
    }

    public void startPlay() {
        // A rebind may have detached this player from the row; it plays inside its container.
        if (getParent() == null && mContainer != null) {
            mContainer.addView(this);
        }
        startPlayLogic();
    }
}
