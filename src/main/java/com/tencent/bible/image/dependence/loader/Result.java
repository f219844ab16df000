/*
 * Records the outcome of one image decode: setSuccess clears any stored failure, and setFailure
 * stores the cause and clears success.
 */
package com.tencent.bible.image.dependence.loader;

/**
 * 一次图片加载（从缓存文件解码）的结果，交给ImageLoader.ReportHandler上报
 */
public class Result {

    private boolean success;
    private Throwable failure;

    public void setSuccess() {
        success = true;
        failure = null;
    }

    public void setFailure(Throwable t) {
        success = false;
        failure = t;
    }
}
