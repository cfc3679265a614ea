// Stand-in for SpEditTool (com.sunhapper, not served): a drawable that shows whatever drawable is put in it later
// (e.g. when Glide's load finishes) and passes its redraws on.
package com.sunhapper.x.spedit.gif.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Holds one swappable inner drawable. setDrawable detaches and stops the old one, sizes both
 * itself and the new one to the new one's intrinsic size, and starts the new one if it is
 * animatable. The inner drawable's invalidations and scheduling are passed on as the proxy's own.
 */
public class ProxyDrawable extends Drawable implements Drawable.Callback {
    private Drawable mDrawable;

    public void setDrawable(Drawable drawable) {
        if (mDrawable == drawable) return;
        if (mDrawable != null) {
            mDrawable.setCallback(null);
            if (mDrawable instanceof Animatable) ((Animatable) mDrawable).stop();
        }
        mDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            int w = Math.max(drawable.getIntrinsicWidth(), 0);
            int h = Math.max(drawable.getIntrinsicHeight(), 0);
            drawable.setBounds(0, 0, w, h);
            setBounds(0, 0, w, h);
            if (drawable instanceof Animatable) ((Animatable) drawable).start();
        }
        invalidateSelf();
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable == null ? 0 : mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable == null ? 0 : mDrawable.getIntrinsicHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mDrawable != null) mDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
