package com.veldavio.lanlinghui.utils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    public static int screenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
