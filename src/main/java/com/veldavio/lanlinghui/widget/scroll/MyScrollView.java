/*
 * NestedScrollView that forwards each scroll change to one optional listener, passing only the new
 * vertical offset.
 */
package com.veldavio.lanlinghui.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * ScrollView that reports its vertical scroll offset.
 */
public class MyScrollView extends NestedScrollView {
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This runs after the base class has applied the scroll. t is the new top offset in
        // pixels, and the horizontal value and the old offsets are dropped.
        if (onScrollListener != null) onScrollListener.onScroll(t);
    }
}
