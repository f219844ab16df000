/*
 * Both callbacks receive the command word, the original request and the response that decided the
 * outcome.
 */
package com.tencent.mtgp.network.request;

/**
 * 网络请求结果回调，结果码为0时回调成功，否则回调失败
 */
public interface ProtocolRequestListener {

    void onRequestSucceeded(int cmd, ProtocolRequest request, ProtocolResponse response);

    void onRequestFailed(int cmd, ProtocolRequest request, ProtocolResponse response);
}
