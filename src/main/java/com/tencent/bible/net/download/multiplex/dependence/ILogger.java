/*
 * Output sink that DownloaderLog forwards to once it is set. It may be called from any thread,
 * including download workers, with one method per level.
 */
package com.tencent.bible.net.download.multiplex.dependence;

/**
 * 下载组件的日志输出
 */
public interface ILogger {
    void verbose(String tag, String text);

    void debug(String tag, String text);

    void info(String tag, String text);

    void error(String tag, String text);

    void warn(String tag, String text);

    void errorWithThrowable(String tag, String text, Throwable e);
}
