package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Small menu attached to a "more" button with one entry, report.
 */
public class ReportMoreDialog extends AttachPopupView {
    private final int type;
    private ReportMoreListener reportMoreListener;

    public interface ReportMoreListener {
        void onReport();
    }

    /**
     * @param type what is reported; 0 is a dynamic, the only kind the callers pass
     */
    public ReportMoreDialog(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setReportMoreListener(ReportMoreListener listener) {
        this.reportMoreListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_report_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.rm_report).setOnClickListener(v -> {
            dismiss();
            if (reportMoreListener != null) reportMoreListener.onReport();
        });
    }
}
