/*
 * Process-wide singleton that keeps the application context and passes network settings on to the
 * image component's downloader.
 */
package com.tencent.bible.net;

import android.content.Context;

import com.tencent.bible.image.dependence.IDownloadReporter;
import com.tencent.bible.image.dependence.ImageComponentDependence;

/**
 * 网络组件的设置入口
 */
public class NetworkManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile NetworkManager instance;

    private final Context appContext;

    private NetworkManager(Context context) {
        // The application context is kept, not the caller's context, so an Activity is not held
        // for the life of the process.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; the context passed in later calls is ignored.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置图片下载的统计上报
     */
    public void setDownloadReporter(IDownloadReporter reporter) {
        ImageComponentDependence.getDownloader(appContext).setReporter(reporter);
    }
}
