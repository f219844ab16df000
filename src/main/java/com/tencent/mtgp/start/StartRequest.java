/*
 * Describes the start request: command code 1, a TStartReq body whose channel is the constructor's
 * type, and a reply decoded as TStartRsp.
 */
package com.tencent.mtgp.start;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TStartReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TStartRsp;

/**
 * start请求
 */
public class StartRequest extends BibleProtocolRequest {

    private int type = 0;

    public StartRequest(int type) {
        super(1);
        this.type = type;
    }

    @Override
    protected MessageNano getRequestBody() {
        TStartReq req = new TStartReq();
        // StartManager always passes 0, so its requests carry channel 0.
        req.channel = type;
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TStartRsp.class;
    }

}
