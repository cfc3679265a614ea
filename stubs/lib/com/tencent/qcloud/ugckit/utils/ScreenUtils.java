// Stand-in for Tencent UGCKit's ScreenUtils.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;

public class ScreenUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
