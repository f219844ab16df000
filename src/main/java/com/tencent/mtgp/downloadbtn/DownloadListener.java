/*
 * Callbacks for a game download's lifecycle (start, pause, success, failure and install change),
 * each receiving that game's download info.
 */
package com.tencent.mtgp.downloadbtn;

public interface DownloadListener {

    /**
     * 下载开始
     */
    void onDownloadStart(GameDownLoadInfo gameDownLoadInfo);

    /**
     * 下载暂停
     */
    void onDownloadPause(GameDownLoadInfo gameDownLoadInfo);

    /**
     * 下载成功
     */
    void onDownloadSuccess(GameDownLoadInfo gameDownLoadInfo);

    /**
     * 下载失败
     */
    void onDownloadFailed(GameDownLoadInfo gameDownLoadInfo);

    /**
     * 安装状态发生变化
     */
    void onInstallFinish(GameDownLoadInfo gameDownLoadInfo);

}
