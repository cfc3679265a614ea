/*
 * Turns a vertical LinearLayoutManager into a one-page pager. A PagerSnapHelper settles scrolls on
 * one child, the scroll-idle callback announces the settled page, and a child-attach listener
 * announces the first page and each page leaving the window. selectedPosition is shared by the
 * first-attach and idle paths so that a page is announced once, and scrollDirection keeps the last
 * dy for release events. Both the snap helper and the attach listener are hooked up in
 * onAttachedToWindow.
 */
package com.veldavio.lanlinghui.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavio.lanlinghui.widget.comment.OnViewPagerListener2;

/**
 * Vertical layout manager that snaps one full-screen page at a time and reports the pages shown
 * and left.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener2 listener;
    /**
     * Last dy passed to scrollVerticallyBy: positive toward later positions, negative toward
     * earlier ones, 0 before any scroll.
     */
    private int scrollDirection;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener2 listener) {
        this.listener = listener;
    }

    public boolean viewPagerListenerIsNull() {
        return listener == null;
    }

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View child) {
            // Fires only while the attached child is the sole child, i.e. the first page of a
            // fresh list; attaches during scrolling see two or more children.
            if (listener != null && getChildCount() == 1) {
                selectedPosition = getPosition(child);
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View child) {
            // A page dropped with the adapter's data (a login change clears the list) is no page to release.
            if (listener != null && getPosition(child) < getItemCount()) {
                // scrollDirection >= 0 reports forward movement or none; e.g. after a dy of 120,
                // the detached page is reported with true.
                listener.onPageRelease(scrollDirection >= 0, getPosition(child), child);
            }
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A RecyclerView that already has a fling listener keeps it, since PagerSnapHelper throws
        // when another one is already set.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Drags and flings in progress are ignored; only a settled list is checked.
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        View page = snapHelper.findSnapView(this);
        if (page == null) {
            return;
        }
        int position = getPosition(page);
        // A drag that snaps back to the same page reaches idle again but announces nothing.
        if (position != selectedPosition) {
            selectedPosition = position;
            // The last-page flag is true, e.g., for position 9 in a 10-item adapter.
            listener.onPageSelected(position, position == getItemCount() - 1, page);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDirection = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
