/*
 * Formats a millisecond duration as a clock string.
 */
package com.tencent.mtgp.videoplayer;

public class DateUtil {
    private DateUtil() {

    }

    /**
     * Fractions of a second are dropped: 3,725,000 ms gives 1, 2 and 5, so "1:02:05". 65,000 ms
     * has no hour part and gives "01:05".
     */
    public static String formatDuration(long time) {
        long hour = (time / (60 * 60 * 1000));
        long minute = (time % (60 * 60 * 1000)) / (60 * 1000);
        long second = ((time % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        if (hour > 0) {
            return String.format("%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }
}
