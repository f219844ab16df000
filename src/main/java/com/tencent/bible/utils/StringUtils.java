/*
 * Null-tolerant string helpers: emptiness checks, comparison, number parsing with fallbacks, URL
 * checks and normalisation, and byte-size formatting.
 */
package com.tencent.bible.utils;

import java.util.Locale;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 空串或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        // Null counts as blank, and so does an empty string, because the loop never runs for it.
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls count as equal; a null never equals a non-null string.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static String valueOf(Object obj) {
        // Gives "" for null, rather than the text "null" that String.valueOf would give.
        return obj == null ? "" : String.valueOf(obj);
    }

    public static int toInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" or an out-of-range
            // "3000000000" throws and yields defaultValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 无法解析时返回0
     */
    public static long toLong(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 是否http或https地址
     */
    public static boolean isNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 去掉首尾空白，没有协议的地址补上http://
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.length() == 0 || url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return "http://" + url;
    }

    public static String formatSize(long size) {
        return formatSize(size, 2);
    }

    /**
     * 以B、KB、MB、GB为单位显示大小，保留scale位小数
     */
    public static String formatSize(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB: 1536 gives 1.5 in
        // KB, printed as "1.50KB" at scale 2.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Plain bytes print the exact count with no decimals, for example "500B"; negative
            // sizes also end up here.
            return size + units[0];
        }
        return String.format(Locale.US, "%." + Math.max(scale, 0) + "f", value) + units[unit];
    }
}
