/*
 * Network request that sends sticker text for a dirty-word check, using a protobuf nano request
 * body and response type.
 */
package com.tencent.mtgp.media.sticker.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TCheckDirtyWordReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TCheckDirtyWordRsp;

/**
 * 贴纸文字敏感词检查
 */
public class CheckDirtyWordRequest extends BibleProtocolRequest {

    public String content;

    public CheckDirtyWordRequest(String content) {
        super(10);
        this.content = content;
    }

    @Override
    protected MessageNano getRequestBody() {
        TCheckDirtyWordReq req = new TCheckDirtyWordReq();
        // A null content is sent as an empty string, so the request body always carries a string.
        req.content = content != null ? content : "";
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TCheckDirtyWordRsp.class;
    }
}
