package com.ui;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Tells that the account was logged in on another device; its button logs out and opens the login
 * screen.
 */
public class KickEachDialog extends CenterPopupView {

    public KickEachDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_kick_each;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.kickConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                BaseApplication.getLogOut().logout();
            }
        });
    }
}
