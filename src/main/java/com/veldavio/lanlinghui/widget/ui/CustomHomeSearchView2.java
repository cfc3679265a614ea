package com.veldavio.lanlinghui.widget.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search box of the search results screen; same behaviour as CustomHomeSearchView.
 */
public class CustomHomeSearchView2 extends CustomHomeSearchView {

    public CustomHomeSearchView2(Context context) {
        super(context);
    }

    public CustomHomeSearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
