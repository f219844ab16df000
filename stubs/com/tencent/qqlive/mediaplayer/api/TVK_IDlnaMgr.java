package com.tencent.qqlive.mediaplayer.api;

/**
 * Stand-in for the video player SDK's TVK_IDlnaMgr: casting to a TV. The SDK loads it only when
 * its DLNA module is present, which it is not in this build.
 */
public interface TVK_IDlnaMgr {
}
