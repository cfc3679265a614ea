/*
 * Parses the server's rich-text JSON into items and joins the text of the type-0 items into one
 * string. That string is shown under a fixed title in the shared message layout, and the confirm
 * button only closes the popup.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ui.setting.GsonUtil;
import com.ui.setting.WebText;
import com.veldavio.lanlinghui.R;

/**
 * The senior-creator application criteria: the words of the paragraphs the server gives as rich
 * text, as the explanation screen shows them.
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
        StringBuilder words = new StringBuilder();
        for (WebText paragraph : GsonUtil.jsonWebText(content)) {
            // Only items of type 0 with content count, and other types or null content are
            // skipped. For example, items [0:"A", other, 0:"B"] give "A", a blank line, then "B".
            if (paragraph.getItemType() == 0 && paragraph.getParagraphContent() != null) {
                // The separator goes before every kept paragraph except the first, so no blank
                // line leads or trails the text.
                if (words.length() > 0) words.append("\n\n");
                words.append(paragraph.getParagraphContent());
            }
        }
        ((TextView) findViewById(R.id.dm_content)).setText(words);
        findViewById(R.id.dm_confirm).setOnClickListener(v -> dismiss());
    }
}
