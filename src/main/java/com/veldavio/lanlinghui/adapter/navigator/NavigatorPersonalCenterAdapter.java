package com.veldavio.lanlinghui.adapter.navigator;

import java.util.List;

/**
 * Tabs of a personal centre (short videos, learning videos, dynamics with their counts). The
 * screen changes the titles in place and calls notifyDataSetChanged to redraw them.
 */
public class NavigatorPersonalCenterAdapter extends NavigatorAdapter {

    public NavigatorPersonalCenterAdapter(List<String> titles) {
        super(titles);
    }
}
