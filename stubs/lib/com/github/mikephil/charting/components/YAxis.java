// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** Labels are always drawn outside the chart here. */
    public void setPosition(YAxisLabelPosition position) {
    }
}
