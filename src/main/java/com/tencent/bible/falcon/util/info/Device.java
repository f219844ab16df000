/*
 * Reads device facts from system state at call time; storage counts as present only in the
 * MEDIA_MOUNTED state, not when it is mounted read-only.
 */
package com.tencent.bible.falcon.util.info;

import android.os.Environment;

/**
 * Device facts read on demand.
 */
public class Device {

    public static class Storage {
        /**
         * Method 'hasSdcard'
         *
         * @return whether external storage is mounted writable
         */
        public static boolean hasSdcard() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }
}
