package com.tencent.qqvideo.proxy.uniform.api;

/**
 * 
 * 下载对象的回调
 * 
 */
public interface ICallBackListener {

}
