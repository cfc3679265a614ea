/*
 * Binds StandardContentActivity's views and routes clicks on seven of them to its onViewClicked.
 * The two-argument constructor looks up each view in source, stores it in the target's field and,
 * for clickable views, keeps the view in a field of its own and sets a debounced listener. unbind
 * must come after binding and only once: it clears the target's fields, then removes each stored
 * listener.
 */
package com.veldavio.lanlinghui.ui.study;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * Binds StandardContentActivity's views and routes its clicks.
 */
public class StandardContentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that the bindings are gone.
     */
    private StandardContentActivity target;
    /**
     * These seven fields hold only the views given listeners, so unbind can detach them without
     * looking them up again.
     */
    private View viewPattern;
    private View viewBookmark;
    private View viewSearch;
    private View viewTvLetter;
    private View viewIvBookmark;
    private View viewTvPattern;
    private View viewSwipeRefreshLayout;

    /**
     * Binds against the window's decor view, so every id must be inside the activity's content.
     */
    public StandardContentActivity_ViewBinding(StandardContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent, and castView throws
     * when the view is not of the requested class, so a layout missing any of these views fails
     * here rather than later.
     */
    public StandardContentActivity_ViewBinding(final StandardContentActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The refresh layout is both stored in a field and given a click listener, hence the
        // separate find and cast steps.
        view = Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout' and method 'onViewClicked'");
        target.swipeRefreshLayout = Utils.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        viewSwipeRefreshLayout = view;
        // ButterKnife's debouncing listener ignores a further click arriving before its posted
        // re-enable has run, so rapid double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", ShadowLayout.class);
        view = Utils.findRequiredView(source, R.id.pattern, "field 'pattern' and method 'onViewClicked'");
        target.pattern = Utils.castView(view, R.id.pattern, "field 'pattern'", LinearLayout.class);
        viewPattern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPattern, "field 'tvPattern' and method 'onViewClicked'");
        target.tvPattern = Utils.castView(view, R.id.tvPattern, "field 'tvPattern'", TextView.class);
        viewTvPattern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bookmark, "field 'bookmark' and method 'onViewClicked'");
        target.bookmark = Utils.castView(view, R.id.bookmark, "field 'bookmark'", LinearLayout.class);
        viewBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The view with id tvLetter is stored in the catalog field, cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.tvLetter, "field 'catalog' and method 'onViewClicked'");
        target.catalog = Utils.castView(view, R.id.tvLetter, "field 'catalog'", LinearLayout.class);
        viewTvLetter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBookmark, "field 'ivBookmark' and method 'onViewClicked'");
        target.ivBookmark = Utils.castView(view, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
        viewIvBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StandardContentActivity target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.videoFullContainer = null;
        target.bottomLayout = null;
        target.pattern = null;
        target.tvPattern = null;
        target.bookmark = null;
        target.search = null;
        target.catalog = null;
        target.contentLayout = null;
        target.ivBookmark = null;

        // Each listener captures target, so detaching them stops these views from keeping the
        // activity reachable after unbind.
        viewPattern.setOnClickListener(null);
        viewPattern = null;
        viewBookmark.setOnClickListener(null);
        viewBookmark = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewTvLetter.setOnClickListener(null);
        viewTvLetter = null;
        viewIvBookmark.setOnClickListener(null);
        viewIvBookmark = null;
        viewTvPattern.setOnClickListener(null);
        viewTvPattern = null;
        viewSwipeRefreshLayout.setOnClickListener(null);
        viewSwipeRefreshLayout = null;
    }
}
