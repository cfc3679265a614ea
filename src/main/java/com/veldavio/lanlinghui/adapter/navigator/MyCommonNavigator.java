/*
 * Extends the MagicIndicator CommonNavigator; its only override passes page-scroll events straight
 * to the parent, so scrolling behaves exactly as in the base navigator.
 */
package com.veldavio.lanlinghui.adapter.navigator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCommonNavigator extends CommonNavigator {
    public MyCommonNavigator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
