/*
 * Holds four colours resolved at construction and a pressed flag set by QMUISpanTouchFixTextView.
 * updateDrawState picks the pair for the current state at each redraw, and onClick forwards to the
 * subclass.
 */
package com.ui.span;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ui.BaseApplication;
import com.veldavio.lanlinghui.R;

/**
 * Clickable span with its own text and background colours (colour resources) while pressed and
 * not; the click goes to onSpanClick.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedTextColor;
    private final int normalBackgroundColor;
    private final int pressedBackgroundColor;
    private boolean pressed;

    public QMUITouchableSpan(Context context) {
        normalTextColor = ContextCompat.getColor(context, R.color.color_0b6);
        // With this constructor the text colour stays the same when pressed; only the background
        // changes from transparent.
        pressedTextColor = normalTextColor;
        normalBackgroundColor = Color.TRANSPARENT;
        pressedBackgroundColor = ContextCompat.getColor(context, R.color.color_b2d);
    }

    public QMUITouchableSpan(int normalTextColorRes, int pressedTextColorRes, int normalBackgroundColorRes, int pressedBackgroundColorRes) {
        // The application context resolves the four colour resource ids, so no activity is needed;
        // the arguments are resource ids, not colour values.
        Context context = BaseApplication.getApplication();
        normalTextColor = ContextCompat.getColor(context, normalTextColorRes);
        pressedTextColor = ContextCompat.getColor(context, pressedTextColorRes);
        normalBackgroundColor = ContextCompat.getColor(context, normalBackgroundColorRes);
        pressedBackgroundColor = ContextCompat.getColor(context, pressedBackgroundColorRes);
    }

    public abstract void onSpanClick(View widget);

    /**
     * Package-private, so only code in this package, such as the touch-fix view, sets the flag.
     */
    void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        // TextPaint.bgColor paints behind just this span's characters.
        ds.bgColor = pressed ? pressedBackgroundColor : normalBackgroundColor;
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
