/*
 * Normalizes whitespace in feed text for display, following the numbered steps in filterText's doc
 * comment.
 */
package com.lanvevan.appfeeds.util;

import android.text.TextUtils;

import com.tencent.bible.utils.log.DLog;

/**
 * 内容(文本内容)过滤。
 */
public class ContentTextFilterUtil {
    static final String logTag = ContentTextFilterUtil.class.getSimpleName();

    /**
     * 规则说明：
     * <p>
     * 1. 去除文字头尾的空白符
     * <p>
     * 2. 将连续三个及以上的空白符缩减为两个space
     * <p>
     * 3. 将连续的多个换行符缩减为一个
     * <p>
     * 4. 将每个换行符改为两个space
     * <p>
     */
    public static String filterText(String text) {
        // Null or empty text is returned unchanged.
        if (!TextUtils.isEmpty(text)) {
            long startTime = System.currentTimeMillis();
            //将特殊码全部转化成' '
            text = text.trim().replaceAll("&nbsp;", " ");                      //1
            // Step 2 runs before step 3, so three or more newlines become two spaces here. Only
            // pairs reach step 3. Example: "a\n\nb" passes step 2, step 3 gives "a\nb", and step 4
            // gives "a  b".
            text = text.replaceAll("\\s{3,}", "  ");                            //2
            text = text.replaceAll("\n\\s*\n", "\n");                           //3
            text = text.replaceAll("\n", "  ");                                //4
            long ptime = System.currentTimeMillis() - startTime;
            DLog.debug(logTag, "replaceTime:" + ptime);
        }
        return text;
    }
}
