package com.veldavio.lanlinghui.widget.comment;

/**
 * Page events of a one-page-at-a-time RecyclerView layout manager.
 */
public interface OnViewPagerListener {
    void onInitComplete();

    default void onPageRelease(boolean isNext, int position) {
    }

    void onPageSelected(int position, boolean isBottom);

    default void onPageBottomSlide() {
    }
}
