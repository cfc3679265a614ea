package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * The senior-creator application criteria, as the server gives them.
 */
public class UploadVideoRightsDialog extends CenterPopupView {
    private final String content;

    public UploadVideoRightsDialog(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.application_criteria);
        ((TextView) findViewById(R.id.dm_content)).setText(content);
        findViewById(R.id.dm_confirm).setOnClickListener(v -> dismiss());
    }
}
