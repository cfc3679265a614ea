// Stand-in for zxing-library (com.uuzuche.lib_zxing, not served): the screen size in pixels.
package com.uuzuche.lib_zxing;

import android.content.res.Resources;

public class DisplayUtil {
    public static int screenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
}
