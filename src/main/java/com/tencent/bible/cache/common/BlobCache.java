/*
 * Keeps a small index file with a fixed 16-byte header that records the cache format and its
 * parameters. Construction creates the parent directories, then compares the stored header with
 * maxEntries, maxBytes and version. Any mismatch, or an explicit reset, truncates the file and
 * writes a fresh header.
 */
package com.tencent.bible.cache.common;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 存放小块二进制数据的缓存文件。打开时检查文件头（格式、容量与版本），不一致或要求重置时清空重建。
 */
public class BlobCache {
    private static final int MAGIC = 0xB3273030;
    /**
     * Four big-endian ints: magic, maxEntries, maxBytes, version.
     */
    private static final int HEADER_SIZE = 16;

    private final File indexFile;
    private final int maxEntries;
    private final int maxBytes;
    private final int version;

    public BlobCache(String path, int maxEntries, int maxBytes, boolean reset, int version) throws IOException {
        this.indexFile = new File(path + ".idx");
        this.maxEntries = maxEntries;
        this.maxBytes = maxBytes;
        this.version = version;
        File parent = indexFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (reset || !isHeaderValid()) {
            resetCache();
        }
    }

    private boolean isHeaderValid() throws IOException {
        // Files shorter than the header count as invalid, so the reads below never hit end of
        // file.
        if (!indexFile.isFile() || indexFile.length() < HEADER_SIZE) {
            return false;
        }
        RandomAccessFile file = new RandomAccessFile(indexFile, "r");
        try {
            // The read order must match the write order in resetCache; the && chain stops at the
            // first mismatch.
            return file.readInt() == MAGIC && file.readInt() == maxEntries
                    && file.readInt() == maxBytes && file.readInt() == version;
        } finally {
            file.close();
        }
    }

    private void resetCache() throws IOException {
        RandomAccessFile file = new RandomAccessFile(indexFile, "rw");
        try {
            // Truncation discards everything stored after the header too.
            file.setLength(0);
            file.writeInt(MAGIC);
            file.writeInt(maxEntries);
            file.writeInt(maxBytes);
            file.writeInt(version);
        } finally {
            file.close();
        }
    }
}
