package com.veldavio.lanlinghui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;

/**
 * Disables the send button while counting down the seconds on it, then restores its text.
 */
public class CountDownTimerUtils2 extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public CountDownTimerUtils2(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(textView.getContext().getString(R.string.count_down_seconds, (int) Math.ceil(millisUntilFinished / 1000.0)));
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
