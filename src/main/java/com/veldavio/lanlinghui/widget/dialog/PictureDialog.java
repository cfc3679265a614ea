/*
 * Builds a bottom sheet of four avatar actions, each forwarded to the listener. Only cancel falls
 * back to closing the sheet when no listener is set.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Avatar sheet: take a photo, pick from the album, view the current one, or cancel.
 */
public class PictureDialog extends BottomPopupView {
    private OnPictureClickDialogListener listener;

    public interface OnPictureClickDialogListener {
        void take();

        void album();

        void see();

        void cancel();
    }

    public PictureDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnPictureClickDialogListener(OnPictureClickDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_picture;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.pd_take).setOnClickListener(v -> {
            // The sheet stays open after take, album and see, leaving dismissal to the listener;
            // without a listener these taps do nothing.
            if (listener != null) listener.take();
        });
        findViewById(R.id.pd_album).setOnClickListener(v -> {
            if (listener != null) listener.album();
        });
        findViewById(R.id.pd_see).setOnClickListener(v -> {
            if (listener != null) listener.see();
        });
        findViewById(R.id.pd_cancel).setOnClickListener(v -> {
            // A set listener replaces the default dismiss, so its cancel must close the sheet
            // itself.
            if (listener != null) listener.cancel();
            else dismiss();
        });
    }
}
