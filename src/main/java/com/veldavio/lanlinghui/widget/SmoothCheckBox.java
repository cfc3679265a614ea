/*
 * Draws a 20dp round check box itself and keeps one checked flag. Taps, toggle and setChecked all
 * lead into setChecked, which redraws and tells the listener only when the flag really changes. A
 * click listener set by the owner replaces the one that toggles.
 */
package com.veldavio.lanlinghui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import com.veldavio.lanlinghui.R;

/**
 * Round check box: a filled circle with a tick when checked, a grey ring when not. A tap toggles
 * it unless the owner sets its own click listener.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // This is the only path from a tap to toggle, so a later setOnClickListener call turns off
        // tapping.
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early on an unchanged value, so neither a redraw nor a listener call happens
        // twice for the same state.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp in pixels, for example 60 at density 3; resolveSize lets an exact or smaller parent
        // size win.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The 2px inset keeps the stroke inside the view. At 60px square, cx = cy = 30, r = 28 and
        // stroke = max(2, 28/6) ≈ 4.67.
        float r = Math.min(cx, cy) - 2;
        float stroke = Math.max(2, r / 6);
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
            canvas.drawCircle(cx, cy, r, paint);
            tick.reset();
            // The tick's three points scale with r, so it fits any size: it starts at the left,
            // dips below the centre and ends up to the right.
            tick.moveTo(cx - r / 2, cy);
            tick.lineTo(cx - r / 8, cy + r / 3);
            tick.lineTo(cx + r / 2, cy - r / 3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_idle));
            // Pulls the ring in by half the stroke width, so its outer edge sits at r like the
            // filled circle's does.
            canvas.drawCircle(cx, cy, r - stroke / 2, paint);
        }
    }
}
