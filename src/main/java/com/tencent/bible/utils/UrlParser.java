/*
 * Splits URLs on "?" to strip or extract the query, then splits the query on "&" and "=" into a
 * HashMap. Only the segment between the first and second "?" counts as the query, and keys and
 * values are kept exactly as written, without URL decoding.
 */
package com.tencent.bible.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {

    /**
     * 去掉url中的参数
     */
    public static String stripQuery(String url) {
        // A null or empty url is returned unchanged, and a url without "?" is returned whole.
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("?")) {
                return url;
            }
            String value = null;
            String regex = "[?]";
            // String.split drops trailing empty strings, so "a?" yields just ["a"], results.length
            // is 1, and null is returned rather than "a".
            String[] results = url.split(regex);
            if (url.length() > 0 && results.length > 1 && results[0] != null) {
                value = results[0];
            }
            return value;
        }
        return url;
    }

    /**
     * 取得url中的query string
     */
    private static String getQueryString(String url) {
        if (!TextUtils.isEmpty(url)) {
            String value = null;
            String regex = "[?]";
            String[] results = url.split(regex);
            // For "a?x=1?y=2" only "x=1" is returned; text after a second "?" is ignored.
            if (url.length() > 1 && results.length > 1 && results[1] != null) {
                value = results[1];
            }
            return value;
        }
        return url;
    }

    /**
     * 解析url的参数
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        String queryString = getQueryString(url);
        if (queryString == null) {
            return params;
        }
        String regex = "[&]";
        String[] results = queryString.split(regex);
        for (String keyValue : results) {
            String regexForData = "[=]";
            // "k=v=w" stores k -> v, "flag" stores flag -> "", "=v" stores an empty key, and
            // pieces left empty by "&&" are skipped; a repeated key keeps its last value.
            String[] dataValues = keyValue.split(regexForData);
            if (dataValues.length > 1) {
                String key = dataValues[0];
                String value = dataValues[1];
                params.put(key, value);
            } else {
                if (dataValues.length > 0 && !TextUtils.isEmpty(dataValues[0])) {
                    params.put(dataValues[0], "");
                }
            }
        }

        return params;
    }
}
