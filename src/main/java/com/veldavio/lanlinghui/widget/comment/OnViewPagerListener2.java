package com.veldavio.lanlinghui.widget.comment;

import android.view.View;

/**
 * Page events of a one-page-at-a-time RecyclerView layout manager, with the page's item view.
 */
public interface OnViewPagerListener2 {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position, View itemView);

    void onPageSelected(int position, boolean isBottom, View itemView);
}
