/*
 * Finds MainActivity's pager, tab views, badge texts, add views and full-screen video container in
 * a root view and assigns them to the activity's fields. It then attaches one shared debouncing
 * click listener to the four tabs and showAdd, and that listener forwards each click to
 * clickMethod. unbind reverses this, and a second call throws.
 */
package com.veldavio.lanlinghui.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.NoAnimationViewPager2;

/**
 * Binds MainActivity's pager and bottom bar and routes the tab and "+" clicks to clickMethod
 * (hand-written in ButterKnife's generated form).
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Each required lookup throws when the id is missing or the view has another type, so the
        // layout must keep these ids and classes.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoAnimationViewPager2.class);
        target.mainHomeTv = Utils.findRequiredViewAsType(source, R.id.main_home, "field 'mainHomeTv'", TextView.class);
        target.mainShopTv = Utils.findRequiredViewAsType(source, R.id.main_shop, "field 'mainShopTv'", TextView.class);
        target.mainMessageTv = Utils.findRequiredViewAsType(source, R.id.main_message, "field 'mainMessageTv'", ConstraintLayout.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.mainMyTv = Utils.findRequiredViewAsType(source, R.id.main_my, "field 'mainMyTv'", TextView.class);
        target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.showAdd = Utils.findRequiredViewAsType(source, R.id.show_add, "field 'showAdd'", ConstraintLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        target.tvUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tvUnreadMsg, "field 'tvUnreadMsg'", TextView.class);
        target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
        // One listener instance serves all five views, so clickMethod has to tell them apart from
        // the clicked view; the debouncing base class ignores rapid repeat clicks.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickMethod(clicked);
            }
        };
        // The same five views are listed in unbind, so every listener set here is removed there.
        for (View view : new View[]{target.mainHomeTv, target.mainShopTv, target.mainMessageTv, target.mainMyTv, target.showAdd}) {
            view.setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are cleared before the fields are nulled, because this loop reads those
        // fields.
        for (View view : new View[]{target.mainHomeTv, target.mainShopTv, target.mainMessageTv, target.mainMyTv, target.showAdd}) {
            view.setOnClickListener(null);
        }
        // tvMsg, bottomLine, ivAdd, bottomLayout, tvUnreadMsg and videoFullContainer had no
        // listener, so they are only nulled.
        target.viewPager = null;
        target.mainHomeTv = null;
        target.mainShopTv = null;
        target.mainMessageTv = null;
        target.tvMsg = null;
        target.mainMyTv = null;
        target.bottomLine = null;
        target.ivAdd = null;
        target.showAdd = null;
        target.bottomLayout = null;
        target.tvUnreadMsg = null;
        target.videoFullContainer = null;
    }
}
