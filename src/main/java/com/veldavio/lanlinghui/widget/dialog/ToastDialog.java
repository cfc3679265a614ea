/*
 * Centre popup that fills a fixed layout with the icon resource and text given to its constructor,
 * then closes itself a set time after it appears. The caller only has to show it.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Icon and short text that close by themselves after SHOW_MILLIS.
 */
public class ToastDialog extends CenterPopupView {
    public static final long SHOW_MILLIS = 1500;
    private final String text;
    private final int iconRes;

    public ToastDialog(@NonNull Context context, String text, int iconRes) {
        super(context);
        this.text = text;
        this.iconRes = iconRes;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_toast;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((ImageView) findViewById(R.id.dt_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.dt_text)).setText(text);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // This is scheduled in onShow rather than onCreate, so the 1500 ms count starts once the
        // popup is on screen. Each show schedules its own dismissal.
        postDelayed(this::dismiss, SHOW_MILLIS);
    }
}
