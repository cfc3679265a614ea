package com.veldavio.lanlinghui.utils;

import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" told relative to now: just now, minutes or hours ago,
     * yesterday, else the date (without the year in the current year). Unreadable input is
     * returned as it is.
     */
    public static String formatCommentTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        MyApp app = MyApp.getInstance();
        if (minutes < 1) {
            return app.getString(R.string.time_just_now);
        }
        if (minutes < 60) {
            return app.getString(R.string.time_minutes_ago, minutes);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        if (minutes < 24 * 60 && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return app.getString(R.string.time_hours_ago, minutes / 60);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return app.getString(R.string.time_yesterday, new SimpleDateFormat("HH:mm", Locale.US).format(date));
        }
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * The same for a time in epoch seconds, as comments carry it.
     */
    public static String formatCommentTime(int seconds) {
        return formatCommentTime(new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date(seconds * 1000L)));
    }

    /** Milliseconds as "mm:ss". */
    public static String formatVideoDuration(int timeMs) {
        int seconds = timeMs / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A day "yyyy-MM-dd" as "MM/dd"; unreadable input is returned as it is. */
    public static String transformation(String day) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
            return new SimpleDateFormat("MM/dd", Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            return day;
        }
    }
}
