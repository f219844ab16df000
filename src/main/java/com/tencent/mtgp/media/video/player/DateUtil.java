/*
 * Turns a millisecond count into a clock-style string.
 */
package com.tencent.mtgp.media.video.player;

/**
 * 时间工具类
 */

public class DateUtil {

    private DateUtil() {
    }

    /**
     *
     * @param millisecond 时间（单位为毫秒）
     * @return 格式化后的时间 例：01:00 或者 1:03:28（小时超过0时）
     */
    public static String formatTime(long millisecond) {
        // For example, 3,808,000 ms gives 1 hour, 3 minutes and 28 seconds, which formats as
        // "1:03:28", and 63,000 ms formats as "01:03".
        long hours = millisecond / (1000 * 60 * 60);
        long minutes = (millisecond % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (millisecond % (1000 * 60 * 60) % (1000 * 60)) / 1000;
        String str = null;

        // Hours appear only when they are non-zero and are not padded; minutes and seconds are
        // always two digits.
        if(hours > 0) {
            str = String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            str = String.format("%02d:%02d", minutes, seconds);
        }

        return str;
    }
}
