/*
 * Builds the request body for fetching one forum's info for a given user. It carries userId and
 * forumId in a TGetForumInfoReq and pairs the request with TGetForumInfoRsp as its response
 * message class.
 */
package com.tencent.mtgp.forum.home.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumInfoRsp;

public class GetForumInfoRequest extends BibleProtocolRequest {
    private long userId;
    private long forumId;

    public GetForumInfoRequest(long userId, long forumId) {
        // 1500 is passed to the BibleProtocolRequest constructor.
        super(1500);

        this.userId = userId;
        this.forumId = forumId;
    }

    public long getForumId() {
        return forumId;
    }

    @Override
    protected MessageNano getRequestBody() {
        TGetForumInfoReq request = new TGetForumInfoReq();
        request.userId = userId;
        // Both ids are copied into the body as given, with no validation.
        request.forumId = forumId;

        return request;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TGetForumInfoRsp.class;
    }
}
