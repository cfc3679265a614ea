package com.veldavio.lanlinghui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class NumberUtils {

    /**
     * Counts from 10000 up are shown in units of ten thousand with one decimal: 12345 → "1.2w".
     */
    public static String processMaxNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return BigDecimal.valueOf(num).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour up.
     */
    public static String stringForTime(long totalSeconds) {
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** A plain decimal number such as "12", "12.5" or ".5". */
    public static boolean isDoubleOrFloat(String text) {
        return text != null && text.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+");
    }
}
