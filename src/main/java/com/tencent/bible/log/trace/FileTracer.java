/*
 * Buffers formatted log lines in memory and appends them to a log file on a dedicated
 * HandlerThread. trace filters by a level bitmask, formats the line and appends it under
 * bufferLock; it then either flushes on the calling thread when the buffer is very large or asks
 * the handler thread to flush now, and otherwise the handler's periodic MSG_FLUSH drains it. flush
 * swaps the buffer out under the lock and writes outside it, and the first write also prunes old
 * log files.
 */
package com.tencent.bible.log.trace;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志写进文件：先写入内存缓冲，由写线程定时或在缓冲足够大时写入当天的日志文件。
 */
public class FileTracer implements TraceLevel, Handler.Callback {

    private static final int MSG_FLUSH = 1;

    private final FileTracerConfig config;
    /**
     * Bitmask of enabled levels; volatile so setTraceLevel takes effect on other threads without
     * locking.
     */
    private volatile int traceLevel;
    private final Object bufferLock = new Object();
    private StringBuilder buffer = new StringBuilder();
    private final Handler handler;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Set on the first write, so pruning runs once per tracer instance.
     */
    private volatile boolean cleaned;

    public FileTracer(FileTracerConfig config) {
        this.config = config;
        this.traceLevel = config.getTraceLevel();
        HandlerThread thread = new HandlerThread(config.getName());
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        // Starts the periodic flush chain; each handled MSG_FLUSH schedules the next one.
        handler.sendEmptyMessageDelayed(MSG_FLUSH, config.getFlushInterval());
    }

    public FileTracerConfig getConfig() {
        return config;
    }

    public void setTraceLevel(int traceLevel) {
        this.traceLevel = traceLevel;
    }

    public void trace(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        if ((traceLevel & level) == 0) {
            return;
        }
        String line;
        // SimpleDateFormat is not thread-safe, and trace is called from many threads.
        synchronized (timeFormat) {
            line = timeFormat.format(new Date(time));
        }
        line = line + " " + levelName(level) + "/" + tag + " [" + (thread != null ? thread.getName() : "") + "] " + msg + "\n";
        if (tr != null) {
            line = line + Log.getStackTraceString(tr) + "\n";
        }
        int length;
        synchronized (bufferLock) {
            buffer.append(line);
            length = buffer.length();
        }
        // Above maxBufferSize the caller pays for the write itself; above flushSize the flush
        // moves to the handler thread, replacing the pending delayed message, and handleMessage
        // then reschedules the periodic one.
        if (length >= config.getMaxBufferSize()) {
            flush();
        } else if (length >= config.getFlushSize()) {
            handler.removeMessages(MSG_FLUSH);
            handler.sendEmptyMessage(MSG_FLUSH);
        }
    }

    /**
     * 立即把缓冲写入文件
     */
    public void flush() {
        String content;
        synchronized (bufferLock) {
            if (buffer.length() == 0) {
                return;
            }
            content = buffer.toString();
            // Swapping in a new builder lets other threads keep appending while this content is
            // written outside the lock.
            buffer = new StringBuilder();
        }
        write(content);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_FLUSH) {
            flush();
            handler.sendEmptyMessageDelayed(MSG_FLUSH, config.getFlushInterval());
            return true;
        }
        return false;
    }

    /**
     * Synchronized because flush runs both on the handler thread and on trace callers; the target
     * file is looked up from the current time on every write.
     */
    private synchronized void write(String content) {
        File file = config.getLogFile(System.currentTimeMillis());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            Log.e("FileTracer", "write log failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        if (!cleaned) {
            cleaned = true;
            cleanOldFiles();
        }
    }

    /**
     * 删除超过保留时长的日志文件，并且只保留最新的maxFileCount个
     */
    private void cleanOldFiles() {
        File[] files = config.listLogFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first, so index maxFileCount and beyond are the oldest: with a limit of 3
                // and 5 files, the two oldest are deleted, plus any older than the keep period.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long deadline = System.currentTimeMillis() - config.getKeepPeriod();
        for (int i = 0; i < files.length; i++) {
            if (i >= config.getMaxFileCount() || files[i].lastModified() < deadline) {
                files[i].delete();
            }
        }
    }

    private static String levelName(int level) {
        switch (level) {
            case VERBOSE:
                return "V";
            case DEBUG:
                return "D";
            case INFO:
                return "I";
            case WARN:
                return "W";
            default:
                // Any other value, including combined masks, is labelled E.
                return "E";
        }
    }
}
