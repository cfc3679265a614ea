package com.veldavio.lanlinghui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the main tabs: switching pages jumps without the slide animation.
 */
public class NoAnimationViewPager2 extends ViewPager {

    public NoAnimationViewPager2(Context context) {
        super(context);
    }

    public NoAnimationViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
