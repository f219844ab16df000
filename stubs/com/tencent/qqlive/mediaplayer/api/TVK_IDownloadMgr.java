package com.tencent.qqlive.mediaplayer.api;

/**
 * Stand-in for the video player SDK's TVK_IDownloadMgr: offline downloads of videos, which the
 * program does not use.
 */
public interface TVK_IDownloadMgr {
}
