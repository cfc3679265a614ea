package com.veldavio.lanlinghui.base.ui;

import androidx.appcompat.app.AppCompatDelegate;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

/**
 * 可切换夜间模式的页面: the subclass sets the night mode before it is created; the rest of the app
 * returns to day mode when it closes.
 */
public abstract class NightActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    public void finish() {
        super.finish();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
