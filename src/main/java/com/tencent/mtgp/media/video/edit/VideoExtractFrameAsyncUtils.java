/*
 * Pulls frameCount evenly spaced frames from a video between two millisecond times, scales each to
 * frameWidth x frameHeight, writes it as a JPEG through PictureUtils and posts one message per
 * saved frame to callBackHandler. extract blocks the calling thread until the loop ends. cancel
 * only sets a volatile flag, which is checked before each frame and again before each message.
 */
package com.tencent.mtgp.media.video.edit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 从视频中按等间隔抽取帧，缩放后保存为图片，每保存一帧通过handler发送一条消息
 */
public class VideoExtractFrameAsyncUtils {

    private static final String TAG = VideoExtractFrameAsyncUtils.class.getSimpleName();

    /** 一帧保存成功，obj为{@link VideoEditInfo} */
    public static final int MSG_SAVE_SUCCESS = 0;

    private final int frameWidth;
    private final int frameHeight;
    private final Handler callBackHandler;
    /**
     * Volatile so a cancel() from another thread is seen by the running loop; nothing resets it,
     * so an instance that was cancelled stops any later extract before its first frame.
     */
    private volatile boolean stopped = false;

    public VideoExtractFrameAsyncUtils(int frameWidth, int frameHeight, Handler callBackHandler) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.callBackHandler = callBackHandler;
    }

    /**
     * 在startTime到endTime（毫秒）之间等间隔抽取frameCount帧，保存到outputPath目录
     */
    public void extract(String videoPath, String outputPath, long startTime, long endTime, int frameCount) {
        if (frameCount <= 0 || endTime <= startTime) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Integer division: 0 to 10000 ms with 5 frames gives interval 2000 and times 0, 2000,
            // 4000, 6000, 8000, so endTime itself is never sampled.
            long interval = (endTime - startTime) / frameCount;
            for (int i = 0; i < frameCount && !stopped; i++) {
                long time = startTime + i * interval;
                // The retriever takes microseconds, hence the factor 1000; OPTION_CLOSEST_SYNC
                // returns the nearest sync frame, so the image may lie slightly before or after
                // time.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    // A frame that cannot be read is skipped without a message, so the positions
                    // the handler receives can have gaps.
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, frameWidth, frameHeight, false);
                String path = PictureUtils.saveBitmap(scaled, outputPath, System.currentTimeMillis() + "_" + i + ".jpeg");
                // createScaledBitmap can hand back the source itself when the size already
                // matches; this check keeps one bitmap from being recycled twice.
                if (scaled != frame) {
                    scaled.recycle();
                }
                frame.recycle();
                // Checked again so that no message is posted after cancel, even for a frame
                // already written to disk.
                if (!stopped && callBackHandler != null) {
                    VideoEditInfo info = new VideoEditInfo();
                    info.path = path;
                    info.time = time;
                    info.position = i;
                    Message msg = callBackHandler.obtainMessage(MSG_SAVE_SUCCESS, info);
                    callBackHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole run; messages already posted for earlier frames stay
            // posted.
            Log.e(TAG, "extract frames failed: " + videoPath, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e(TAG, "release retriever failed", e);
            }
        }
    }

    public void cancel() {
        stopped = true;
    }
}
