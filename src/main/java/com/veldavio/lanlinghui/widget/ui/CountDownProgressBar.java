/*
 * Counts seconds on the main thread with a Runnable that reposts itself, and draws the count as a
 * ring. start, stop, recycle and setState drive the state. tick is the only code path that
 * advances the count while RUNNING. Setters that change what onDraw reads call invalidate.
 */
package com.veldavio.lanlinghui.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldavio.lanlinghui.R;

/**
 * Ring that fills over MAX_VALUE seconds of watching and then calls onFinish. Progress is kept
 * across stop/start; setState(true) marks it finished, setState(false) lets it count again.
 * getState: STATE_IDLE, STATE_RUNNING, STATE_STOPPED (paused mid-way) or STATE_FINISHED.
 */
public class CountDownProgressBar extends View {
    public static final int MAX_VALUE = 60;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_STOPPED = 2;
    public static final int STATE_FINISHED = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run adds one second. Reaching MAX_VALUE switches to FINISHED and calls onFinish once
     * instead of reposting; for example, curValue 59 becomes 60 and the count finishes.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Drops a tick that fires after the state has left RUNNING.
            if (state != STATE_RUNNING) return;
            setCurValue(curValue + 1);
            if (curValue >= MAX_VALUE) {
                state = STATE_FINISHED;
                if (listener != null) listener.onFinish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    private int curValue;
    private int state = STATE_IDLE;
    private boolean showRedPack;
    private OnListener listener;

    public interface OnListener {
        void onFinish();
    }

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A full ring blocks start even in IDLE, and only setState(false) resets it to 0. The
        // first tick comes one second after start, not at once.
        if (state == STATE_RUNNING || state == STATE_FINISHED || curValue >= MAX_VALUE) return;
        state = STATE_RUNNING;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        if (state != STATE_RUNNING) return;
        handler.removeCallbacks(tick);
        state = STATE_STOPPED;
    }

    public void setState(boolean finished) {
        // Cancels any pending tick whatever the state, so a running count stops here too.
        handler.removeCallbacks(tick);
        state = finished ? STATE_FINISHED : STATE_IDLE;
        if (!finished && curValue >= MAX_VALUE) setCurValue(0);
    }

    public int getState() {
        return state;
    }

    public int getMaxValue() {
        return MAX_VALUE;
    }

    public void setCurValue(int value) {
        // The value is clamped to 0..MAX_VALUE, so 75 becomes 60 and -3 becomes 0.
        curValue = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public void showRedPack(boolean show) {
        showRedPack = show;
        invalidate();
    }

    public void recycle() {
        handler.removeCallbacks(tick);
        // A running count becomes STOPPED, so a later start resumes from curValue.
        if (state == STATE_RUNNING) state = STATE_STOPPED;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 3 dp stroke is inset by half its width so the ring stays inside the view. At density 2
        // the stroke is 6 px and the inset 3 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        float half = stroke / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_idle));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
        // The arc starts at -90°, the top, and sweeps clockwise in proportion to the count: 15 of
        // 60 gives 90°.
        canvas.drawArc(oval, -90, 360f * curValue / MAX_VALUE, false, paint);
        if (showRedPack) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_red));
            // The centred rectangle is half the view wide and 2/3.5 of it high, so a 70 × 70 view
            // gives 35 × 40.
            float w = getWidth() / 4f, h = getHeight() / 3.5f;
            canvas.drawRect(getWidth() / 2f - w, getHeight() / 2f - h, getWidth() / 2f + w, getHeight() / 2f + h, paint);
        }
    }
}
