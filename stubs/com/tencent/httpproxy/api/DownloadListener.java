package com.tencent.httpproxy.api;

/**
 * Stand-in for DownloadListener of the video player SDK's HTTP proxy (not part of this build): the
 * proxy's download events. The stand-in proxy downloads nothing, so it has none to report.
 */
public interface DownloadListener {
}
