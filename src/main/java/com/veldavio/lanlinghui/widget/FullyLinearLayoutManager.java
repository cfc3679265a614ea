package com.veldavio.lanlinghui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for lists that may sit inside a scrolling parent: with a
 * wrap_content RecyclerView, auto-measure lays out every row at full height.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
