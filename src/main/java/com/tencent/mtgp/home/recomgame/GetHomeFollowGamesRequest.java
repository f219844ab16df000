/*
 * Describes a bodiless request, created with 1210, whose reply is parsed as
 * TGetUserFollowAuroraGameRsp.
 */
package com.tencent.mtgp.home.recomgame;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowAuroraGameRsp;

public class GetHomeFollowGamesRequest extends BibleProtocolRequest {

    public GetHomeFollowGamesRequest() {
        super(1210);
    }

    @Override
    protected MessageNano getRequestBody() {
        // The request carries no message body of its own.
        return null;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TGetUserFollowAuroraGameRsp.class;
    }
}
