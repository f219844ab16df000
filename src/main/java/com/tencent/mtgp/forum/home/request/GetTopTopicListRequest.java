/*
 * Builds the request for a forum's top topic list. It sends only forumId in a
 * TGetForumTopTopicListReq and pairs the request with TGetForumTopTopicListRsp.
 */
package com.tencent.mtgp.forum.home.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopTopicListRsp;

public class GetTopTopicListRequest extends BibleProtocolRequest {
    private long forumId;

    public GetTopTopicListRequest(long forumId) {
        // HomeTopFeedsController's callback compares results against this same number, 1501.
        super(1501);

        this.forumId = forumId;
    }

    public long getForumId() {
        return forumId;
    }

    @Override
    protected MessageNano getRequestBody() {
        TGetForumTopTopicListReq request = new TGetForumTopTopicListReq();
        request.forumId = forumId;

        return request;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TGetForumTopTopicListRsp.class;
    }
}
