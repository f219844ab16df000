package com.tencent.mtgp.network.agent;

import com.tencent.mtgp.network.request.ProtocolRequest;

/**
 * 网络请求的发送通道
 */
public interface TransferAgent {

    /**
     * 发送请求
     *
     * @return 请求的序列号，不能发送时返回-1
     */
    int sendRequest(ProtocolRequest request);
}
