package com.veldavio.lanlinghui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;

/**
 * Shows "resend in N s" on the resend link, which is disabled until the time is up.
 */
public class CountDownTimerUtils3 extends CountDownTimer {

    private final TextView textView;

    public CountDownTimerUtils3(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(textView.getContext().getString(R.string.resend_in_seconds, (int) Math.ceil(millisUntilFinished / 1000.0)));
    }

    @Override
    public void onFinish() {
        textView.setText(R.string.resend_code);
        textView.setEnabled(true);
    }
}
