/*
 * Looks up each view of ComposerDataCenterFragment's layout under the given root, stores it in the
 * fragment's fields and routes taps on the six stat tiles to the fragment's onClick. The
 * constructor does every lookup in one pass. ButterKnife's Utils throws on a missing id or a view
 * of the wrong type, so the layout and these fields must change together. Each tile's root view is
 * also kept here, because unbind still needs it to detach the listener after it has nulled the
 * fragment's own fields. unbind works once per binding, and a second call throws.
 */
package com.veldavio.lanlinghui.ui.my.create;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.ui.roundview.RoundLinearLayout;
import com.veldavio.lanlinghui.R;

/**
 * Binds ComposerDataCenterFragment's views and routes its clicks.
 */
public class ComposerDataCenterFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets this to null, and that null is how a second
     * unbind is detected.
     */
    private ComposerDataCenterFragment target;
    /**
     * Root views of the six clickable tiles, held apart from the fragment's fields. unbind nulls
     * those fields first and still has to reach these views to drop their listeners.
     */
    private View viewRlItem1;
    private View viewRlItem2;
    private View viewRlItem3;
    private View viewRlItem4;
    private View viewRlItem5;
    private View viewRlItem6;

    /**
     * This binding has only the two-argument form, so the caller passes the inflated fragment view
     * as source. It must run after inflation, because every lookup searches under source by id.
     */
    public ComposerDataCenterFragment_ViewBinding(final ComposerDataCenterFragment target, View source) {
        this.target = target;

        View view;
        // Each tile takes the same four steps: find the view, cast it to RoundLinearLayout, keep
        // it for unbind, then attach the click handler. The error description names both the field
        // and onClick, so a missing-view error points at both. The tile's title, total and
        // increment TextViews are bound right after it.
        view = Utils.findRequiredView(source, R.id.rlItem1, "field 'rlItem1' and method 'onClick'");
        target.rlItem1 = Utils.castView(view, R.id.rlItem1, "field 'rlItem1'", RoundLinearLayout.class);
        viewRlItem1 = view;
        // The debouncing listener ignores a click that arrives before it re-enables itself on the
        // main thread, so a quick double tap reaches onClick once. All six tiles share
        // target.onClick, which receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvItemTitle1 = Utils.findRequiredViewAsType(source, R.id.tvItemTitle1, "field 'tvItemTitle1'", TextView.class);
        target.sumViewNum = Utils.findRequiredViewAsType(source, R.id.sumViewNum, "field 'sumViewNum'", TextView.class);
        target.addedViewNum = Utils.findRequiredViewAsType(source, R.id.addedViewNum, "field 'addedViewNum'", TextView.class);
        // Second tile follows the same pattern, with the reward total and increment fields.
        view = Utils.findRequiredView(source, R.id.rlItem2, "field 'rlItem2' and method 'onClick'");
        target.rlItem2 = Utils.castView(view, R.id.rlItem2, "field 'rlItem2'", RoundLinearLayout.class);
        viewRlItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvItemTitle2 = Utils.findRequiredViewAsType(source, R.id.tvItemTitle2, "field 'tvItemTitle2'", TextView.class);
        target.sumRewardNum = Utils.findRequiredViewAsType(source, R.id.sumRewardNum, "field 'sumRewardNum'", TextView.class);
        target.addedRewardNum = Utils.findRequiredViewAsType(source, R.id.addedRewardNum, "field 'addedRewardNum'", TextView.class);
        // Third tile pairs with the favour total and increment fields.
        view = Utils.findRequiredView(source, R.id.rlItem3, "field 'rlItem3' and method 'onClick'");
        target.rlItem3 = Utils.castView(view, R.id.rlItem3, "field 'rlItem3'", RoundLinearLayout.class);
        viewRlItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvItemTitle3 = Utils.findRequiredViewAsType(source, R.id.tvItemTitle3, "field 'tvItemTitle3'", TextView.class);
        target.sumFavourNum = Utils.findRequiredViewAsType(source, R.id.sumFavourNum, "field 'sumFavourNum'", TextView.class);
        target.addedFavourNum = Utils.findRequiredViewAsType(source, R.id.addedFavourNum, "field 'addedFavourNum'", TextView.class);
        // Fourth tile pairs with the collect total and increment fields.
        view = Utils.findRequiredView(source, R.id.rlItem4, "field 'rlItem4' and method 'onClick'");
        target.rlItem4 = Utils.castView(view, R.id.rlItem4, "field 'rlItem4'", RoundLinearLayout.class);
        viewRlItem4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvItemTitle4 = Utils.findRequiredViewAsType(source, R.id.tvItemTitle4, "field 'tvItemTitle4'", TextView.class);
        target.sumCollectNum = Utils.findRequiredViewAsType(source, R.id.sumCollectNum, "field 'sumCollectNum'", TextView.class);
        target.addedCollectNum = Utils.findRequiredViewAsType(source, R.id.addedCollectNum, "field 'addedCollectNum'", TextView.class);
        // Fifth tile pairs with the comment total and increment fields.
        view = Utils.findRequiredView(source, R.id.rlItem5, "field 'rlItem5' and method 'onClick'");
        target.rlItem5 = Utils.castView(view, R.id.rlItem5, "field 'rlItem5'", RoundLinearLayout.class);
        viewRlItem5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvItemTitle5 = Utils.findRequiredViewAsType(source, R.id.tvItemTitle5, "field 'tvItemTitle5'", TextView.class);
        target.sumCommentNum = Utils.findRequiredViewAsType(source, R.id.sumCommentNum, "field 'sumCommentNum'", TextView.class);
        target.addedCommentNum = Utils.findRequiredViewAsType(source, R.id.addedCommentNum, "field 'addedCommentNum'", TextView.class);
        // Sixth and last clickable tile. The views bound after it get no listener.
        view = Utils.findRequiredView(source, R.id.rlItem6, "field 'rlItem6' and method 'onClick'");
        target.rlItem6 = Utils.castView(view, R.id.rlItem6, "field 'rlItem6'", RoundLinearLayout.class);
        viewRlItem6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvItemTitle6 = Utils.findRequiredViewAsType(source, R.id.tvItemTitle6, "field 'tvItemTitle6'", TextView.class);
        target.sumTranspondNum = Utils.findRequiredViewAsType(source, R.id.sumTranspondNum, "field 'sumTranspondNum'", TextView.class);
        target.addedTranspondNum = Utils.findRequiredViewAsType(source, R.id.addedTranspondNum, "field 'addedTranspondNum'", TextView.class);
        // The chart, its two title labels and the list are bound by type only, with no listener,
        // so unbind just nulls them.
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
        target.tvAddVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tvAddVolumeTitle, "field 'tvAddVolumeTitle'", TextView.class);
        target.tvChartDataTitle = Utils.findRequiredViewAsType(source, R.id.tvChartDataTitle, "field 'tvChartDataTitle'", TextView.class);
        // The layout id is recycler_view while the field is recyclerView. A rename of either must
        // be made here as well.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears the field first, so a later unbind sees null and
        // throws instead of clearing twice.
        ComposerDataCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment no longer holds the old view tree. Any use of
        // these fields after this gives a NullPointerException.
        target.rlItem1 = null;
        target.tvItemTitle1 = null;
        target.sumViewNum = null;
        target.addedViewNum = null;
        target.rlItem2 = null;
        target.tvItemTitle2 = null;
        target.sumRewardNum = null;
        target.addedRewardNum = null;
        target.rlItem3 = null;
        target.tvItemTitle3 = null;
        target.sumFavourNum = null;
        target.addedFavourNum = null;
        target.rlItem4 = null;
        target.tvItemTitle4 = null;
        target.sumCollectNum = null;
        target.addedCollectNum = null;
        target.rlItem5 = null;
        target.tvItemTitle5 = null;
        target.sumCommentNum = null;
        target.addedCommentNum = null;
        target.rlItem6 = null;
        target.tvItemTitle6 = null;
        target.sumTranspondNum = null;
        target.addedTranspondNum = null;
        target.chart = null;
        target.tvAddVolumeTitle = null;
        target.tvChartDataTitle = null;
        target.recyclerView = null;

        // Listener removal goes through the saved tile roots, because target.rlItem1 to rlItem6
        // were nulled above. Removing each listener drops the anonymous class's reference to the
        // fragment.
        viewRlItem1.setOnClickListener(null);
        viewRlItem1 = null;
        viewRlItem2.setOnClickListener(null);
        viewRlItem2 = null;
        viewRlItem3.setOnClickListener(null);
        viewRlItem3 = null;
        viewRlItem4.setOnClickListener(null);
        viewRlItem4 = null;
        viewRlItem5.setOnClickListener(null);
        viewRlItem5 = null;
        viewRlItem6.setOnClickListener(null);
        viewRlItem6 = null;
    }
}
