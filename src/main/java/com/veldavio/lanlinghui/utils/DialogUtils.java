package com.veldavio.lanlinghui.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.dialog.BaseDialog;

public class DialogUtils {

    /**
     * The new-version dialog: its version and notes, a hidden progress bar (R.id.progress) for the
     * download, "later" and "update" buttons. A forced update (checkStatus "true") has no "later"
     * and cannot be cancelled.
     */
    public static void showUpdateDialog(Activity activity, String versionCode, String updateContent, String checkStatus,
                                              BaseDialog.BaseOnClickListener cancelListener, BaseDialog.BaseOnClickListener updateListener) {
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_update);
        boolean forced = Boolean.parseBoolean(checkStatus);
        ((TextView) dialog.findViewById(R.id.updateTitle)).setText(activity.getString(R.string.update_new_version, versionCode));
        ((TextView) dialog.findViewById(R.id.updateContent)).setText(updateContent);
        dialog.findViewById(R.id.updateCancel).setVisibility(forced ? View.GONE : View.VISIBLE);
        dialog.setCancelable(!forced);
        dialog.setOnClick(R.id.updateCancel, cancelListener);
        dialog.setOnClick(R.id.updateConfirm, updateListener);
        dialog.show();
    }
}
