/*
 * Shows caller-supplied title and content on the message layout. Only the confirm button is wired,
 * and it closes the popup; the cancel button keeps the layout's own visibility.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Title and explanation with one button that closes it.
 */
public class TipDialog extends CenterPopupView {
    /**
     * Read once in onCreate, so both texts stay fixed for the life of the popup.
     */
    private final String title, content;

    public TipDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(title);
        ((TextView) findViewById(R.id.dm_content)).setText(content);
        findViewById(R.id.dm_confirm).setOnClickListener(v -> dismiss());
    }
}
