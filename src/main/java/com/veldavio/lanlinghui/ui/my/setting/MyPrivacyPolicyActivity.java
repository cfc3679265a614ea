/*
 * Opens ProtocolActivity's screen with the type BLUE_COLLAR_PRIVACY_POLICY, so ProtocolActivity
 * loads and shows that text; this class adds no behavior of its own.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;

/**
 * 隐私政策: the BLUE_COLLAR_PRIVACY_POLICY text from the server.
 */
public class MyPrivacyPolicyActivity extends ProtocolActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyPrivacyPolicyActivity.class).putExtra(EXTRA_TYPE, "BLUE_COLLAR_PRIVACY_POLICY"));
    }
}
