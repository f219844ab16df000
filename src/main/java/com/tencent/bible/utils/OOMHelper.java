/*
 * Walks a throwable's cause chain and reports whether any link in it is an OutOfMemoryError.
 */
package com.tencent.bible.utils;

import android.content.Context;

public class OOMHelper {

    private OOMHelper() {
    }

    /**
     * 异常或其cause链中是否有OutOfMemoryError
     */
    public static boolean isOOM(Context context, Throwable throwable) {
        Throwable t = throwable;
        while (t != null) {
            if (t instanceof OutOfMemoryError) {
                return true;
            }
            // A throwable that names itself as its own cause would otherwise keep the loop
            // spinning forever.
            if (t.getCause() == t) {
                break;
            }
            t = t.getCause();
        }
        return false;
    }
}
