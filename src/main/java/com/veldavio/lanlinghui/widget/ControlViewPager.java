package com.veldavio.lanlinghui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that limits swiping. LEFT blocks right-to-left swipes (towards the next page),
 * RIGHT blocks left-to-right swipes (towards the previous page), NONE blocks both.
 */
public class ControlViewPager extends ViewPager {
    public enum SwipeDirection {
        ALL, LEFT, RIGHT, NONE
    }

    private SwipeDirection direction = SwipeDirection.ALL;
    private float initialX;

    public ControlViewPager(Context context) {
        super(context);
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onTouchEvent(ev);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == SwipeDirection.ALL) return true;
        if (direction == SwipeDirection.NONE) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - initialX;
            if (diffX > 0 && direction == SwipeDirection.RIGHT) return false;
            if (diffX < 0 && direction == SwipeDirection.LEFT) return false;
        }
        return true;
    }
}
