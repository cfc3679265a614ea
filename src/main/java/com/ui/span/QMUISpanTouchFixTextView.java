/*
 * Installs one shared LinkMovementMethod. On down it marks the QMUITouchableSpan under the finger
 * as pressed, on up or cancel it clears it, and it redraws the text each time. Click dispatch is
 * left to LinkMovementMethod.
 */
package com.ui.span;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose QMUITouchableSpans show their pressed colours and take clicks.
 */
public class QMUISpanTouchFixTextView extends AppCompatTextView {

    /**
     * This single static instance holds pressedSpan, so the pressed span is shared by every view
     * of this class.
     */
    private static final LinkMovementMethod TOUCH = new LinkMovementMethod() {
        private QMUITouchableSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Layout layout = widget.getLayout();
                // Turns the touch into layout coordinates by removing padding and adding scroll: x
                // 50 with 20 px left padding and no scroll gives 30.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                QMUITouchableSpan[] spans = buffer.getSpans(offset, offset, QMUITouchableSpan.class);
                // Only the first span at that character offset is pressed.
                pressedSpan = spans.length > 0 ? spans[0] : null;
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    // invalidate redraws the text so updateDrawState picks up the pressed colours.
                    widget.invalidate();
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                widget.invalidate();
            }
            // super still handles the move and the click on up, which reaches the span's onClick.
            return super.onTouchEvent(widget, buffer, event);
        }
    };

    public QMUISpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A transparent highlight leaves only the span's own pressed background visible.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethodDefault();
    }

    public void setMovementMethodDefault() {
        setMovementMethod(TOUCH);
    }
}
