/*
 * Builds CODE_LENGTH display boxes next to a hidden EditText and mirrors the typed text into them
 * one character per box. After every change it reports to the listener: inputComplete when the
 * length is exactly CODE_LENGTH, invalidContent otherwise. Callers read the code through
 * getEditContent or reach the field itself through getEditText.
 */
package com.veldavio.lanlinghui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;

/**
 * Verification-code entry: a hidden EditText takes up to CODE_LENGTH digits, each shown in its own
 * box. inputComplete fires once all boxes are filled, invalidContent whenever they are not.
 */
public class VerifyCodeView extends RelativeLayout {
    public static final int CODE_LENGTH = 6;
    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_verify_code_view, this, true);
        editText = findViewById(R.id.vcv_edit);
        LinearLayout container = findViewById(R.id.vcv_boxes);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each box comes from its own layout with attachToRoot false, so it is added by hand
            // and kept in boxes in on-screen order.
            boxes[i] = (TextView) LayoutInflater.from(context).inflate(R.layout.widget_verify_code_box, container, false);
            container.addView(boxes[i]);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Rewrites every box on each change, so deletes clear trailing boxes. For
                    // example, "123" fills boxes 0 to 2 and leaves 3 to 5 empty.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // The check is exact: 5 digits, and also any text longer than 6, gives
                    // invalidContent. Deleting one digit from a full code fires invalidContent
                    // right away.
                    if (s.length() == CODE_LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }
}
