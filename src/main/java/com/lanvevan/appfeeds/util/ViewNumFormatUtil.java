/*
 * Formats a count: values under 10000 print as-is, larger ones divide by 10000 to one decimal plus
 * 万, so 12345 becomes 1.2万.
 */
package com.lanvevan.appfeeds.util;

import java.text.DecimalFormat;
import java.util.Locale;

public class ViewNumFormatUtil {
    public static String format(int value) {
        if (value < 10000) return String.valueOf(value);
        return String.format(Locale.getDefault(), "%s万",
                             new DecimalFormat("######0.0").format(value / 10000f));
    }
}
