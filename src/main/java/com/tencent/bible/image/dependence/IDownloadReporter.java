/*
 * Receives one download's outcome: reason code, description, timings, attempt count, size and
 * request headers.
 */
package com.tencent.bible.image.dependence;

import java.util.HashMap;

public interface IDownloadReporter {
    void reportDownload(String url, int reasonType, String description, long connectDuration, long totalDuration, int executionCount, long lastExecutionDuration, long contentLength, HashMap headers);
}
