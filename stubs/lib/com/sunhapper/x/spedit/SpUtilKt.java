// Stand-in for SpEditTool (com.sunhapper, not served; its Kotlin SpUtil.kt file class): builds a span that shows a
// drawable at the text's line height in place of the given text.
package com.sunhapper.x.spedit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Wraps the whole text in one span that draws the drawable scaled to the paint's ascent-to-descent
 * height, keeping its aspect ratio. A drawable with no intrinsic size takes a square of that
 * height in the layout and is drawn unscaled.
 */
public final class SpUtilKt {
    private SpUtilKt() {
    }

    public static CharSequence createResizeGifDrawableSpan(Drawable drawable, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ResizeDrawableSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** Draws its drawable scaled to the line's height, keeping its aspect ratio. */
    public static class ResizeDrawableSpan extends ReplacementSpan {
        private final Drawable drawable;

        ResizeDrawableSpan(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        private int width(Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int height = fm.descent - fm.ascent;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            return w > 0 && h > 0 ? w * height / h : height;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
                fm.top = pfm.top;
                fm.bottom = pfm.bottom;
            }
            return width(paint);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int height = fm.descent - fm.ascent;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            canvas.save();
            canvas.translate(x, y + fm.ascent);
            if (w > 0 && h > 0) canvas.scale((float) height / h, (float) height / h);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
