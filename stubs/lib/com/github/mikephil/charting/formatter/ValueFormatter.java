// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): turns a value into a label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
