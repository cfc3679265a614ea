// Stand-in for SpEditTool (com.sunhapper, not served): a TextView that redraws when a drawable in its spans changes
// (a GIF frame), and lays its text out again when one changes size (an image that finished loading).
package com.sunhapper.x.spedit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.sunhapper.x.spedit.SpUtilKt;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * On setText, records each ResizeDrawableSpan drawable's intrinsic size and becomes that
 * drawable's callback. When one of them invalidates with a changed size, setting the same text
 * again reruns layout and records the new size; otherwise the view only redraws.
 */
public class SpXTextView extends AppCompatTextView {
    private Map<Drawable, Long> spanDrawableSizes;

    public SpXTextView(Context context) {
        super(context);
    }

    public SpXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static long size(Drawable d) {
        return ((long) d.getIntrinsicWidth() << 32) | (d.getIntrinsicHeight() & 0xFFFFFFFFL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (spanDrawableSizes == null) spanDrawableSizes = new WeakHashMap<>();
        spanDrawableSizes.clear();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (SpUtilKt.ResizeDrawableSpan span : spanned.getSpans(0, spanned.length(), SpUtilKt.ResizeDrawableSpan.class)) {
                Drawable d = span.getDrawable();
                spanDrawableSizes.put(d, size(d));
                d.setCallback(this);
            }
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return super.verifyDrawable(who) || (spanDrawableSizes != null && spanDrawableSizes.containsKey(who));
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        Long old = spanDrawableSizes == null ? null : spanDrawableSizes.get(drawable);
        if (old != null && old != size(drawable)) {
            setText(getText());
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
