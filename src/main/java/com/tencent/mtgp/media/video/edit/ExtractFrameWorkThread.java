/*
 * Runs one frame extraction on its own thread. The constructor stores the path, output, time range
 * and frame count and builds the extractor with the frame size and result Handler. run passes the
 * stored values to extract, and cancel forwards to the extractor.
 */
package com.tencent.mtgp.media.video.edit;

import android.os.Handler;

public class ExtractFrameWorkThread extends Thread {

    private String videoPath;
    private String outputPath;
    private long startTime;
    private long endTime;
    private int frameCount;
    private VideoExtractFrameAsyncUtils extractor;

    public ExtractFrameWorkThread(int frameWidth, int frameHeight, Handler callBackHandler, String videoPath, String outputPath, long startTime, long endTime, int frameCount) {
        this.videoPath = videoPath;
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameCount = frameCount;
        extractor = new VideoExtractFrameAsyncUtils(frameWidth, frameHeight, callBackHandler);
    }

    @Override
    public void run() {
        super.run();
        extractor.extract(videoPath, outputPath, startTime, endTime, frameCount);
    }

    public void cancel() {
        if (extractor != null) {
            extractor.cancel();
        }
    }
}
