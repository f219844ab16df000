/*
 * Formats a timestamp as relative text against a reference time. Under a minute gives "just now",
 * under an hour gives whole minutes, and under a day gives whole hours. Beyond that it shows
 * "yesterday" or a month-day date, each with an optional clock. The single-argument overloads use
 * the current time as the reference and always append the clock.
 */
package com.lanvevan.appfeeds.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    static final String logTag = DateUtil.class.getSimpleName();

    public static String formatTimeFromNow(long timeStap) {
        return formatTime(System.currentTimeMillis(), timeStap);
    }

    /**
     * Same as formatTimeFromNow.
     */
    public static String formatTime(long timeStap) {
        return formatTimeFromNow(timeStap);
    }

    public static String formatTime(long destTimeStap, long srcTimeStap) {
        return formatTimeWithClock(destTimeStap, srcTimeStap, true);
    }

    public static String formatTimeWithClock(long destTimeStap, long srcTimeStap, boolean appendClock) {
        String defaultPattern = "MM月dd日" + (appendClock ? "  HH:mm" : "");
        SimpleDateFormat defaultFormat = new SimpleDateFormat(defaultPattern, Locale.CHINA);
        long diff = destTimeStap - srcTimeStap;
        String timeString;
        // A source time later than the reference shows the plain date instead of a relative
        // phrase.
        if (diff < 0) {
            timeString = defaultFormat.format(new Date(srcTimeStap));
        } else if (diff < 1000 * 60) {
            timeString = "刚刚";
        } else if (diff < 1000 * 60 * 60) {
            // Integer division truncates: a diff of 150000 ms gives 150000 / 60000 = 2, so "2分钟前".
            timeString = diff / (1000 * 60) + "分钟前";
        } else if (diff < 1000 * 60 * 60 * 24) {
            timeString = diff / (1000 * 60 * 60) + "小时前";
        } else {
            // Past 24 hours the check uses the device's current date, not destTimeStap. Example:
            // at 10:00 today, a source of 09:00 yesterday (25 h) gives "昨天  09:00", while 20:00
            // two days ago is shown as a date.
            Calendar startOfYestoday = Calendar.getInstance();
            startOfYestoday.add(Calendar.DAY_OF_YEAR, -1);
            startOfYestoday.set(Calendar.HOUR_OF_DAY, 0);
            startOfYestoday.set(Calendar.MINUTE, 0);
            startOfYestoday.set(Calendar.SECOND, 0);
            Calendar srcCalendar = Calendar.getInstance();
            srcCalendar.setTimeInMillis(srcTimeStap);
            if (srcCalendar.before(startOfYestoday)) {
                timeString = defaultFormat.format(new Date(srcTimeStap));
            } else {
                defaultPattern = "昨天" + (appendClock ? "  HH:mm" : "");
                defaultFormat = new SimpleDateFormat(defaultPattern, Locale.CHINA);
                timeString = defaultFormat.format(new Date(srcTimeStap));
            }
        }
        return timeString;
    }
}
