/*
 * Limits the text to COLLAPSED_LINES lines until expand lifts the limit, and putAway restores it.
 * Each of the two methods sets status and the line limit together, so getStatus always matches
 * what is shown; the view starts collapsed, both in the field and in the constructor.
 */
package com.veldavio.lanlinghui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

/**
 * Text that shows at most COLLAPSED_LINES lines until expanded.
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int COLLAPSED_LINES = 2;
    private StatusType status = StatusType.STATUS_CONTRACT;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public void setContent(String content) {
        setText(content);
    }

    public StatusType getStatus() {
        return status;
    }

    public void expand() {
        status = StatusType.STATUS_EXPAND;
        // Integer.MAX_VALUE removes the line limit, so every line of the text shows.
        setMaxLines(Integer.MAX_VALUE);
    }

    public void putAway() {
        status = StatusType.STATUS_CONTRACT;
        setMaxLines(COLLAPSED_LINES);
    }
}
