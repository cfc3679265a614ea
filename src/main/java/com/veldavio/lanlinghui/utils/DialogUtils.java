package com.veldavio.lanlinghui.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.dialog.BaseDialog;

/**
 * Builders of the app's plain dialogs.
 */
public class DialogUtils {
    /** checkStatus of a forced update ("true"): the dialog then has no cancel button and cannot be dismissed. */
    public static final String CHECK_STATUS_FORCE = "true";

    /**
     * Update dialog: new version and its notes, cancel and update buttons, and a progress bar
     * (id progress) that the update listener shows while downloading.
     */
    public static BaseDialog showUpdateDialog(Context context, String versionCode, String updateContent, String checkStatus,
                                              BaseDialog.BaseOnClickListener cancelListener,
                                              BaseDialog.BaseOnClickListener updateListener) {
        BaseDialog dialog = new BaseDialog(context, R.layout.widget_dialog_update);
        ((TextView) dialog.findViewById(R.id.tv_update_version)).setText(context.getString(R.string.new_version_found, versionCode));
        ((TextView) dialog.findViewById(R.id.tv_update_content)).setText(updateContent);
        boolean force = CHECK_STATUS_FORCE.equalsIgnoreCase(checkStatus);
        dialog.setCancelable(!force);
        dialog.findViewById(R.id.tv_update_cancel).setVisibility(force ? View.GONE : View.VISIBLE);
        dialog.setOnClick(R.id.tv_update_cancel, cancelListener);
        dialog.setOnClick(R.id.tv_update_confirm, updateListener);
        dialog.show();
        return dialog;
    }
}
