/*
 * AppCompatTextView with a round-cornered background from a RoundViewDelegate. onLayout lets the
 * delegate recompute a half-height radius after each layout.
 */
package com.ui.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super so the attributes and the view are ready for the delegate.
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Once the height is known, a pill shape can use half of it as the radius.
        delegate.onLayout();
    }
}
