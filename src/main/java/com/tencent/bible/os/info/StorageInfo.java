package com.tencent.bible.os.info;

import android.os.StatFs;

import java.io.File;

/**
 * Holds total and available byte counts for the file system that contains a given file.
 */
public class StorageInfo {
    private File file;
    private long totalBytes;
    private long availableBytes;

    /**
     * Set the file.
     * @param file the file
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Get the storage number of total bytes.
     * @return the number of total bytes
     */
    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Set the total bytes.
     * @param totalBytes the total bytes
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Get the number of available bytes.
     * @return the number of available bytes
     */
    public long getAvailableBytes() {
        return availableBytes;
    }

    /**
     * Set number of available bytes.
     * @param availableBytes number of available bytes
     */
    public void setAvailableBytes(long availableBytes) {
        this.availableBytes = availableBytes;
    }

    /**
     * Never throws. If StatFs fails, both counts are set to 0 but the file is still recorded.
     */
    public static StorageInfo createForFile(File file) {
        StorageInfo storageInfo = new StorageInfo();
        storageInfo.setFile(file);
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availBlocks = stat.getAvailableBlocks();
            // The block counts are widened to long before multiplying, e.g. 4096-byte blocks times
            // 1,000,000 blocks gives 4,096,000,000 bytes without int overflow.
            storageInfo.setTotalBytes(totalBlocks * blockSize);
            storageInfo.setAvailableBytes(availBlocks * blockSize);
        } catch (Exception e) {
            storageInfo.setAvailableBytes(0);
            storageInfo.setTotalBytes(0);
        }
        return storageInfo;
    }

    @Override
    public String toString() {
        // Prints available bytes before total bytes, e.g. "[/data : 1024 / 4096]".
        return String.format("[%s : %d / %d]", file == null ? "NULL" : file.getAbsolutePath(),
                getAvailableBytes(), getTotalBytes());
    }
}
