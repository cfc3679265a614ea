/*
 * Launches this ProtocolActivity subclass with the EXTRA_TYPE extra set to
 * "THIRD_PARTY_SHARING_LIST". Everything else about the screen is inherited.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;

/**
 * 第三方信息共享清单: the THIRD_PARTY_SHARING_LIST text from the server.
 */
public class ShareInformationActivity extends ProtocolActivity {

    public static void startShareListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShareInformationActivity.class).putExtra(EXTRA_TYPE, "THIRD_PARTY_SHARING_LIST"));
    }
}
