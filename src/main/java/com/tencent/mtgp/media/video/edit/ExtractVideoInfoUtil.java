/*
 * Reads a local video's duration and frame size off the calling thread and reports them through
 * InitCallback. The constructor throws RuntimeException for an empty or missing path. It then
 * queues one task on a single-thread executor; the task creates the shared retriever, sets its
 * source, captures a frame and reads the duration. Results are posted through mainHandler.
 * captureFrame, extractDuration and release all use the retriever field, which is null until that
 * task has created it.
 */
package com.tencent.mtgp.media.video.edit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExtractVideoInfoUtil {

    private static final String TAG = ExtractVideoInfoUtil.class.getSimpleName();

    /**
     * Static, so it binds to the looper of whichever thread first initializes this class; every
     * onReady is posted there.
     */
    private static Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * Milliseconds, as reported by METADATA_KEY_DURATION, e.g. "15320" becomes 15320. It stays 0
     * when the metadata is missing.
     */
    public long videoDuration = 0;
    ExecutorService executor;
    private MediaMetadataRetriever retriever;

    /**
     * 视频路径
     *
     * @param videoPath
     */
    public ExtractVideoInfoUtil(final String videoPath, final InitCallback callback) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new RuntimeException("path must be not null !");
        }

        File file = new File(videoPath);
        if (!file.exists()) {
            throw new RuntimeException("path file   not exists !");
        }

        executor = Executors.newSingleThreadExecutor();
        // The Thread is only used as a Runnable; it runs on the executor's single thread.
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                retriever = new MediaMetadataRetriever();
                Log.v(TAG, "mMetadataRetriever:" + (System.currentTimeMillis() - time) + "ms");

                time = System.currentTimeMillis();
                try {
                    retriever.setDataSource(videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // After onError the code returns, so capture and duration do not run on a
                    // retriever that is not ready.
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                    // After onError the task returns, so capture and duration never run on a
                    // retriever without a data source.
                    return;
                }

                final Bitmap bitmap = captureFrame();//捕获帧
                Log.v(TAG, "mMetadataRetriever.setDataSource:" + (System.currentTimeMillis() - time) + "ms");

                time = System.currentTimeMillis();
                String duration = extractDuration();//获取视频时长
                videoDuration = TextUtils.isEmpty(duration) ? 0 : Long.valueOf(duration);

                Log.v(TAG, "getVideoLength:" + (System.currentTimeMillis() - time) + "ms");

                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onReady fires only when a frame was captured; with a null frame the
                            // callback gets nothing. The bitmap is recycled once its size has been
                            // passed on.
                            if (bitmap != null) {
                                callback.onReady(String.valueOf(videoDuration), bitmap.getWidth(), bitmap.getHeight());
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        }
                    });
                }
            }
        }));

    }

    public Bitmap captureFrame() {
        return retriever.getFrameAtTime();
    }

    public String extractDuration() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Does nothing before the background task has created the retriever; exceptions from release
     * are only printed.
     */
    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface InitCallback {
        void onReady(String duration, int width, int height);

        void onError(String msg);
    }
}
