/*
 * Wires MainHomeFragment's view fields and four click handlers to a root view, then undoes both in
 * unbind. The constructor looks up each id through ButterKnife's Utils, which throws with the
 * quoted field name if a view is missing or has the wrong type. It keeps the four clickable views
 * so unbind can detach their listeners. unbind can run once; a second call throws.
 */
package com.veldavio.lanlinghui.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.ControlViewPager;

public class MainHomeFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null between construction and the first unbind.
     */
    private MainHomeFragment target;

    /**
     * Kept only so unbind can clear these listeners; the fragment's own fields are nulled
     * separately.
     */
    private View ivLiveClickable;
    private View ivSearchClickable;
    private View tvFollowClickable;
    private View tvRecommendClickable;

    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ControlViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivLive, "field 'ivLive' and method 'onViewClicked'");
        target.ivLive = Utils.castView(view, R.id.ivLive, "field 'ivLive'", ImageView.class);
        ivLiveClickable = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, and forwards the rest to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        ivSearchClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The spacer view gets no listener; it is only resized by setStatusBar.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        tvFollowClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'onViewClicked'");
        target.tvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
        tvRecommendClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
        target.vFollow = Utils.findRequiredView(source, R.id.vFollow, "field 'vFollow'");
        target.vRecommend = Utils.findRequiredView(source, R.id.vRecommend, "field 'vRecommend'");
    }

    @Override
    public void unbind() {
        MainHomeFragment target = this.target;
        // Guards against a double unbind, which would otherwise null the fields twice and call
        // setOnClickListener on already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ivLive = null;
        target.ivSearch = null;
        target.view = null;
        target.tvFollow = null;
        target.tvRecommend = null;
        target.topLayout = null;
        target.vFollow = null;
        target.vRecommend = null;

        // The anonymous listeners capture target, so clearing them stops the views from holding
        // the fragment after unbind.
        ivLiveClickable.setOnClickListener(null);
        ivLiveClickable = null;
        ivSearchClickable.setOnClickListener(null);
        ivSearchClickable = null;
        tvFollowClickable.setOnClickListener(null);
        tvFollowClickable = null;
        tvRecommendClickable.setOnClickListener(null);
        tvRecommendClickable = null;
    }
}
