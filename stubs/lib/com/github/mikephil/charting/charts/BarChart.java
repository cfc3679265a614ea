// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a bar chart drawn plainly (bars, value
// labels, left-axis grid and labels, x labels from the formatter); no touch gestures or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    /**
     * Description and legend settings are kept but never drawn here, while MPAndroidChart draws
     * both by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis is never drawn here, while MPAndroidChart shows it unless it is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        if (mAxisLeft.getAxisMinimum() != null) minY = mAxisLeft.getAxisMinimum();
        // The y range ends exactly at the largest value, with none of the 10% space MPAndroidChart
        // adds above it by default.
        if (maxY <= minY) maxY = minY + 1;
        float textH = mPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft() + (mAxisLeft.isEnabled() ? mPaint.measureText(format(maxY)) + textH / 2 : 0);
        float right = getWidth() - getPaddingRight();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + textH * (mXAxis.isEnabled() && !xBottom ? 2 : 1);
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() && xBottom ? textH : 0);
        float spanX = maxX - minX + 1;
        float unit = (right - left) / spanX;

        if (mAxisLeft.isEnabled()) {
            int count = mAxisLeft.getLabelCount();
            for (int i = 0; i <= count; i++) {
                // Labels sit at equal steps of the range, while MPAndroidChart rounds the step to
                // a readable interval; for example, a range of 0 to 7 with a count of 6 gives 0,
                // 1.17, 2.33 and so on.
                float value = minY + (maxY - minY) * i / count;
                float y = bottom - (bottom - top) * i / count;
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    canvas.drawLine(left, y, right, y, mPaint);
                }
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(value), left - textH / 4, y, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            canvas.drawLine(left, top, left, bottom, mPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float cx = left + (e.getX() - minX + 0.5f) * unit;
                float half = mData.getBarWidth() * unit / 2;
                float y = bottom - (bottom - top) * (e.getY() - minY) / (maxY - minY);
                mPaint.setColor(set.getColor());
                canvas.drawRect(cx - half, Math.min(y, bottom), cx + half, Math.max(y, bottom), mPaint);
                mPaint.setColor(mData.getValueTextColor());
                canvas.drawText(format(e.getY()), cx, y - textH / 4, mPaint);
                // One x label is drawn at each bar, while MPAndroidChart spaces x labels by the
                // axis's label count and granularity.
                if (mXAxis.isEnabled()) {
                    mPaint.setColor(mXAxis.getTextColor());
                    canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX()), cx,
                            xBottom ? bottom + textH * 0.8f : getPaddingTop() + textH * 0.8f, mPaint);
                }
            }
        }
    }

    private String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
