/*
 * Supplies a MagicIndicator navigator with one text tab per title and a line indicator under the
 * selected one. The tab count follows the list given to the constructor, which is kept, not
 * copied, so changes to it show once the navigator is told the data changed. A tapped tab only
 * reports its index through OnPagerListener; moving the pager is left to that listener.
 */
package com.veldavio.lanlinghui.adapter.navigator;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Text tabs over a pager with a line under the selected one; a tap is reported to the pager
 * listener.
 */
public class NavigatorAdapter extends CommonNavigatorAdapter {
    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private final List<String> titles;
    private OnPagerListener mListener;

    public interface OnPagerListener {
        void onPagerClick(int position);
    }

    public NavigatorAdapter(List<String> titles) {
        this.titles = titles;
    }

    public void setOnPagerListener(OnPagerListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null title list gives no tabs instead of failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // A new view is built for each index, so the click below captures that index for good.
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setTextSize(15);
        titleView.setNormalColor(NORMAL_COLOR);
        titleView.setSelectedColor(SELECTED_COLOR);
        // The listener field is read at tap time, so one set after the tabs were built is still
        // called; with none set, taps do nothing.
        titleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPagerClick(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line uses the selected title colour.
        indicator.setColors(SELECTED_COLOR);
        return indicator;
    }
}
