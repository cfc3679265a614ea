/*
 * Lets the owner switch swiping on and off at run time. When it is off, both touch hooks return
 * false before the pager sees the event, so drags neither start nor continue a page change.
 * setCurrentItem still works.
 */
package com.veldavio.lanlinghui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean userInputEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: while input is disabled the pager never sees the event, so it
        // cannot track a drag.
        return userInputEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return userInputEnabled && super.onTouchEvent(ev);
    }
}
