/*
 * LinearLayout whose round background comes from a RoundViewDelegate. It also offers a colour
 * setter that code can call. onLayout keeps a half-height radius in step with the height.
 */
package com.ui.roundview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super so the delegate can read the view's attributes and set its background.
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public void setRvbackgroundColor(int color) {
        // Setting a colour makes the delegate take over the background even when no rv_* colour
        // attribute was given.
        delegate.setBackgroundColor(color);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called after layout so the radius uses the final height.
        delegate.onLayout();
    }
}
