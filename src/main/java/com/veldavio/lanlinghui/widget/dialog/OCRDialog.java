/*
 * Prompts for real-name verification on the message layout using caller-supplied body text. It
 * shows the cancel button and relabels the confirm button as the go-to-verify action.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Asks the user to complete real-name verification: "go" calls onGo, both buttons close it.
 */
public class OCRDialog extends CenterPopupView {
    /**
     * Read once in onCreate, so setContent must be called before the popup is first created;
     * setting it later does not update the view.
     */
    private String content;
    private OCRListener ocrListener;

    public interface OCRListener {
        void onGo();
    }

    public OCRDialog(@NonNull Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOcrListener(OCRListener ocrListener) {
        this.ocrListener = ocrListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.real_name_verification);
        ((TextView) findViewById(R.id.dm_content)).setText(content);
        findViewById(R.id.dm_cancel).setVisibility(VISIBLE);
        findViewById(R.id.dm_cancel).setOnClickListener(v -> dismiss());
        TextView tvGo = findViewById(R.id.dm_confirm);
        tvGo.setText(R.string.go_to_verify);
        tvGo.setOnClickListener(v -> {
            // The popup closes before onGo runs, and with no listener the tap still closes it.
            dismiss();
            if (ocrListener != null) ocrListener.onGo();
        });
    }
}
