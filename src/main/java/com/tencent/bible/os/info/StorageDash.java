/*
 * Reports capacity for the data partition and, when it is available, for the external storage
 * root. Both results are built by StorageInfo.createForFile.
 */
package com.tencent.bible.os.info;

import android.os.Environment;

import com.tencent.bible.utils.FileUtil;

/**
 * 内部与外部存储的容量信息
 */
public class StorageDash {

    private StorageDash() {
    }

    public static StorageInfo getInternalInfo() {
        return StorageInfo.createForFile(Environment.getDataDirectory());
    }

    /**
     * 外部存储不可用时返回null
     */
    public static StorageInfo getExternalInfo() {
        if (!FileUtil.isExternalStorageAvailable()) {
            return null;
        }
        return StorageInfo.createForFile(Environment.getExternalStorageDirectory());
    }
}
