/*
 * Closes streams and cursors, swallowing any exception thrown by the close.
 */
package com.tencent.bible.utils;

import android.database.Cursor;

import java.io.Closeable;

public class IOUtils {

    private IOUtils() {
    }

    /**
     * 关闭流，忽略关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Same as closeQuietly.
     */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * Separate overload for Cursor, with the same null check and swallowed exceptions.
     */
    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
