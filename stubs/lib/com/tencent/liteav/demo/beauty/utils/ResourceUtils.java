// Stand-in for the LiteAV beauty demo's ResourceUtils: a string of the running app.
package com.tencent.liteav.demo.beauty.utils;

import com.blankj.utilcode.util.StringUtils;

public class ResourceUtils {

    public static String getString(int resId) {
        return StringUtils.getString(resId);
    }
}
