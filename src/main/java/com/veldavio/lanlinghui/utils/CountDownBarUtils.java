package com.veldavio.lanlinghui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The floating countdown bar of the feeds: placed below the top, dragged within its parent, and
 * clicked when the finger does not move.
 */
public class CountDownBarUtils {

    public static void setLayoutParams(Context context, View bar, int topDp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
        params.topMargin = DisplayUtil.dp2px(context, topDp);
        bar.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setOnTouchListener(Context context, View bar, final View.OnClickListener listener) {
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bar.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        moved |= Math.hypot(dx, dy) > touchSlop;
                        if (moved) {
                            View parent = (View) v.getParent();
                            v.setTranslationX(clamp(startX + dx, -v.getLeft(), parent.getWidth() - v.getRight()));
                            v.setTranslationY(clamp(startY + dy, -v.getTop(), parent.getHeight() - v.getBottom()));
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            listener.onClick(v);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
