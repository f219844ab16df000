package com.tencent.mtgp.network.dependence;

/**
 * 网络请求的上报
 */
public interface IPrototolReporter {

    /**
     * @param resultCode 结果码
     * @param eventName  事件名（命令字）
     * @param costMillis 耗时
     * @param reqSize    请求大小
     * @param rspSize    回包大小
     * @param message    耗时明细和错误信息
     */
    void report(int resultCode, String eventName, long costMillis, long reqSize, long rspSize, String message);
}
