/*
 * Builds a command 1100 request whose body carries offset as pageNo and count as pageSize. It
 * declares TGetHomePageTopicListRsp as the type used to decode the reply.
 */
package com.tencent.mtgp.home.feeds;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetHomePageTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetHomePageTopicListRsp;

@Deprecated
public class GetHomeFeedsRequest extends BibleProtocolRequest {

    private int offset = 0;
    private int count = 10;

    public GetHomeFeedsRequest(int offset, int count) {
        super(1100);
        this.offset = offset;
        this.count = count;
    }

    @Override
    protected MessageNano getRequestBody() {
        TGetHomePageTopicListReq body = new TGetHomePageTopicListReq();
        // The offset goes into pageNo. HomeFeedsManager passes 0 for a refresh or the caller's
        // offset for a load-more.
        body.pageNo = offset;
        body.pageSize = count;
        return body;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TGetHomePageTopicListRsp.class;
    }
}
