package com.tencent.mtgp.app.base.manager;

/**
 * 模块管理类请求结果的回调
 */
public interface IManagerCallback<RESULT> {

    /**
     * 回调请求结果
     *
     * @param handle     请求标识
     * @param actionType 请求类型
     * @param data       结果数据
     * @param args       其它参数
     */
    void notifyResult(int handle, RequestType actionType, RESULT data, Object... args);

    /**
     * 回调带错误代码的结果
     *
     * @param handle     请求标识
     * @param actionType 请求类型
     * @param code       错误代码
     * @param message    错误信息
     * @param args       其它参数
     */
    void notifyCodedResult(int handle, RequestType actionType, int code, String message, Object... args);
}
