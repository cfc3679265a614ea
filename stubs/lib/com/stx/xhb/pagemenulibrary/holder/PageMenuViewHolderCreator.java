// Stand-in for PageMenuLayout (com.stx.xhb.pagemenulibrary, not served): makes the holders of the menu items.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

public abstract class PageMenuViewHolderCreator {
    public abstract AbstractHolder createHolder(View itemView);

    public abstract int getLayoutId();
}
