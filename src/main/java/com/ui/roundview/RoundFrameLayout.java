/*
 * FrameLayout whose round background comes from a RoundViewDelegate. onLayout passes each layout
 * pass to the delegate so a half-height radius tracks the view's height.
 */
package com.ui.roundview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {

    private final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs from the one-argument constructor, the delegate starts unused and the
        // view keeps its own background.
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the frame has its size, so getHeight is current.
        delegate.onLayout();
    }
}
