/*
 * Attach popup with one report entry. A tap closes the popup first and then notifies the listener,
 * if one is set.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Small menu attached to a message's "more" button with one entry, report.
 */
public class ReportDialog extends AttachPopupView {
    private MessageReportListener reportListener;

    public interface MessageReportListener {
        void onReport();
    }

    public ReportDialog(@NonNull Context context) {
        super(context);
    }

    public void setReportListener(MessageReportListener listener) {
        this.reportListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_report_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.rm_report).setOnClickListener(v -> {
            // Dismissing before the callback means the popup is already closing when the listener
            // reacts. If no listener is set, the tap only closes the menu.
            dismiss();
            if (reportListener != null) reportListener.onReport();
        });
    }
}
