/*
 * Opens ProtocolActivity's screen with the type CHILDREN_PRIVACY_POLICY, so ProtocolActivity loads
 * and shows that text; this class adds no behavior of its own.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;

/**
 * 儿童隐私保护: the CHILDREN_PRIVACY_POLICY text from the server.
 */
public class ChildrenPrivacyActivity extends ProtocolActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChildrenPrivacyActivity.class).putExtra(EXTRA_TYPE, "CHILDREN_PRIVACY_POLICY"));
    }
}
