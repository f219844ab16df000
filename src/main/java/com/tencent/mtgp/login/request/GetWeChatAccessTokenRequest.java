/*
 * Network request that sends a WeChat authorization code to the server and expects a
 * TBodyGetWeChatAccessTokenRsp back.
 */
package com.tencent.mtgp.login.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyGetWeChatAccessTokenReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyGetWeChatAccessTokenRsp;

import java.nio.charset.Charset;

/**
 * 使用微信返回的code获取AccessToken
 */
public class GetWeChatAccessTokenRequest extends BibleProtocolRequest {

    private String authCode;

    public GetWeChatAccessTokenRequest(String code) {
        super(104);
        authCode = code;
    }


    @Override
    protected MessageNano getRequestBody() {
        TBodyGetWeChatAccessTokenReq req = new TBodyGetWeChatAccessTokenReq();
        // The code is encoded to UTF-8 bytes only when the body is built, so a null code fails
        // here and not in the constructor.
        req.requestData = authCode.getBytes(Charset.forName("UTF-8"));
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TBodyGetWeChatAccessTokenRsp.class;
    }
}
