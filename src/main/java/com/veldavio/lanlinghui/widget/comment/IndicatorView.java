/*
 * Draws count dots of radius 3dp, each in its own slot 4 radii wide, centred as a group in the
 * view. Only the dot at current gets the accent colour. setIndicatorCount re-measures, because the
 * width depends on the count, while setCurrentIndicator only redraws.
 */
package com.veldavio.lanlinghui.widget.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldavio.lanlinghui.R;

/**
 * Row of page dots; the current page's dot is highlighted.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: r = 6px, so 3 dots need 72 by 12 px.
        int w = (int) (count * radius * 4);
        int h = (int) (radius * 2);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row and moves to the middle of the first slot. If the 3 dots from the
        // example get a 100px width, startX = 14 + 12 = 26, and the dots sit at 26, 50 and 74.
        float startX = (getWidth() - count * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < count; i++) {
            // If current is outside 0..count-1, every dot draws in the idle colour.
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == current ? R.color.widget_accent : R.color.widget_idle));
            canvas.drawCircle(startX + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
