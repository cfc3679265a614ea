/*
 * Inflates a minus, value, plus row in which both buttons and outside callers go through setValue.
 * setValue clamps to MIN_VALUE..MAX_VALUE, shows the result and turns each button on or off to
 * match, so the text, the field and the button states cannot drift apart.
 */
package com.veldavio.lanlinghui.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;

/**
 * Stepper: minus, value, plus. The value stays within MIN_VALUE..MAX_VALUE; each end's button is
 * disabled while the value sits on it.
 */
public class PlusMinusView extends LinearLayout {
    public static final int MIN_VALUE = 1;
    public static final int MAX_VALUE = 99;
    private final TextView tvMinus, tvValue, tvPlus;
    private int value = MIN_VALUE;

    public PlusMinusView(Context context) {
        this(context, null);
    }

    public PlusMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_plus_minus_view, this, true);
        tvMinus = findViewById(R.id.pmv_minus);
        tvValue = findViewById(R.id.pmv_value);
        tvPlus = findViewById(R.id.pmv_plus);
        // A tap while value is already at an end cannot step outside it: the clamp in setValue
        // brings the number back.
        tvMinus.setOnClickListener(v -> setValue(value - 1));
        tvPlus.setOnClickListener(v -> setValue(value + 1));
        // Syncs the text and the buttons at start, so minus is disabled from the first frame.
        setValue(MIN_VALUE);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        // Clamps instead of rejecting: setValue(150) gives 99 and disables plus, setValue(0) gives
        // 1 and disables minus.
        value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, newValue));
        tvValue.setText(String.valueOf(value));
        tvMinus.setEnabled(value > MIN_VALUE);
        tvPlus.setEnabled(value < MAX_VALUE);
    }
}
