/*
 * Shows a dialog with the given layout; setOnClick routes a child's clicks to a listener with this
 * dialog and the view.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Plain dialog on a layout; BaseOnClickListener gets the dialog and the clicked view.
 */
public class BaseDialog extends Dialog {

    public interface BaseOnClickListener {
        void onDialogClickListener(BaseDialog dialog, View view);
    }

    public BaseDialog(@NonNull Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }

    public void setOnClick(int viewId, BaseOnClickListener listener) {
        // viewId must exist in the layout given to the constructor. The dialog is not dismissed
        // here; the listener decides.
        findViewById(viewId).setOnClickListener(v -> listener.onDialogClickListener(this, v));
    }
}
