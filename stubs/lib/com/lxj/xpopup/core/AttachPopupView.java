// Stand-in for XPopup 2.x (com.lxj.xpopup, not served): a popup placed above or below its anchor view (atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    int getContentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (implView == null || atView == null) return;
        int[] self = new int[2];
        int[] anchor = new int[2];
        getLocationInWindow(self);
        atView.getLocationInWindow(anchor);
        int ax = anchor[0] - self[0];
        int ay = anchor[1] - self[1];
        int w = implView.getMeasuredWidth();
        int h = implView.getMeasuredHeight();
        int x = isCenterHorizontal ? ax + (atView.getWidth() - w) / 2 : ax;
        x = Math.max(0, Math.min(x + offsetX, getWidth() - w));
        boolean above = popupPosition == PopupPosition.Top
                || (popupPosition == null && ay + atView.getHeight() + h > getHeight());
        int y = above ? Math.max(0, ay - h) : ay + atView.getHeight();
        implView.layout(x, y, x + w, y + h);
    }
}
