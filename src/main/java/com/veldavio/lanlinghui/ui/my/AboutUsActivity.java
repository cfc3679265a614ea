/*
 * Shows the installed version name, read from the package manager, on the about screen.
 */
package com.veldavio.lanlinghui.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_about_us;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        try {
            // Looks up this app's own package, which is installed while the app runs. If the
            // lookup still throws, the catch leaves tvVersion with whatever text the layout set.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.version_s, version));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
