package com.tencent.qqvideo.proxy.uniform.api;

/**
 * 针对下载模块的一些工具接口
 * 
 */
public interface IUtils {

	/**
	 * java日志输出到上层
	 */
	abstract public void javaUtilLog(int logLev, String TAG, String msg);
	
	/**
	 * httpproxy 上报
	 */
	abstract public void httpproxyReport(String... params);
	
	/**
	 * 下载器 id key上报
	 */
	abstract public void idKeyReport(String apkKey, String apkId, String durl);
	
	/**
	 * kv 上报
	 */
	abstract public void kvReport(String... params);
	
    /**
     * downloader callback
     */
	abstract public void downloadCallBack(String key);

}
