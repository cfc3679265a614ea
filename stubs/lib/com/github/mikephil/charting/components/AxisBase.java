// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): an axis with its labels and lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected int mLabelCount = 6;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected int mGridColor = 0xFFCCCCCC;
    protected Float mAxisMinimum;
    protected ValueFormatter mValueFormatter;

    /**
     * Keeps any count of at least 1 and ignores force, unlike MPAndroidChart, which clamps the
     * count to 2..25 and stores force.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(1, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter() {
        };
        return mValueFormatter;
    }
}
