// Stand-in for SpEditTool's Glide support (com.sunhapper, not served): a Glide target that puts the placeholder and
// then the loaded drawable into a ProxyDrawable.
package com.sunhapper.glide.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sunhapper.x.spedit.gif.drawable.ProxyDrawable;

/**
 * Feeds Glide's placeholder, loaded drawable and error drawable into one ProxyDrawable, skipping a
 * null placeholder or error drawable, while clearing passes its placeholder on even when it is
 * null.
 */
public class DrawableTarget extends CustomTarget<Drawable> {
    private final ProxyDrawable proxyDrawable;

    public DrawableTarget(ProxyDrawable proxyDrawable) {
        this.proxyDrawable = proxyDrawable;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (placeholder != null) proxyDrawable.setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        proxyDrawable.setDrawable(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (errorDrawable != null) proxyDrawable.setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        proxyDrawable.setDrawable(placeholder);
    }
}
