/*
 * Immutable settings for a file tracer: the target folder, the level mask, the buffer and flush
 * thresholds, the writer thread name and the retention limits. getLogFile turns a timestamp into
 * that day's file, and listLogFiles finds files by the same fileSuffix. Because both use that
 * suffix, every file getLogFile names is also returned by listLogFiles. That lets retention code
 * count files against maxFileCount and prune by keepPeriod.
 */
package com.tencent.bible.log.trace;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志的配置：每天一个日志文件，名为 yyyyMMdd + 后缀，放在rootFolder下。
 */
public class FileTracerConfig {
    private final File rootFolder;
    /**
     * A bit mask built from TraceLevel flags, not a single threshold; for example INFO | WARN |
     * ERROR gives 28.
     */
    private final int traceLevel;
    private final int maxBufferSize;
    private final int flushSize;
    private final String name;
    private final long flushInterval;
    private final int maxFileCount;
    private final String fileSuffix;
    private final long keepPeriod;

    /**
     * @param rootFolder    日志目录
     * @param traceLevel    写入文件的级别，TraceLevel标志位的组合
     * @param maxBufferSize 缓冲超过此大小（字符）时立即写文件
     * @param flushSize     缓冲超过此大小（字符）时通知写线程写文件
     * @param name          写线程的名字
     * @param flushInterval 写线程至少每隔这么久（毫秒）写一次文件
     * @param maxFileCount  目录中最多保留的日志文件数
     * @param fileSuffix    日志文件名后缀
     * @param keepPeriod    日志文件保留时长（毫秒）
     */
    public FileTracerConfig(File rootFolder, int traceLevel, int maxBufferSize, int flushSize,
                            String name, long flushInterval, int maxFileCount, String fileSuffix,
                            long keepPeriod) {
        this.rootFolder = rootFolder;
        this.traceLevel = traceLevel;
        this.maxBufferSize = maxBufferSize;
        this.flushSize = flushSize;
        this.name = name;
        this.flushInterval = flushInterval;
        this.maxFileCount = maxFileCount;
        this.fileSuffix = fileSuffix;
        this.keepPeriod = keepPeriod;
    }

    public File getRootFolder() {
        return rootFolder;
    }

    public int getTraceLevel() {
        return traceLevel;
    }

    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    public int getFlushSize() {
        return flushSize;
    }

    public String getName() {
        return name;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public long getKeepPeriod() {
        return keepPeriod;
    }

    /**
     * 时间所在那一天的日志文件
     */
    public File getLogFile(long timeMillis) {
        // A new SimpleDateFormat is created on every call because that class is not thread-safe.
        // Locale.US keeps the digits ASCII, and the day boundary follows the default time zone.
        // Any two times in the same local day map to the same File.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timeMillis));
        return new File(rootFolder, date + fileSuffix);
    }

    /**
     * 目录中本配置写下的日志文件
     */
    public File[] listLogFiles() {
        // listFiles returns null when the folder is missing or unreadable, so callers must handle
        // null as well as an empty array.
        return rootFolder.listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(File file) {
                // Subfolders are skipped, but any regular file ending in the suffix matches, even
                // one this config did not write.
                return file.isFile() && file.getName().endsWith(fileSuffix);
            }
        });
    }
}
