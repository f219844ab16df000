/*
 * Builds a paged request for a forum's topic list. It copies forumId, offset, limit and sortType
 * into a TGetForumTopicListReq and pairs the request with TGetForumTopicListRsp.
 */
package com.tencent.mtgp.forum.home.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicListRsp;

public class GetTopicListRequest extends BibleProtocolRequest {
    private long forumId;
    private int offset;
    private int limit;
    private int sortType;
    private int pageSize;

    public GetTopicListRequest(long forumId, int sortType, int pageSize, int offset, int limit) {
        // 1502 is passed to the BibleProtocolRequest constructor.
        super(1502);

        this.forumId = forumId;
        this.offset = offset;
        this.limit = limit;
        this.sortType = sortType;
        this.pageSize = pageSize;
    }

    public long getForumId() {
        return forumId;
    }

    public int getListType() {
        // Returns the constructor's pageSize argument, which is the same value sent as filterType.
        return pageSize;
    }

    @Override
    protected MessageNano getRequestBody() {
        TGetForumTopicListReq request = new TGetForumTopicListReq();
        request.forumId = forumId;
        // The window is set by offset and limit. For example, offset 20 and limit 10 ask for the
        // items after the first 20, up to 10 of them.
        request.offset = offset;
        request.limit = limit;
        request.sortType = sortType;
        // The value stored as pageSize goes to the server as the filter type, not as a page
        // length.
        request.filterType = pageSize;

        return request;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TGetForumTopicListRsp.class;
    }
}
