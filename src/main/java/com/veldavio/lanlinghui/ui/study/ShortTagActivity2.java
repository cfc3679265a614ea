package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Intent;

/**
 * 行业标签单选 for the creator application: the same picker as ShortTagActivity, with no tag
 * selected at first, answering its caller's request 102.
 */
public class ShortTagActivity2 extends ShortTagActivity {

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ShortTagActivity2.class), 102);
    }
}
