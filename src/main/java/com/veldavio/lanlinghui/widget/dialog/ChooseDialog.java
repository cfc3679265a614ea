/*
 * Confirmation popup built on the shared message layout with the title hidden. The text, the
 * button labels and an optional cancel colour are read in onCreate, so they must be set before the
 * popup is shown. With no listener, each button only dismisses. With a listener, the buttons call
 * onCancel or onDefine and do not dismiss, so the listener must close the popup itself.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Confirmation popup: a message with a cancel and a confirm button. Without a listener both
 * buttons just close it.
 */
public class ChooseDialog extends CenterPopupView {
    private final String content, cancelText, defineText;
    /**
     * A colour resource id; 0 keeps the layout's own colour.
     */
    private int leftBtnColor;
    private OnChooseDialogListener listener;

    public interface OnChooseDialogListener {
        void onCancel(View view);

        void onDefine(View view);
    }

    public ChooseDialog(@NonNull Context context, String content, String cancelText, String defineText) {
        super(context);
        this.content = content;
        this.cancelText = cancelText;
        this.defineText = defineText;
    }

    /** Colour resource of the cancel (left) button's text; set it before showing. */
    public void setLeftBtnColor(int colorRes) {
        this.leftBtnColor = colorRes;
    }

    public void setOnChooseDialogListener(OnChooseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.dm_title).setVisibility(GONE);
        ((TextView) findViewById(R.id.dm_content)).setText(content);
        TextView tvCancel = findViewById(R.id.dm_cancel);
        tvCancel.setVisibility(VISIBLE);
        tvCancel.setText(cancelText);
        // Resolves the resource id to a colour here, at show time.
        if (leftBtnColor != 0) tvCancel.setTextColor(ContextCompat.getColor(getContext(), leftBtnColor));
        tvCancel.setOnClickListener(v -> {
            // With a listener set, the popup stays open after the tap.
            if (listener != null) listener.onCancel(v);
            else dismiss();
        });
        TextView tvDefine = findViewById(R.id.dm_confirm);
        tvDefine.setText(defineText);
        tvDefine.setOnClickListener(v -> {
            // The same rule holds for confirm: onDefine replaces the dismiss and does not add to
            // it.
            if (listener != null) listener.onDefine(v);
            else dismiss();
        });
    }
}
