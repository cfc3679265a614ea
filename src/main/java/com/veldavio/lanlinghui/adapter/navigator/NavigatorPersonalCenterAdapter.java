package com.veldavio.lanlinghui.adapter.navigator;

import android.content.Context;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * Tabs of a personal centre (short videos, learning videos, dynamics with their counts). The
 * screen changes the titles in place and calls notifyDataSetChanged to redraw them.
 */
public class NavigatorPersonalCenterAdapter extends NavigatorAdapter {

    public NavigatorPersonalCenterAdapter(List<String> titles) {
        super(titles);
    }

    /** Three titles with their counts share 360dp: a long one wraps to a second line rather than losing its count. */
    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        IPagerTitleView titleView = super.getTitleView(context, index);
        ((TextView) titleView).setSingleLine(false);
        ((TextView) titleView).setMaxLines(2);
        return titleView;
    }
}
