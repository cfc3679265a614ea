/*
 * Adapts the simpler OnViewPagerListener, whose callbacks take no item view, to the
 * OnViewPagerListener2 callbacks that PagerLayoutManager reports. Callers that only need positions
 * can register here, and the item views passed by the base class are dropped on the way through.
 */
package com.veldavio.lanlinghui.ui.home.manager;

import android.content.Context;
import android.view.View;

import com.veldavio.lanlinghui.ui.PagerLayoutManager;
import com.veldavio.lanlinghui.widget.comment.OnViewPagerListener;
import com.veldavio.lanlinghui.widget.comment.OnViewPagerListener2;

/**
 * PagerLayoutManager for listeners that take no item views.
 */
public class ViewPagerLayoutManager extends PagerLayoutManager {

    public ViewPagerLayoutManager(Context context) {
        super(context);
    }

    /**
     * Wraps the given listener in an OnViewPagerListener2 and registers that wrapper through the
     * base class setter. Only the wrapper is stored; each of its callbacks forwards to the
     * listener captured here.
     */
    public void setOnViewPagerListener(final OnViewPagerListener listener) {
        setOnViewPagerListener(new OnViewPagerListener2() {
            @Override
            public void onInitComplete() {
                listener.onInitComplete();
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                listener.onPageRelease(isNext, position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View itemView) {
                listener.onPageSelected(position, isBottom);
                // A selection that lands on the bottom page is reported twice, in this order:
                // first through onPageSelected with isBottom true, then through onPageBottomSlide.
                if (isBottom) {
                    listener.onPageBottomSlide();
                }
            }
        });
    }
}
