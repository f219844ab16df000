/*
 * Turns a URI into the list of its host and path segments, and compares two such lists segment by
 * segment, ignoring scheme, query and fragment.
 */
package com.tencent.bible.router;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由路径：URI的host和path分段组成，例如 tgpmobile://article/publish_article 为 [article, publish_article]。
 * 比较时不看scheme和参数。
 */
public class Path {

    private final List<String> segments;

    private Path(List<String> segments) {
        this.segments = segments;
    }

    /**
     * A null URI gives an empty path, and an empty host is left out, so two empty paths match each
     * other.
     */
    public static Path create(Uri uri) {
        List<String> segments = new ArrayList<String>();
        if (uri != null) {
            if (!TextUtils.isEmpty(uri.getHost())) {
                segments.add(uri.getHost());
            }
            segments.addAll(uri.getPathSegments());
        }
        return new Path(segments);
    }

    /**
     * 由路由格式(如 "login/login")创建
     */
    public static Path create(String format) {
        // The dummy scheme makes the first part of the format parse as the host: "login/login"
        // becomes host login plus path [login], giving [login, login].
        return create(Uri.parse("router://" + format));
    }

    public int length() {
        return segments.size();
    }

    String segment(int index) {
        return segments.get(index);
    }

    /**
     * @param format 路由格式
     * @param link   要打开的路径
     */
    public static boolean match(Path format, Path link) {
        // Matching is exact and case-sensitive, and paths of different lengths never match, so
        // [article] does not match [article, detail].
        if (format.length() != link.length()) {
            return false;
        }
        for (int i = 0; i < format.length(); i++) {
            if (!format.segment(i).equals(link.segment(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return TextUtils.join("/", segments);
    }
}
