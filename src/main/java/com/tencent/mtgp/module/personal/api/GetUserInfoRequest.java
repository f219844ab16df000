/*
 * Request for one user's profile: it sends command 109 with a TGetUserInfoReq carrying uid and
 * expects a TGetUserInfoRsp back.
 */
package com.tencent.mtgp.module.personal.api;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.module.personal.PersonalApi;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoRsp;

/**
 * 这个文件 定义的是用户信息获取的一个发送请求
 */
@PersonalApi
public class GetUserInfoRequest extends BibleProtocolRequest {

    /**
     * 所请求的用户Id
     */
    @PersonalApi
    public long uid = 0L;

    /**
     * 构造函数
     *
     * @param uid 所请求的用户Id
     */
    @PersonalApi
    public GetUserInfoRequest(long uid) {
        // PersonInfoManager's success and failure handlers switch on this same 109, so the id must
        // change in both places together.
        super(109);
        this.uid = uid;
    }

    @Override
    protected MessageNano getRequestBody() {
        TGetUserInfoReq req = new TGetUserInfoReq();
        req.userId = uid;
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TGetUserInfoRsp.class;
    }
}
