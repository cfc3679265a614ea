/*
 * Displays a group notice's title and content on the message layout, with a confirm button that
 * only closes it.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.GroupNotice;

/**
 * Shows a group's notice: its title and content.
 */
public class GroupNoticeDialog extends CenterPopupView {
    /**
     * Read only in onCreate, so it must be non-null by the time the popup is created. Later
     * changes to the object do not reach the views.
     */
    private final GroupNotice groupNotice;

    public GroupNoticeDialog(@NonNull Context context, GroupNotice groupNotice) {
        super(context);
        this.groupNotice = groupNotice;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(groupNotice.getNoticeTitle());
        ((TextView) findViewById(R.id.dm_content)).setText(groupNotice.getNoticeContent());
        findViewById(R.id.dm_confirm).setOnClickListener(v -> dismiss());
    }
}
