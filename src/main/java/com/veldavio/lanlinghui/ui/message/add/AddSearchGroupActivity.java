/*
 * Reuses the people search screen for groups: overriding type() to 1 switches the hint, keeps only
 * group keywords in the history and opens the results on the groups tab.
 */
package com.veldavio.lanlinghui.ui.message.add;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 搜索群组: the group tab's search, with its own history.
 */
public class AddSearchGroupActivity extends AddSearchUserActivity {

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, AddSearchGroupActivity.class));
    }

    @Override
    protected int type() {
        return 1;
    }
}
