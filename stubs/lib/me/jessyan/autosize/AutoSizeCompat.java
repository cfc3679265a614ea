// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): its density adaptation needs a design size that
// the project's manifest does not give, so the densities stay as the device reports them.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
